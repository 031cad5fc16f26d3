/*
 * Collects deleted feature ids in a comma-separated deletedFeatures attribute and holds the
 * element's FEATURE children.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class DeletedFeaturesElement extends ElementNode {
	public static final String TagName = "DELETEDFEATURES"; 	
	

	public DeletedFeaturesElement() {
		super();
	}


	public java.lang.String getFeatureids() {
		return this.getAttribute("deletedFeatures");
	}
	
	
	/**
	 * Appends rather than replaces: calling with "3" and then "7" leaves "3,7". When the attribute
	 * is empty, s is stored alone, so no leading comma appears.
	 */
	public void setFeatureids(java.lang.String s) {
		java.lang.String featureids = getFeatureids();
		if (Util.isEmptyAttribute(featureids))
			featureids = s;
		else
			featureids = featureids+","+s;
		
		this.setAttribute("deletedFeatures",featureids);
	}
	
	
	/**
	 * Returns only children tagged FEATURE, cast to FeatureElement, in document order.
	 */
	public FeatureElement[] getFeatures() {
		ElementNode[] features = Util.getChildNodesByTagName(this,FeatureElement.TagName);
		FeatureElement[] fea = new FeatureElement[features.length];
		for (int i=0;i<fea.length;i++) 
			fea[i] = (FeatureElement)features[i];
		return fea;
	}
	

	public void addFeature(FeatureElement feature) {
		Util.appendChild(this,feature);
		return;
	}
}
