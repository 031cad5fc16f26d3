/*
 * Represents one FEATURE: a featureid attribute, an optional ENVELOPE child for its extent, and
 * FIELD children that carry its values.
 */
package com.esri.mo.axl.map;

import com.esri.mo.axl.geom.EnvelopeElement;
import com.sun.xml.tree.ElementNode;

public class FeatureElement extends ElementNode {
	public static final String TagName = "FEATURE"; 
	
	

	public FeatureElement() {
		super();
	}


	public java.lang.String getFeatureid() {
		return this.getAttribute("featureid");
	}
	

	public void setFeatureid(java.lang.String featureid) {
		this.setAttribute("featureid",featureid);
		return;
	}


	public EnvelopeElement getExtent() {
		return (EnvelopeElement)Util.getFirstChildNodeByTagName(this,"ENVELOPE");
	}


	/**
	 * Passes the envelope currently found by getExtent to Util.replaceChild as the child to be
	 * replaced.
	 */
	public void setExtent(EnvelopeElement extent) {
		Util.replaceChild(this,extent,getExtent());
		return;
	}
	

	/**
	 * Returns only FIELD children, in document order; the envelope is skipped.
	 */
	public FieldElement[] getFields() {
		ElementNode[] fields = Util.getChildNodesByTagName(this,FieldElement.TagName);
		FieldElement[] fea = new FieldElement[fields.length];
		for (int i=0;i<fea.length;i++) 
			fea[i] = (FieldElement)fields[i];
		return fea;
	}
	

	public void addField(FieldElement field) {
		Util.appendChild(this,field);
		return;
	}

	
	
}
