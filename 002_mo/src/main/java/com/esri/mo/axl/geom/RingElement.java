/*
 * Wraps an AXL RING node and inherits its point handling; HOLE children are appended and read back
 * in document order, each cast to HoleElement.
 */
package com.esri.mo.axl.geom;

import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

/**
 * AXL &lt;RING/&gt;
 */
public class RingElement extends PointCollectionElement 
{
	public static final String TagName = "RING";

	public RingElement() 
	{ 
		super();
	}

	public void addHole(HoleElement a)
	{
		Util.appendChild(this, a);
	}

	public HoleElement[] getHoles()
	{
		ElementNode[] nl = Util.getChildNodesByTagName(this, "HOLE");
		HoleElement[] holes = new HoleElement[nl.length];
		for (int i = 0; i < holes.length; i++)
			holes[i] = (HoleElement) nl[i];
		return holes;
	}
}
