/*
 * Wraps IMAGESIZE, whose width, height and dpi attributes are stored as decimal strings. set
 * writes the width, then the height.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ImageSizeElement extends ElementNode  {
	public static final String TagName = "IMAGESIZE";	
	private int width, height;
	
	public void setDpi(int value) {
		this.setAttribute("dpi",new Integer(value).toString());
	}
	public int getDpi() {
		int dpi = Util.getInteger(this.getAttribute("dpi"), 96);
		// Util.getInteger is given 96 as its fallback, and a zero or negative result such as -72
		// is also replaced by 96.
		dpi = (dpi > 0) ? dpi : 96;
		return dpi;
	}			
	
	public void set(int width, int height) {
		setWidth(width);
		setHeight(height);
	}	
	public void setWidth(int value) {
		this.setAttribute("width",new Integer(value).toString());
	}
	public int getWidth() {
		// Unlike getDpi there is no default, so a missing width, like a missing height, throws
		// NumberFormatException.
		return Integer.parseInt(this.getAttribute("width"));
	}
	public void setHeight(int value) {
		this.setAttribute("height",new Integer(value).toString());
	}
	public int getHeight() {
		return Integer.parseInt(this.getAttribute("height"));
	}	
	
}
