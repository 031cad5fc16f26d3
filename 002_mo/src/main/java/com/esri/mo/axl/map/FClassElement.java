/*
 * Describes a feature class as an FCLASS element. It stores a geometry type attribute by name, an
 * ENVELOPE child for the extent, and FIELD children for the attribute schema. Type names and
 * indexes are converted through TypeNames, which has no image entry.
 */
package com.esri.mo.axl.map;

import com.esri.mo.axl.geom.EnvelopeElement;
import com.sun.xml.tree.ElementNode;

public class FClassElement extends ElementNode {
	public static final String TagName = "FCLASS"; 
	public static final String[] TypeNames = new String[] {"point","line","polygon"};
	public static final int POINT = 0;
	public static final int LINE = 1;
	public static final int POLYGON = 2;
	private java.lang.String type; // Attribute
	private EnvelopeElement extent;
	private FieldElement[] fields;
	
	

	public FClassElement() {
		super();
	}
	

	/**
	 * Only POINT, LINE and POLYGON are accepted: setType(1) writes "line", and any other value
	 * throws IllegalArgumentException.
	 */
	public void setType(int type) {
		switch (type) {
			case POINT:
			case LINE:
			case POLYGON:
				this.setAttribute("type",TypeNames[type]);
				break;
			default:
				throw new IllegalArgumentException();
		}
		return;
	}
	

	/**
	 * The lookup ignores case, so "LINE" returns 1. Unknown names throw IllegalArgumentException.
	 */
	public int getType() {
		java.lang.String type = this.getAttribute("type");
		for (int z=0;z<TypeNames.length;z++) {
			if (type.equalsIgnoreCase(TypeNames[z]))
				return z; 
		}
		throw new IllegalArgumentException();
	}


	public void setExtent(EnvelopeElement envelope) {
		Util.replaceChild(this,envelope,getExtent());
		return;
	}
	

	public EnvelopeElement getExtent() {
		return (EnvelopeElement)Util.getFirstChildNodeByTagName(this,"ENVELOPE");
	}


	public void addField(FieldElement field) {
		Util.appendChild(this,field);
		return;
	}


	/**
	 * Returns only FIELD children, in document order, so the envelope child is left out.
	 */
	public FieldElement[] getFields() {
		ElementNode[] fields = Util.getChildNodesByTagName(this,FieldElement.TagName);
		FieldElement[] fe = new FieldElement[fields.length];
		for (int i=0;i<fe.length;i++) 
			fe[i] = (FieldElement)fields[i];
		return fe;
	}

	
}
