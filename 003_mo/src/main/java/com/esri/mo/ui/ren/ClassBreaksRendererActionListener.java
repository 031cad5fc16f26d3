package com.esri.mo.ui.ren;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards actions to ClassBreaksRendererUI.onAction.
 */
class ClassBreaksRendererActionListener implements ActionListener {
	private final ClassBreaksRendererUI classBreaksRenderer;

	public void actionPerformed(ActionEvent event) {
		this.classBreaksRenderer.onAction(event);
	}

	ClassBreaksRendererActionListener(ClassBreaksRendererUI classBreaksRenderer) {
		this.classBreaksRenderer = classBreaksRenderer;
	}
}
