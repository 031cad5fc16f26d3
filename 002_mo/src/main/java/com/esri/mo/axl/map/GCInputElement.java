/*
 * Describes a GCINPUT element whose id, label, description, type and width are kept as attributes
 * that the getters read straight back.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GCInputElement extends ElementNode {
	public static final String TagName = "GCINPUT"; 
	private java.lang.String id;
	private java.lang.String label;
	private java.lang.String description;
	private java.lang.String type;
	private int width;
	

	public GCInputElement() {
		super();
	}


	public void setID(java.lang.String id) {
		this.setAttribute("id",id);
		return;
	}
	

	public java.lang.String getID() {
		return this.getAttribute("id");
	}
	
	
	public void setLabel(java.lang.String label) {
		this.setAttribute("label",label);
		return;
	}
	

	public java.lang.String getLabel() {
		return this.getAttribute("label");
	}
	
	
	public void setDescription(java.lang.String description) {
		this.setAttribute("description",description);
		return;
	}
	

	public java.lang.String getDescription() {
		return this.getAttribute("description");
	}
	
	
	public void setType(java.lang.String type) {
		this.setAttribute("type",type);
		return;
	}
	

	public java.lang.String getType() {
		return this.getAttribute("type");
	}
	
	
	/**
	 * Stored as decimal text, so setWidth(20) writes "20".
	 */
	public void setWidth(int width) {
		this.setAttribute("width",String.valueOf(width));
		return;
	}
	

	/**
	 * Width is the only numeric attribute and has no default: a missing or non-integer value
	 * throws NumberFormatException.
	 */
	public int getWidth() {
		return Integer.parseInt(this.getAttribute("width"));
	}
	
	
}
