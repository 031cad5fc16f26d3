package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/** 
* The <CODE>CategoryInfoDocElement</CODE> class represents CATEGORYINFO tag 
* in AXL Category XML document. It is the root element of the AXL Category XML 
* document. It contains the category elements. 
*/
public class CategoryInfoDocElement extends ElementNode {

	/**
	 * The XML tag name of the CategoryInfoDocElement.
	 */
	public static final String			TagName			= "CATEGORYINFO";

	public CategoryInfoDocElement() {
		super();
	}

	/** Returns the array of <CODE>CategoryElement</CODE> objects. */
	public CategoryElement[] getCategoryElements() {
		// Returns an empty array when no CATEGORY children exist; each node must have been created
		// as a CategoryElement.
		ElementNode[] nodes = com.esri.mo.axl
				.map.Util.getChildNodesByTagName(this, "CATEGORY");
		CategoryElement[] elements = new CategoryElement[nodes.length];
		for (int i = 0, len = elements.length; i < len; i++)
			elements[i] = (CategoryElement) nodes[i];

		return elements;
	}
}
