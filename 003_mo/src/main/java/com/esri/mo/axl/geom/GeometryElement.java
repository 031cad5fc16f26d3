package com.esri.mo.axl.geom;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.sun.xml.tree.ElementNode;

/**
 * Abstract implementation of AXL GeometryElement.
 */
abstract public class GeometryElement extends ElementNode {

	/**
	 * Empty here; each subclass hides it with its own tag name, so always reference it through the
	 * concrete class.
	 */
	public static final String TagName = "";

	/**
	 * Creates a specific instance of a FeatureGeometry object from this instance of a GeometryElement sub-class. 
	 * @return a FeatureGeometry object from this base XXXElement subclass instance
	 */
	abstract public FeatureGeometry createGeometryFromAXL();

}
