/*
 * Holds the GCTAG children of an AXL ADDRESS node. addGCTag appends one, and getGCTags returns
 * them in document order, each cast to GCTagElement.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * An Address<br>
 * &lt;ADDRESS&gt;
 */
public class AddressElement extends ElementNode
{
	public static final String TagName = "ADDRESS";

	public AddressElement() { super(); }
	
	public GCTagElement[] getGCTags()
	{
		ElementNode[] children = Util.getChildNodesByTagName(this, "GCTAG");
		GCTagElement[] rc = new GCTagElement[children.length];
		for (int i = 0; i < rc.length; i++)
			rc[i] = (GCTagElement) children[i];
		return rc;
	}

	public void addGCTag(GCTagElement ele)
	{
		Util.appendChild(this, ele);
	}
}
