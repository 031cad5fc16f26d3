/*
 * Wraps a TOC XML element and exposes its background and foreground colours, which are stored as
 * attributes, as java.awt.Color values. Each colour has a Color getter and two setters, one taking
 * RGB components and one taking a Color.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

public class TOCElement extends ElementNode
{
	public static final String TagName = "TOC";

	public java.awt.Color getBackgroundColor() {
		// Black is passed to Util.getColor as the default, as it is for the foreground colour.
		return Util.getColor(getAttribute("backgroundcolor"),java.awt.Color.black);
	}

	/**
	 * RGB values are written with alpha 255. The Color overload keeps the colour's alpha and
	 * rejects null with IllegalArgumentException before anything is written.
	 */
	public void setBackgroundColor(int red, int green, int blue) {
		String col = Util.setColor(red,green,blue,255);
		setAttribute("backgroundcolor",col);
	}

	public void setBackgroundColor(java.awt.Color color) throws IllegalArgumentException {
		if (color == null) throw new IllegalArgumentException();
		String col = Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha());
		setAttribute("backgroundcolor",col);
	}

	public java.awt.Color getForegroundColor() {
		return Util.getColor(getAttribute("foregroundcolor"),java.awt.Color.black);
	}

	public void setForegroundColor(int red, int green, int blue) {
		String col = Util.setColor(red,green,blue,255);
		setAttribute("foregroundcolor",col);
	}

	public void setForegroundColor(java.awt.Color color) throws IllegalArgumentException {
		if (color == null) throw new IllegalArgumentException();
		String col = Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha());
		setAttribute("foregroundcolor",col);
	}
}
