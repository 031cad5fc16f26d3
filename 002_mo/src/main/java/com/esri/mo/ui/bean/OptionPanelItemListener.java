/*
 * Forwards every item state change event unchanged to the ArcIMS layer dialog's onItemStateChanged
 * method.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class OptionPanelItemListener implements ItemListener {
	
	private final ArcIMSLayerDialog panel;
	
	OptionPanelItemListener(ArcIMSLayerDialog panel) {
		this.panel = panel;
	}
	
	public void itemStateChanged(ItemEvent event) {
		panel.onItemStateChanged(event);
	}
}
