package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class BufferElement extends ElementNode
{
	public static final String TagName = "BUFFER";

	public BufferElement() { super(); }
	
	/**
	 * Distance to buffer the target layer from the selection
	 * @param d
	 */
	public void setDistance(double d)
	{
		// Double.toString can produce exponent notation, for example 1.0E7 for ten million.
		setAttribute("distance", (new Double(d)).toString());
	}
	
	/**
	 * Distance to buffer the target layer from the selection
	 */
	public double getDistance()
	{
		// Throws NullPointerException when distance is unset and NumberFormatException when it is
		// not numeric; there is no default.
		return (new Double(getAttribute("distance"))).doubleValue();
	}
	
	/**
	 * Units of measure to buffer the target layer from the selection
	 * @param u
	 */
	public void setBufferUnits(String u)
	{
		setAttribute("bufferunits", u);
	}
	
	/**
	 * Units of measure to buffer the target layer from the selection
	 */
	public String getBufferUnits()
	{
		return getAttribute("bufferunits");
	}

	
	/**
	 * 
	 * This child element specifies the target layer.
	 * 
	 * @param ele
	 */
	public void setTargetLayerElement(TargetLayerElement ele)
	{
		// Keeps a single TARGETLAYER child by replacing any existing one.
		Util.replaceChild(this, ele, getTargetLayerElement());
	}

	/**
	 * 
	 * This child element specifies the target layer.
	 */
	public TargetLayerElement getTargetLayerElement()
	{
		return (TargetLayerElement) Util.getFirstChildNodeByTagName(this,
				"TARGETLAYER");
	}
}
