/*
 * Hands each field combo box action to UniqueValuesRendererUI.onFieldChanged, then refreshes that
 * combo box's tooltip.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class UniqueValuesRendererActionListener implements ActionListener {
	private final UniqueValuesRendererUI renderer;

	public void actionPerformed(ActionEvent event) {
		this.renderer.onFieldChanged(event);

		// This runs after the handler returns, so the tooltip reflects the field the handler has
		// just processed.
		Util.setToolTipForCmbFields(this.renderer.fieldCombo);
	}

	UniqueValuesRendererActionListener(UniqueValuesRendererUI renderer) {
		this.renderer = renderer;
	}
}
