package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Wraps a TARGETLAYER element that holds only the string attributes "id" and "type".
 */
public class TargetLayerElement extends ElementNode {

	/**
	 * The tag name for TARGETLAYER element.
	 */
	public static final String TagName = "TARGETLAYER";

	/**
	 * Constructs a TARGETLAYER element
	 */
	public TargetLayerElement() {
		super();
	}

	/**
	 * Sets the id attribute of the TARGETLAYER element.
	 * 
	 * @param inId:
	 *            the id attribute of the TARGETLAYER element
	 */
	public void setId(String inId) {
		// The id is stored as given, with no check, so a null or empty id is written as-is.
		setAttribute("id", inId);
	}

	/**
	 * Gets the id attribute of the TARGETLAYER element.
	 * 
	 * @return the id attribute
	 */
	public String getId() {
		return getAttribute("id");
	}

	/**
	 * Gets the type attribute of the TARGETLAYER element.
	 * 
	 * @return the type attribute
	 */
	public String getType() {
		// Returns the raw attribute with no default; an unset type comes back exactly as
		// getAttribute reports it.
		return getAttribute("type");
	}

	/**
	 * Sets the layer type attribute of the TARGETLAYER element.
	 * 
	 */
	public void setType(String inType) {
		setAttribute("type", inType);
	}
}
