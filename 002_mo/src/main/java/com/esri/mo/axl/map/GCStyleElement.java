/*
 * Groups the GCINPUT and GCFIELD children of a named GCSTYLE element. The add methods append
 * children, and each getter filters by tag. Inputs and fields may therefore be interleaved but are
 * still returned as separate typed arrays in document order.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GCStyleElement extends ElementNode {
	public static final String TagName = "GCSTYLE"; 
	private java.lang.String name;
	

	public GCStyleElement() {
		super();
	}


	public void setName(java.lang.String name) {
		this.setAttribute("name",name);
		return;
	}
	

	public java.lang.String getName() {
		return this.getAttribute("name");
	}
	
	
	public GCInputElement[] getGCInputs() {
		ElementNode[] inputs = Util.getChildNodesByTagName(this,GCInputElement.TagName);
		GCInputElement[] gcis = new GCInputElement[inputs.length];
		for (int i=0;i<gcis.length;i++) 
			gcis[i] = (GCInputElement)inputs[i];
		return gcis;
	}
	
	
	public void addGCInput(GCInputElement input) {
		Util.appendChild(this,input);
		return;
	}
	
	
	/**
	 * Only GCFIELD children are included, so GCINPUT children are skipped.
	 */
	public GCFieldElement[] getGCFields() {
		ElementNode[] fields = Util.getChildNodesByTagName(this,GCFieldElement.TagName);
		GCFieldElement[] gcfs = new GCFieldElement[fields.length];
		for (int i=0;i<gcfs.length;i++) 
			gcfs[i] = (GCFieldElement)fields[i];
		return gcfs;
	}
	
	
	public void addGCField(GCFieldElement field) {
		Util.appendChild(this,field);
		return;
	}
	

}
