/*
 * Holds one field value, either as a valuestring attribute or as a geometry child element.
 */
package com.esri.mo.axl.map;

import com.esri.mo.axl.geom.GeometryElement;
import com.sun.xml.tree.ElementNode;

public class FieldValueElement extends ElementNode {
	public static final String TagName = "FIELDVALUE"; 
	

	public FieldValueElement() {
		super();
	}


	public java.lang.String getValueString() {
		return this.getAttribute("valuestring");
	}


	public void setValueString(java.lang.String s) {
		this.setAttribute("valuestring",s);
		return;
	}


	/**
	 * Prefers the child: when valuestring is empty and the element has children, the first child
	 * node is returned. Otherwise the string itself is returned.
	 */
	public Object getValue() {
		Object value = null;
		
		if (this.getValueString().length() == 0 && this.hasChildNodes())
			value = Util.getFirstChildNode(this);
		else
			value = this.getValueString();
		
		return value;
	}
	
	
	/**
	 * Accepts only geometry elements or strings. Anything else, including null, throws
	 * IllegalArgumentException.
	 */
	public void setValue(Object value) {
		if (value instanceof GeometryElement) {
			// Replace all existing children with the geometry
			while (this.hasChildNodes())
				this.removeChild(this.getFirstChild());
			Util.appendChild(this,(ElementNode)value);
			return;
		}
		if (value instanceof java.lang.String) {
			this.setValueString((java.lang.String)value);
			return;
		}
		throw new IllegalArgumentException();
	}
	
	
}
