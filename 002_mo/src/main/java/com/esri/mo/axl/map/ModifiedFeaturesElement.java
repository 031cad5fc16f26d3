package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * 
 * represents the MODIFIEDFEATURES element, which contains the
 * FEATURE elements of the modified features.
 * 
 */
public class ModifiedFeaturesElement extends ElementNode {

	public static final String TagName = "MODIFIEDFEATURES";

	/**
	 * 
	 *Creates a new instance of the ModifiedFeaturesElement
	 * 
	 */
	public ModifiedFeaturesElement() {
	}

	/**
	 * 
	 * returns an array of the FeatureElements inside this element.
	 * 
	 */
	public FeatureElement[] getFeatures() {
		// Returns an empty array when there are no FEATURE children.
		ElementNode[] childNodes = Util.getChildNodesByTagName(this, "FEATURE");
		int size = childNodes.length;
		FeatureElement[] result = new FeatureElement[size];
		for (int i = 0; i < result.length; i++) {
			result[i] = (FeatureElement) childNodes[i];
		}
		return result;
	}

	/**
	 * 
	 * adds a FeatureElement.
	 * 
	 */
	public void addFeature(FeatureElement feature) {
		Util.appendChild(this, feature);
	}

}
