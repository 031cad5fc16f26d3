/*
 * Wraps an INCLUDE element whose only data is its name attribute.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class IncludeElement extends ElementNode {
	public static final String TagName = "INCLUDE";
	private String name;
	
	public String getName() {
		return this.getAttribute("name");	
	}
	public void setName(String name) {
		this.setAttribute("name", name);
	}
}
