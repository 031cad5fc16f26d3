/*
 * Wraps a TEXT XML element that holds a label, its coordinates and an optional TEXTMARKERSYMBOL
 * child, and converts it into a BaseLabelElement for display.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.TextMarkerSymbolElement;
import com.esri.mo.axl.map.Util;
import com.esri.mo.map.dpy.BaseLabelElement;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

public class TextElement extends ElementNode implements CreatableFromAXL
{
	public static final String TagName = "TEXT";

	/**
	 * Any exception from fromAXL is logged and null is returned instead, so callers must check for
	 * null.
	 */
	public com.esri.mo.map.dpy.Element createFromAXL() {
		BaseLabelElement el = new BaseLabelElement();
		try {
			el.fromAXL(this);
		}
		catch (Exception e) {
			MessageCentre.get().log(this,e);
			return null;
		}
		return el;
	}

	public TextMarkerSymbolElement getTextMarkerSymbol() {
		return (TextMarkerSymbolElement)Util.getFirstChildNodeByTagName(this,"TEXTMARKERSYMBOL");
	}

	public void setTextMarkerSymbol(TextMarkerSymbolElement el) {
		// Puts el in place of the child that getTextMarkerSymbol finds.
		Util.replaceChild(this,el,getTextMarkerSymbol());
	}

	public String getLabel() {
		return getAttribute("label");
	}

	public void setLabel(String label) {
		setAttribute("label",label);
	}

	/**
	 * Coordinates are returned through Util.replaceSeparators, while setCoord stores its argument
	 * unchanged. An empty value is not mapped to null here.
	 */
	public String getCoord() {
		return Util.replaceSeparators(getAttribute("coords"));
	}

	public void setCoord(String coord) {
		setAttribute("coords",coord);
	}
}
