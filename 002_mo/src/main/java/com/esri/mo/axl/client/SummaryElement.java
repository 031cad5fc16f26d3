package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/** 
* The <CODE>SummaryElement</CODE> class represents <SUMMARY> tag in AXL Category 
* and Cookie XML document. It contains the summary of a category or a cookie. 
*/
public class SummaryElement extends ElementNode {

	/**
	 * The XML tag name of the SummaryElement.
	 */
	public static final String			TagName			= "SUMMARY";

	public SummaryElement() {
		super();
	}

	/** Returns the category or cookie summary. */
	public String getDescription() {

		// The lowercase attribute is tried first, then the uppercase one, and otherwise an empty
		// string is returned.
		String value = getAttribute("desc");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;
		value = getAttribute("DESC");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;

		return "";
	}
}
