/*
 * Abstract workspace element for image layer sources that keeps a default cache limit attribute.
 * Two of them are equal when both are image layer sources with the same limit.
 */
package com.esri.mo.axl.map;

public abstract class ImageLayerSourceElement extends WorkspaceElement {
	public static final String TagName = "IMAGELAYERSOURCE";
	public void setDefaultCacheLimit(int defaultCacheLimit) {
		this.setAttribute("defaultcachelimit", new Integer(defaultCacheLimit).toString());
	}
	public int getDefaultCacheLimit() {
		// Throws NumberFormatException when defaultcachelimit is missing or not an integer, so
		// equals can throw too.
		return Integer.parseInt(this.getAttribute("defaultcachelimit"));
	}
	
	public boolean equals(WorkspaceElement e) {
		if (e instanceof ImageLayerSourceElement) {
			ImageLayerSourceElement ile = (ImageLayerSourceElement)e;
			if (ile.getDefaultCacheLimit() == this.getDefaultCacheLimit())
				return true;			
		}
		return false;
	}
}
