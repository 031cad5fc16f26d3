/*
 * XML element node for a text label that keeps its text, position, font name, size, style and
 * color as string attributes; each getter parses its attribute and each setter formats it.
 */
package com.esri.mo.ui.mapnotes;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;
import java.util.StringTokenizer;

public class LabelElement extends ElementNode
{
	public static final String TagName = "LABEL";

	public int getFontSize()
	{
		// Integer.parseInt throws NumberFormatException for any value that is not a whole number,
		// and unlike getX and getY there is no fallback.
		return Integer.parseInt(getAttribute("fontsize"));
	}

	public void setFontSize(int fontSize)
	{
		setAttribute("fontsize", (new Integer(fontSize)).toString());
	}

	public int getFontStyle()
	{
		return Integer.parseInt(getAttribute("fontstyle"));
	}

	public void setFontStyle(int fontStyle)
	{
		setAttribute("fontstyle", (new Integer(fontStyle).toString()));
	}

	public String getFont()
	{
		return getAttribute("font");
	}

	public void setFont(String font)
	{
		setAttribute("font", font);
	}

	public java.awt.Color getColor()
	{
		// Red is the fallback: a missing attribute, too few tokens, a non-number or an
		// out-of-range component is caught and leaves c red. Example: "0,128,255" gives
		// Color(0,128,255).
		Color c = Color.red;
		try
		{
			String documentString = getAttribute("color");
			StringTokenizer st = new StringTokenizer(documentString, ",");
			c = new Color(Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()), Integer.parseInt(st.nextToken()));
		}
		catch (Exception e)
		{
			;
		}
		return c;
	}

	public void setColor(int r, int g, int b)
	{
		Color c = new Color(r, g, b);
		setColor(c);
	}

	public void setColor(Color c)
	{
		// The color is stored as "r,g,b" with no alpha, the form getColor parses; for example,
		// Color(255,0,0) becomes "255,0,0".
		StringBuffer buffer = new StringBuffer();
		buffer.append(c.getRed()).append(",");
		buffer.append(c.getGreen()).append(",");
		buffer.append(c.getBlue());
		String documentString = buffer.toString();
		setAttribute("color", documentString);
	}

	public double getY()
	{
		String s = getAttribute("y");
		return com.esri.mo.axl.map.Util.stringToDouble(s, 0);
	}

	public void setY(double y)
	{
		setAttribute("y", (new Double(y).toString()));
	}

	public double getX()
	{
		return com.esri.mo.axl.map.Util.stringToDouble(getAttribute("x"), 0);
	}

	public void setX(double x)
	{
		setAttribute("x", (new Double(x).toString()));
	}

	public void setText(String text)
	{
		setAttribute("text", text);
	}

	public String getText()
	{
		return getAttribute("text");
	}

}
