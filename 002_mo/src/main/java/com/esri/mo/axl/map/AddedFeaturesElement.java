/*
 * Holds the FEATURE children of an AXL ADDEDFEATURES node. addFeature appends one, and getFeatures
 * returns them in document order, each cast to FeatureElement.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * AXL &lt;ADDEDFEATURES/&gt;
 */
public class AddedFeaturesElement extends ElementNode
{
	public static final String TagName = "ADDEDFEATURES";

	public AddedFeaturesElement() { super(); }

	public FeatureElement[] getFeatures()
	{
		ElementNode[] children = Util.getChildNodesByTagName(this, "FEATURE");
		FeatureElement[] rc = new FeatureElement[children.length];
		for (int i = 0; i < rc.length; i++)
			rc[i] = (FeatureElement) children[i];
		return rc;
	}

	public void addFeature(FeatureElement ele)
	{
		Util.appendChild(this, ele);
	}
}
