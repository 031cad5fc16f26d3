package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/** 
* The <CODE>ErrorElement</CODE> class represents <ERROR> tag in AXL and XML 
* response document(s).
*/
public class ErrorElement extends ElementNode {

	/**
	 * The XML tag name of the ErrorElement.
	 */
	public static final String			TagName			= "ERROR";

	/**
	 * Carries no accessors; it exists so that ERROR tags map to a dedicated class.
	 */
	public ErrorElement() {
		super();
	}
}
