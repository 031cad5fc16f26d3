/*
 * Holds the FIELD children of a QUERYFIELDS tag. addField appends fields, and getFields builds a
 * fresh FieldElement array from the current children on every call.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.FieldElement;
import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

public class QueryFieldsElement extends ElementNode{

	//PUBLIC
	
	public static final String TagName = "QUERYFIELDS";
	
	public void addField(FieldElement field){
		Util.appendChild( this, field );
	}
	
	public FieldElement[] getFields(){
		ElementNode[] elements = Util.getChildNodesByTagName( this, "FIELD" );
		FieldElement[] fields = new FieldElement[elements.length];
		for( int i=0; i<fields.length;i++)
			fields[i] = (FieldElement)elements[i];			
		return fields;
	}
}
