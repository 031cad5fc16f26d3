/*
 * Wraps a GCFIELD element whose id and name are plain string attributes, read back exactly as they
 * were set.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GCFieldElement extends ElementNode {
	public static final String TagName = "GCFIELD"; 

	
	public GCFieldElement() {
		super();
	}


	public void setID(java.lang.String id) {
		this.setAttribute("id",id);
		return;
	}
	

	public java.lang.String getID() {
		return this.getAttribute("id");
	}
	
	
	public void setName(java.lang.String name) {
		this.setAttribute("name",name);
		return;
	}
	

	public java.lang.String getName() {
		return this.getAttribute("name");
	}
	
	
}
