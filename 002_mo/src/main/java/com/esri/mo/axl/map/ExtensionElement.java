/*
 * Wraps an EXTENSION element: a free-form type attribute plus any child elements, appended and
 * returned in order.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ExtensionElement extends ElementNode {
	public static final String TagName = "EXTENSION"; 
	private java.lang.String type;

	
	

	public ExtensionElement() {
		super();
	}


	public void setType(java.lang.String type) {
		this.setAttribute("type",type);
		return;
	}
	

	public java.lang.String getType() {
		return this.getAttribute("type");
	}	


	public void addElement(ElementNode child) {
		Util.appendChild(this,child);
		return;
	}
	
	
	/**
	 * Returns every child element, whatever its tag.
	 */
	public ElementNode[] getElements() {
		return Util.getChildNodes(this);
	}
		

}
