/*
 * Wraps a DATASET XML element whose type, name and workspace are kept as attributes, so the
 * getters read back what the setters wrote, not the Java fields. The type is stored as one of the
 * lowercase names in TypeNames and converted to and from its index.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class DatasetElement extends ElementNode {
	public static final String TagName = "DATASET"; 
	public static final java.lang.String[] TypeNames = new java.lang.String[] {"point","line","polygon","image"};
	public static final int POINT  = 0;
	public static final int LINE = 1;
	public static final int POLYGON = 2;
	public static final int IMAGE = 3;
	private java.lang.String type;
	private java.lang.String name;
	private java.lang.String workspace;
	

	public DatasetElement() {
		super();
	}


	/**
	 * Accepts only the four index constants. For example, setType(2) writes type="polygon", while
	 * setType(7) throws IllegalArgumentException.
	 */
	public void setType(int type) {
		switch (type) {
			case POINT:
			case LINE:
			case POLYGON:
			case IMAGE:
				this.setAttribute("type",TypeNames[type]);
				break;
			default: 
				throw new IllegalArgumentException();
		}
		return;
	}
	

	/**
	 * Maps the attribute back to its index by a case-insensitive match, so "Polygon" gives 2. An
	 * unrecognised name throws IllegalArgumentException.
	 */
	public int getType() {
		java.lang.String type = this.getAttribute("type");
		for (int z=0;z<TypeNames.length;z++) {
			if (type.equalsIgnoreCase(TypeNames[z]))
				return z; 
		}
		throw new IllegalArgumentException();
	}

	
	public void setName(java.lang.String name) {
		this.setAttribute("name",name);
		return;
	}
	

	public java.lang.String getName() {
		return this.getAttribute("name");
	}
	
	
	public void setWorkspace(java.lang.String workspace) {
		this.setAttribute("workspace",workspace);
		return;
	}
	

	public java.lang.String getWorkspace() {
		return this.getAttribute("workspace");
	}
	
	
}
