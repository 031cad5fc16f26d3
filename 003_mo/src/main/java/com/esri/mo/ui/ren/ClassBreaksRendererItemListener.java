/*
 * Hands each item event of the field combo box to ClassBreaksRendererUI.onFieldItemChanged, then
 * refreshes that combo box's tooltip.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class ClassBreaksRendererItemListener implements ItemListener {
	private final ClassBreaksRendererUI classBreaksRenderer;

	public void itemStateChanged(ItemEvent event) {
		this.classBreaksRenderer.onFieldItemChanged(event);

		// This runs after the handler returns, so the tooltip reflects whatever the handler left
		// in the combo box.
		Util.setToolTipForCmbFields(this.classBreaksRenderer.fieldComboBox);
	}

	ClassBreaksRendererItemListener(ClassBreaksRendererUI classBreaksRenderer) {
		this.classBreaksRenderer = classBreaksRenderer;
	}
}
