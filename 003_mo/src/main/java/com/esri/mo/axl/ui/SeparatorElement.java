/*
 * Wraps a SEPARATOR XML element and reads and writes its style attribute as raw text.
 */
package com.esri.mo.axl.ui;

import com.sun.xml.tree.ElementNode;

public class SeparatorElement extends ElementNode
{
	public static final String TagName = "SEPARATOR";

	public String getStyle() {
		return getAttribute("style");
	}

	public void setStyle(String val) {
		setAttribute("style",val);
	}
}
