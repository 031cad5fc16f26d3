package com.esri.mo.ui.ren;

import javax.swing.JButton;

class FixedTextButton extends JButton {
	private final ClassBreaksRendererUI owner;

	FixedTextButton(ClassBreaksRendererUI owner, String text) {
		super(text);
		this.owner = owner;
	}

	/**
	 * This is a no-op, so every setText call on this button is ignored, including calls made
	 * through a plain JButton reference.
	 */
	public void setText(String text) {
		// Text changes are ignored.
	}
}
