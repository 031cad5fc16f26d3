package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * <strong>
 * AXL &lt;BACKGROUND /&gt;
 * </strong>
 * <p>Data frame background.</p>
 */
public class BackgroundElement extends ElementNode
{
	public static final String TagName = "BACKGROUND";

	public BackgroundElement() { super(); }

	/**
	 * An opaque color
	 * @param c The color
	 */
	public void setColor(Color c)
	{
		// The alpha of c is passed along, so this overload can store a non-opaque color despite
		// the comment.
		setAttribute(
			"color",
			Util.setColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha()));
	}

	/**
	 * An opaque color
	 * @param r red component, must be between 0 and 255
	 * @param g green component, must be between 0 and 255
	 * @param b blue component, must be between 0 and 255
	 */
	public void setColor(int r, int g, int b)
	{
		setAttribute("color", Util.setColor(r, g, b, 255));
	}

	/**
	 * An opaque color
	 * @return The color
	 */
	public Color getColor()
	{
		// White is returned when the attribute is absent or cannot be parsed by Util.getColor.
		return Util.getColor(getAttribute("color"), Color.white);
	}

	/**
	 * This color will be draw transparent.
	 * @param c The color
	 */
	public void setTransColor(Color c)
	{
		setAttribute(
			"transcolor",
			Util.setColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha()));
	}

	/**
	 * This color will be draw transparent.
	 * @param r red component, must be between 0 and 255
	 * @param g green component, must be between 0 and 255
	 * @param b blue component, must be between 0 and 255
	 */
	public void setTransColor(int r, int g, int b)
	{
		setAttribute("transcolor", Util.setColor(r, g, b, 255));
	}

	public Color getTransColor()
	{
		// This falls back to white, like getColor, when no transparent color has been set.
		return Util.getColor(getAttribute("transcolor"), Color.white);
	}
}
