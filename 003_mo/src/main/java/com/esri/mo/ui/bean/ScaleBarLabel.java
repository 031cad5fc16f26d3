/*
 * Fills its whole bounds with the background color before normal label painting, so the label
 * shows a solid background even when not opaque.
 */
package com.esri.mo.ui.bean;

import java.awt.Graphics;

import javax.swing.JLabel;

class ScaleBarLabel extends JLabel {

	public void paintComponent(Graphics g) {

		g.setColor(getBackground());

		g.fillRect(0, 0, getWidth(), getHeight());
		super.paintComponent( g ); 
	}
	
	private final ScaleBar scaleBar;

	public ScaleBarLabel(ScaleBar sb, String s) {
		super(s);
		scaleBar = sb;
	}

	public ScaleBarLabel(ScaleBar sb) {
		scaleBar = sb;
	}
}
