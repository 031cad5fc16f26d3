package com.esri.mo.axl.map;

import com.esri.mo.axl.geom.EnvelopeElement;
import com.sun.xml.tree.ElementNode;

/**
 * 
 * A MapResponseElement represents the IMAGE element. It stores an OUTPUT
 * element describing the output image and the ENVELOPE of the map extent.
 */
public class MapResponseElement extends ElementNode {

	public static final String TagName = "IMAGE";
	private EnvelopeElement extent;
	private OutputElement output;

	public MapResponseElement() {
	}

	/**
	 * 
	 * Sets the OUTPUT element of the MapResponse element, replacing the
	 * previous one.
	 * 
	 */
	public void setOutput(OutputElement output) {
		// Looks up the existing OUTPUT first so the new one takes its place instead of adding a
		// second.
		Util.replaceChild(this, output, getOutput());
	}

	/**
	 * 
	 * Returns the OUTPUT of the MapResponse element.
	 * 
	 */
	public OutputElement getOutput() {
		return (OutputElement) Util.getFirstChildNodeByTagName(this, OutputElement.TagName);
	}

	/**
	 * 
	 * Sets the Envelope element of the MapResponse element indicating the
	 * extent of the map.
	 * 
	 */
	public void setExtent(EnvelopeElement extent) {
		// The extent and output fields are unused; the ENVELOPE child is the only storage.
		Util.replaceChild(this, extent, getExtent());
	}

	/**
	 * 
	 * Returns the Envelope element of the MapResponse element indicating the
	 * extent of the map.
	 * 
	 */
	public EnvelopeElement getExtent() {
		return (EnvelopeElement) Util.getFirstChildNodeByTagName(this, "ENVELOPE");
	}

}
