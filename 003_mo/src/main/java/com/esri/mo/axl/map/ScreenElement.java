/*
 * Typed view of a SCREEN element that reads and writes its dpi attribute.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ScreenElement extends ElementNode {
	public static final String TagName = "SCREEN";

	//
	// DPI - defaults to 96 when missing, invalid or not positive
	//
	public int getDpi() {
		int dpi = -1;
		String s = getAttribute("dpi");
		// Traced: "150" gives 150, while "abc" fails to parse and "0" is not positive, so both end
		// as 96.
		if (Util.isEmptyAttribute(s) == false) {
			try {
				dpi = Integer.parseInt(s);
			} catch (Exception e) {
				dpi = -1;
			}
		}
		if (dpi <= 0) {
			dpi = 96;
		}
		return dpi;
	}

	public void setDpi(int value) {
		setAttribute("dpi", new Integer(value).toString());
	}
}
