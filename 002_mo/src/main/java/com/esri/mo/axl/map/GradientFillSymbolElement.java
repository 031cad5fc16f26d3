/*
 * Stores a gradient fill symbol's type, start and finish colours and boundary flag as attributes.
 * Colours are written through Util.setColor from their red, green, blue and alpha parts and read
 * through Util.getColor, which is given the GradientFillSymbol defaults.
 */
package com.esri.mo.axl.map;

import com.esri.mo.map.draw.GradientFillSymbol;

import java.awt.Color;

public class GradientFillSymbolElement extends SymbolElement {
	public static final String TagName = "GRADIENTFILLSYMBOL";
	public void setType (String type) {
		this.setAttribute("type", type);
	}
	public String getType() {
		return this.getAttribute("type");
	}
	public void setStartColor(Color startColor) {
		// All four components, alpha included, are passed to Util.setColor, and getFinishColor's
		// counterpart does the same.
		this.setAttribute("startcolor", 
				Util.setColor(startColor.getRed(), startColor.getGreen(), startColor.getBlue(), startColor.getAlpha()));
	}
	public Color getStartColor() {
		// GradientFillSymbol.DEFAULT_STARTCOLOR is the default handed to Util.getColor for this
		// attribute.
		return Util.getColor(this.getAttribute("startcolor"), GradientFillSymbol.DEFAULT_STARTCOLOR);
	}
	public void setFinishColor(Color finishColor) {
		this.setAttribute("finishcolor",
				Util.setColor(finishColor.getRed(), finishColor.getGreen(), finishColor.getBlue(), finishColor.getAlpha()));
	}
	public Color getFinishColor() {
		return Util.getColor(this.getAttribute("finishcolor"), GradientFillSymbol.DEFAULT_FINISHCOLOR);
	}
	public void setBoundary(boolean boundary) {
		this.setAttribute("boundary", new Boolean(boundary).toString());
	}
	public boolean getBoundary() {
		// Any exception while reading yields false, the same as a missing or non-"true" value.
		try {
			return new Boolean(this.getAttribute("boundary")).booleanValue();
		} catch (Exception e) {
			return false;
		}
	}
	
}
