/*
 * Symbol element for shields with size, type, font and threed attributes; setType stores any text
 * and does not check it against the Type_ string constants.
 */
package com.esri.mo.axl.map;

public class ShieldSymbolElement extends SymbolElement {
	public static final String Type_Rect = "Rect";
	public static final String Type_Oval = "Oval";
	public static final String Type_Interstate = "Interstate";
	public static final String Type_USRoad = "USRoad";
	public static final String Type_Mexican = "Mexican";
	public static final String TagName = "SHIELDSYMBOL";

	public int getSize() {
		// parseInt throws NumberFormatException when size is not decimal integer text.
		return Integer.parseInt(getAttribute("size"));
	}

	public void setSize(int value) {
		setAttribute("size", new Integer(value).toString());
	}

	public String getType() {
		return getAttribute("type");
	}

	public void setType(String value) {
		setAttribute("type", value);
	}

	public String getFont() {
		return getAttribute("font");
	}

	public void setFont(String font) {
		setAttribute("font", font);
	}

	public boolean getThreeD() {
		// Boolean.valueOf returns true only for "true" ignoring case, so a missing or any other
		// value reads as false.
		return Boolean.valueOf(getAttribute("threed")).booleanValue();
	}

	public void setThreeD(boolean value) {
		setAttribute("threed", new Boolean(value).toString());
	}
}
