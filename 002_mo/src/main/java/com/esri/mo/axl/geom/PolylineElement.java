/*
 * Wraps an AXL POLYLINE node. PATH children are appended and read back in document order.
 * createGeometryFromAXL hands the node to a BasePolyline to build a geometry from them.
 */
package com.esri.mo.axl.geom;

import com.esri.mo.axl.map.Util;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

/**
 * AXL &lt;POLYLINE/&gt;
 */
public class PolylineElement extends GeometryElement
{
	public static final String TagName = "POLYLINE";

	public PolylineElement() 
	{ 
		super();
	}

	public void addPath(PathElement a)
	{
		Util.appendChild(this, a);
	}

	public PathElement[] getPaths()
	{
		ElementNode[] nl = Util.getChildNodesByTagName(this, "PATH");
		PathElement[] pathes = new PathElement[nl.length];
		for (int i = 0; i < pathes.length; i++)
			pathes[i] = (PathElement) nl[i];
		return pathes;
	}
	
	public FeatureGeometry createGeometryFromAXL() {
		  BasePolyline geometry = new BasePolyline();
		  try {
		      geometry.fromAXL(this);
		  } catch (Exception e) {
		      // Any failure while reading the AXL is logged and the result becomes null, so
		      // callers must check for null before using the geometry.
		      MessageCentre.get().log(this, e);
		      geometry = null;
		  }
		  return geometry;
	}
	

}
