/*
 * Describes a field as a FIELD element. Its name, type, size, precision and alias are stored as
 * attributes, and it may have one FIELDVALUE child. createField turns those attributes into a
 * BaseField, reading size and precision as 0 when they are empty.
 */
package com.esri.mo.axl.map;

import com.esri.mo.data.feat.BaseField;
import com.esri.mo.data.feat.Field;
import com.sun.xml.tree.ElementNode;

public class FieldElement extends ElementNode {
	public static final String TagName = "FIELD"; 
	private java.lang.String name;
	private int type;
	private int size;
	private int precision;
	

	public FieldElement() {
		super();
	}


	/**
	 * Requires a numeric type attribute, because getType parses it with no default: a missing or
	 * non-numeric type throws NumberFormatException.
	 */
	public Field createField() {
		return new BaseField(this.getName(),this.getType(),this.getSize(),this.getPrecision());
	}


	public void setAlias(java.lang.String alias) {
		this.setAttribute("alias",alias);
		return;
	}
	

	public java.lang.String getAlias() {
		return this.getAttribute("alias");
	}
	
	
	public void setType(int type) {
		// Stored as decimal text, so setType(12) writes "12", and getType parses it back.
		this.setAttribute("type",String.valueOf(type));
		return;
	}
	

	public int getType() {
		return Integer.parseInt(this.getAttribute("type"));
	}


	public void setName(java.lang.String name) {
		this.setAttribute("name",name);
		return;
	}
	

	public java.lang.String getName() {
		return this.getAttribute("name");
	}
	
	
	public void setSize(int size) {
		this.setAttribute("size",String.valueOf(size));
		return;
	}
	

	/**
	 * An empty size attribute means 0; any other text must parse as an integer.
	 */
	public int getSize() {
		if (Util.isEmptyAttribute(this.getAttribute("size")))
			return 0;
		return Integer.parseInt(this.getAttribute("size"));
	}


	public void setPrecision(int precision) {
		this.setAttribute("precision",String.valueOf(precision));
		return;
	}
	

	/**
	 * Same rule as size: an empty attribute gives 0.
	 */
	public int getPrecision() {
		if (Util.isEmptyAttribute(this.getAttribute("precision")))
			return 0;
		return Integer.parseInt(this.getAttribute("precision"));
	}


	public void setFieldValue(FieldValueElement fieldValue) {
		Util.replaceChild(this,fieldValue,getFieldValue());
		return;
	}


	public FieldValueElement getFieldValue() {
		return (FieldValueElement)Util.getFirstChildNodeByTagName(this,FieldValueElement.TagName);
	}

	
}
