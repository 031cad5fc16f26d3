/*
 * Wraps a HASHLINESYMBOL element holding colour, type, width, tick interval, and line and tick
 * thicknesses as attributes. Setters write plain strings. The numeric getters parse them, replace
 * out-of-range or unreadable values with fixed defaults, and catch every exception rather than
 * throw.
 */
package com.esri.mo.axl.map;

import com.esri.mo.map.draw.HashLineSymbol;

import java.awt.Color;

public class HashLineSymbolElement extends SymbolElement {
	public static final String TagName = "HASHLINESYMBOL";

	public void setColor(Color color) {
		this.setAttribute("color", 
				Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
	}
	public Color getColor() {
		// HashLineSymbol.DEFAULT_SYMBOLCOLOR is the default passed to Util.getColor.
		return Util.getColor(this.getAttribute("color"), HashLineSymbol.DEFAULT_SYMBOLCOLOR);
	}
	
	public void setType(String type) {
		this.setAttribute("type", type);
	}
	public String getType() {
		return this.getAttribute("type");
	}

	public void setWidth(int width) {
		this.setAttribute("width", new Integer(width).toString());
	}
	/**
	 * Width is set as an int but read as a double. Values from 0 to 100 pass, while 150 or a parse
	 * failure returns 6.0, the same value given to stringToDouble as its default.
	 */
	public double getWidth() {
		try {
			double width = Util.stringToDouble(this.getAttribute(("width")), 6.0);
			if ( (width >= 0) && (width <= 100) )
				return width;
			return 6.0;
		} catch (Exception e) {
			return 6.0;
		}		
	}
	
	public void setInterval(int interval) {
		this.setAttribute("interval", new Integer(interval).toString());
	}
	public double getInterval() {
		try {
			// Interval must lie from 1 to 100, so 0 or 250 both come back as 8.0.
			double interval = Util.stringToDouble(this.getAttribute("interval"), 8.0);
			if ( (interval >= 1) && (interval <= 100) )
				return interval;
			return 8.0;
		} catch (Exception e) {
			return 8.0;
		}		
	}
	
	public void setLineThickness(int lineThickness) {
		this.setAttribute("linethickness", new Integer(lineThickness).toString());
	}
	public int getLineThickness() {
		try {
			// A zero or negative thickness, or text that is not an integer, reads as 1.
			int lineThickness = Integer.parseInt(this.getAttribute("linethickness"));
			if (lineThickness > 0)
				return lineThickness;
			return 1;
		} catch (Exception e) {
			return 1;
		}
	}
	
	public void setTickThickness(int tickThickness) {
		this.setAttribute("tickthickness", new Integer(tickThickness).toString());
	}
	public int getTickThickness() {
		try {
			// Follows the same rule as line thickness, so -3 reads as 1.
			int tickThickness = Integer.parseInt(this.getAttribute("tickthickness"));
			if (tickThickness > 0)
				return tickThickness;
			return 1;
		} catch (Exception e) {
			return 1;
		}
	}		
}
