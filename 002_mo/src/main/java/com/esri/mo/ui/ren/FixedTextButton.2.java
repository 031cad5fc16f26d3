package com.esri.mo.ui.ren;

import javax.swing.JButton;

// A button whose text cannot be changed after construction.
class FixedTextButton extends JButton {
	private final UniqueValuesRendererUI owner;

	FixedTextButton(UniqueValuesRendererUI owner, String string) {
		super(string);
		this.owner = owner;
		}
	/**
	 * Every call is ignored, so nothing changes this button's text.
	 */
	@Override
	public void setText(String text) {
		}
	}
