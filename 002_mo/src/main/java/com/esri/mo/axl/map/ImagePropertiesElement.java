/*
 * Wraps IMAGEPROPERTIES, which holds a transparent colour and a transparency level as attributes.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

public class ImagePropertiesElement extends ElementNode {
	/**
	 * TagName: IMAGEPROPERTIES
	 */
	public static final String TagName = "IMAGEPROPERTIES";
	
	public void setTransColor(Color transColor) {
		this.setAttribute("transcolor", 
				Util.setColor(transColor.getRed(), transColor.getGreen(), transColor.getBlue(), transColor.getAlpha()));
	}
	
	public Color getTransColor() {
		String transColor = this.getAttribute("transcolor");
		// An empty transcolor returns null instead of the black fallback, so an unset colour stays
		// distinguishable from black.
		if (Util.isEmptyAttribute(transColor))
			return null;
		
		return Util.getColor(transColor, Color.black);	
	}
	
	public void setTransparency(double transparency) {
		this.setAttribute("transparency", Util.doubleToString(transparency));
	}
	
	public double getTransparency() {
		try {
			// Transparency must lie from 0.0 to 1.0, so 1.5 or a read failure gives 1.0.
			double transparency = Util.stringToDouble(this.getAttribute("transparency"), 1.0);
			if ( (transparency >= 0.0) && (transparency <= 1.0) )
				return transparency;
			return 1.0;
		} catch (Exception e) {
			return 1.0;
		}
	}
}
