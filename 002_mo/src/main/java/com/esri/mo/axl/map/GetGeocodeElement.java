/*
 * Wraps a GET_GEOCODE request element. Its numeric and boolean options are stored as string
 * attributes, and its LAYER and ADDRESS children are each found by tag and replaced in place by
 * their setters.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GetGeocodeElement extends ElementNode {
	public static final String TagName = "GET_GEOCODE";
	public void setMaxcandidates(int maxCandidates) {
		this.setAttribute("maxcandidates",String.valueOf(maxCandidates));
	}
	public int getMaxcandidates() {
		// Integer.parseInt throws NumberFormatException when maxcandidates is not a decimal
		// integer, and neither this nor getMinscore has a default.
		return Integer.parseInt(this.getAttribute("maxcandidates"));
	}
	public void setMinscore(int minScore) {
		this.setAttribute("minscore",String.valueOf(minScore));
	}
	public int getMinscore() {
		return Integer.parseInt(this.getAttribute("minscore"));
	}
	public void setPinpoint(boolean pinpoint) {
		this.setAttribute("pinpoint",new Boolean(pinpoint).toString());
	}
	public boolean getPinpoint() {
		// Boolean of a string is true only for "true" in any letter case, so a missing or
		// misspelled pinpoint reads as false, and the same holds for geometry.
		return (new Boolean(this.getAttribute("pinpoint"))).booleanValue();
	}
	public void setGeometry(boolean geometry) {
		this.setAttribute("geometry",new Boolean(geometry).toString());
	}
	public boolean getGeometry() {
		return (new Boolean(this.getAttribute("geometry"))).booleanValue();
	}
	public void setLayer(LayerElement layer) {
		Util.replaceChild(this, layer, getLayer());
	}
	public LayerElement getLayer() {
		// Looks up by LayerElement.TagName, so setLayer replaces the first child carrying that
		// tag.
		return (LayerElement)Util.getFirstChildNodeByTagName(this, LayerElement.TagName);
	}
	public void setAddress(AddressElement address) {		
		Util.replaceChild(this, address, getAddress());
	}
	public AddressElement getAddress() {
		return (AddressElement)Util.getFirstChildNodeByTagName(this, "ADDRESS");
	}
}
