package com.esri.mo.axl.geom;

import com.esri.mo.cs.geom.FeatureGeometry;

/**
* A blank abstract geometry Element for polymorphism.
* 
*/
public abstract class GeometryElement extends com.sun.xml.tree.ElementNode {
	
	/**
	 * Empty because this class stands for no single tag.
	 */
	public static final String TagName="";

	// When set, the child copy loops store the first entry before checking the bound
	public static boolean flag;

	/**
	 * Each subclass builds its own geometry type from this element.
	 */
	public abstract FeatureGeometry createGeometryFromAXL();	
}
