package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Represents the AXL element ValueMap
 * 
 * 
 */
public class ValueMapElement extends ElementNode {
	/**
	 * The node tag string
	 */
	public final static String TagName = ""; //$NON-NLS-1$

	/**
	 * Sets the label value
	 * 
	 * @param value
	 */
	public void setLabel(String value) {
		setAttribute("label", value); //$NON-NLS-1$
	}

	/**
	 * Returns the label value
	 * 
	 * @return label value
	 */
	public String getLabel() {
		// Per DOM, an absent attribute is read back as an empty string.
		return getAttribute("label"); //$NON-NLS-1$
	}
}
