/*
 * Relays every action event, unchanged, to the owning ClassBreaksRendererUI and keeps no state of
 * its own.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards the field combo box's actions to ClassBreaksRendererUI.onFieldAction.
 */
class ClassBreaksRendererActionListener implements ActionListener {
	/**
	 * Set once in the constructor, so one listener stays tied to one renderer panel.
	 */
	private final ClassBreaksRendererUI classBreaksRenderer;

	public void actionPerformed(ActionEvent event) {
		this.classBreaksRenderer.onFieldAction(event);
	}

	ClassBreaksRendererActionListener(ClassBreaksRendererUI classBreaksRenderer) {
		this.classBreaksRenderer = classBreaksRenderer;
	}
}
