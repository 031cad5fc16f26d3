package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/** 
* The <CODE>CookieInfoDocElement</CODE> class represents a COOKIEINFO tag in 
* AXL Cookie XML document. It is the root element of the AXL Cookie XML document. 
* It contains the cookie elements.
*/
public class CookieInfoDocElement extends ElementNode {

	/**
	 * The XML tag name of the CookieInfoDocElement.
	 */
	public static final String			TagName			= "COOKIEINFO";

	public CookieInfoDocElement() {
		super();
	}

	/** Returns the array of <CODE>CookieElement</CODE> objects. */
	public CookieElement[] getCookieElements() {
		// The result is empty when there are no COOKIE children; each node must be a
		// CookieElement.
		ElementNode[] nodes = com.esri.mo.axl
				.map.Util.getChildNodesByTagName(this, "COOKIE");
		CookieElement[] elements = new CookieElement[nodes.length];
		for (int i = 0, length = elements.length; i < length; i++)
			elements[i] = (CookieElement) nodes[i];

		return elements;
	}
}
