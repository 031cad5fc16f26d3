/*
 * Wraps LAYERINFO, adding to the shared layer attributes a FCLASS, a TOC and an ENVELOPE extent.
 * Each is read as the first child with that tag and replaced in place by its setter.
 */
package com.esri.mo.axl.map;

import com.esri.mo.axl.geom.EnvelopeElement;

public class LayerInfoElement extends LayerAttributesElement {
	/**
	 * TagName - LAYERINFO
	 */
	public static final String TagName = "LAYERINFO";
	private FClassElement fClass; 
	private EnvelopeElement extent;
	
	public void setFClass(FClassElement fClass) {
		Util.replaceChild(this, fClass, getFClass());
	}
	public FClassElement getFClass() {
		return (FClassElement)Util.getFirstChildNodeByTagName(this, "FCLASS");
	}
	public void setToc(TocElement toc) {
		Util.replaceChild(this, toc, getToc());
	}
	public TocElement getToc() {
		return (TocElement)Util.getFirstChildNodeByTagName(this, "TOC");
	}
	public void setExtent(EnvelopeElement extent) {
		Util.replaceChild(this, extent, getExtent());
	}
	public EnvelopeElement getExtent() {
		// The extent is matched by the generic ENVELOPE tag, so whichever ENVELOPE child comes
		// first is treated as the extent.
		return (EnvelopeElement)Util.getFirstChildNodeByTagName(this, "ENVELOPE");
	}
}
