/*
 * Forwards every property change event unchanged to the ArcIMS service panel's applyDetailString
 * method.
 */
package com.esri.mo.ui.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class DetailPropertyChangeListener implements PropertyChangeListener {
	private final ArcIMSServicePanel detail;

	DetailPropertyChangeListener(ArcIMSServicePanel detail) {
		this.detail = detail;
	}

	public void propertyChange(PropertyChangeEvent e) {
		detail.applyDetailString(e);
	}
}
