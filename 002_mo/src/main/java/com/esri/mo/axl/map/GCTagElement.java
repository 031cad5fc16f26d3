/*
 * Pairs an id with a value on a GCTAG element; both are string attributes stored without
 * conversion or validation.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GCTagElement extends ElementNode {
	public static final String TagName = "GCTAG"; 
	private java.lang.String id;
	private java.lang.String value;
	

	public GCTagElement() {
		super();
	}


	public void setID(java.lang.String id) {
		this.setAttribute("id",id);
		return;
	}
	

	public java.lang.String getID() {
		return this.getAttribute("id");
	}
	
	
	public void setValue(java.lang.String s) {
		this.setAttribute("value",s);
		return;
	}
	

	public java.lang.String getValue() {
		return this.getAttribute("value");
	}
	
	
}
