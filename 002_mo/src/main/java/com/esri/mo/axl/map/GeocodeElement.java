/*
 * Wraps a GEOCODE XML element with one GCCOUNT child and any number of FEATURE children. The count
 * is read by tag lookup and replaced in place by setGCCount. Features are appended one at a time
 * and collected back into a typed array.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GeocodeElement extends ElementNode {
	
	public static final String TagName = "GEOCODE";
	
	/**
	 * Hands Util.replaceChild the current GCCOUNT child, found by getGCCount, as the node to
	 * replace.
	 */
	public void setGCCount(GCCountElement gcCount) {
		Util.replaceChild(this,gcCount, getGCCount());
	}
	public GCCountElement getGCCount() {
		return (GCCountElement)Util.getFirstChildNodeByTagName(this, "GCCOUNT");
	}
	
	public FeatureElement[] getFeatures() {
		// Each FEATURE child is cast, so a FEATURE node that is not a FeatureElement raises
		// ClassCastException, and an empty node array gives an empty result.
		ElementNode[] nodes = Util.getChildNodesByTagName(this, "FEATURE");
		FeatureElement[] features = new FeatureElement[nodes.length];
		for (int i = 0; i < features.length; i++)
			features[i] = (FeatureElement)nodes[i];
		
		return features;
	}
	public void addFeature(FeatureElement feature) {
		Util.appendChild(this,feature);
	}	
	
}
