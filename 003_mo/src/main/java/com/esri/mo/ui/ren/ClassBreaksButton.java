package com.esri.mo.ui.ren;

import javax.swing.JButton;

/**
 * Button whose label text can be set only through the constructor.
 */
class ClassBreaksButton extends JButton {

	private final ClassBreaksRendererUI renderer;

	ClassBreaksButton(ClassBreaksRendererUI renderer, String string) {
		super(string);
		this.renderer = renderer;
	}

	/**
	 * Ignores any text, so the button never displays one
	 */
	public void setText(String s){}

}
