/*
 * Holds the FIELD children of a MAPTIPFIELDS tag: addField appends to the node's children, and
 * getFields collects the children tagged FIELD into a typed array.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.FieldElement;
import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

public class MapTipFieldsElement extends ElementNode {
	public static final String TagName = "MAPTIPFIELDS";
	
	public void addField(FieldElement field) {
        Util.appendChild( this, field );
	}

	
	/**
	 * @return array of field elements
	 */
	public FieldElement[] getFields() {
        // With no FIELD children the result is an empty array, and a FIELD child that is not a
        // FieldElement would make the cast below throw ClassCastException.
        ElementNode[] elements = Util.getChildNodesByTagName( this, "FIELD" );
        FieldElement[] fields = new FieldElement[elements.length];
        for( int i=0; i<fields.length;i++)
        	fields[i] = (FieldElement)elements[i];

        return fields;
	}
	
	
	

}
