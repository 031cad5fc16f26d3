/*
 * Stores a count as a decimal count attribute. getGCCount throws NumberFormatException when the
 * attribute is missing or not an integer.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GCCountElement extends ElementNode {
	public static final String TagName = "GCCOUNT"; 
	private int count;
	

	public GCCountElement() {
		super();
	}


	public void setGCCount(int count) {
		this.setAttribute("count",String.valueOf(count));
		return;
	}
	

	public int getGCCount() {
		return Integer.parseInt(this.getAttribute("count"));
	}

	
}
