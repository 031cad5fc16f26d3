package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Wraps a TOCCLASS element: label and description attributes plus image data carried as element
 * text.
 */
public class TocClassElement extends ElementNode {

	/**
	 * The tag name for TOCCLASS element.
	 */
	public static final String TagName = "TOCCLASS";

	/**
	 * Constructs a TOCCLASS element
	 */
	public TocClassElement() {
		super();
	}

	/**
	 * Sets the label attribute of the TOCCLASS element.
	 * 
	 * @param inLabel:
	 *            the label attribute of the TOCCLASS element
	 */
	public void setLabel(String inLabel) {
		setAttribute("label", inLabel);
	}

	/**
	 * Gets the label attribute of the TOCCLASS element.
	 * 
	 * @return the label attribute
	 */
	public String getLabel() {
		// A null label is turned into "" by TocClassRenderer before it becomes a legend label.
		return getAttribute("label");
	}

	/**
	 * Sets the description attribute of the TOCCLASS element.
	 * 
	 * @param inDescription:
	 *            the description attribute of the TOCCLASS element
	 */
	public void setDescription(String inDescription) {
		setAttribute("description", inDescription);
	}

	/**
	 * Gets the description attribute of the TOCCLASS element.
	 * 
	 * @return the description attribute
	 */
	public String getDescription() {
		return getAttribute("description");
	}

	/**
	 * Gets the image data held as the text of the TOCCLASS element.
	 * 
	 * @return the image data text
	 */
	public String getImageData() {
		// The text is returned unchanged; TocGroupElement treats it as Base64 and decodes it when
		// building legend classes.
		return Util.getNodeText(this);
	}
}
