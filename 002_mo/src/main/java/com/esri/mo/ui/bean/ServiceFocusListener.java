/*
 * Forwards only focus loss on the URL field to the panel's onFocusLost; focus gain is ignored.
 */
package com.esri.mo.ui.bean;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ServiceFocusListener extends FocusAdapter {

	public void focusLost(FocusEvent fe) {
		panel.onFocusLost(fe);
	}

	private final ArcIMSServicePanel panel;

	ServiceFocusListener(ArcIMSServicePanel p) {
		super();
		panel = p;
	}
}
