package com.esri.mo.ui.ren;

import javax.swing.JButton;

// A button whose text cannot be changed after construction.
class FixedTextButton extends JButton {
	private final ClassBreaksRendererUI owner;
	private final UniqueValuesRendererUI uniqueValuesOwner;

	FixedTextButton(ClassBreaksRendererUI owner, String text) {
		super(text);
		super.setText(text);
		this.owner = owner;
		this.uniqueValuesOwner = null;
	}

	FixedTextButton(UniqueValuesRendererUI owner, String text) {
		super(text);
		super.setText(text);
		this.owner = null;
		this.uniqueValuesOwner = owner;
	}

	/**
	 * This is a no-op, so every setText call on this button is ignored, including calls made
	 * through a plain JButton reference.
	 */
	public void setText(String text) {
		// Text changes are ignored.
	}
}
