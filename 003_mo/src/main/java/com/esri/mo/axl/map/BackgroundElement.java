/*
 * Wraps the BACKGROUND element, whose only property is a color attribute, with Color.white passed
 * to Util.getColor as the fallback.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * Represents a background layer in arcxml.
 */
public class BackgroundElement extends ElementNode
{

	public static final String TagName = "BACKGROUND";


	public Color getColor() { return Util.getColor(getAttribute("color"), Color.white); }
	/**
	 * This overload always writes an alpha of 255.
	 */
	public void setColor(int r, int g, int b) { setAttribute("color", Util.setColor(r, g, b, 255)); }
	public void setColor(Color color) { setAttribute("color", Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha())); }


}
