package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/** 
* The <CODE>CookieDataElement</CODE> class represents COOKIEDATA tag in AXL 
* Category XML document. It contains association of a data element with a 
* cookie. 
*/
public class CookieDataElement extends ElementNode {

	/**
	 * The XML tag name of the CookieDataElement.
	 */
	public static final String			TagName			= "COOKIEDATA";

	public CookieDataElement() {
		super();
	}

	/** Returns the cookie name. */
	public String getName() {

		// An empty string is returned if neither spelling of the name attribute is present.
		String value = getAttribute("name");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;
		value = getAttribute("NAME");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;

		return "";
	}

	/** Returns the data element index. */
	public int getDataIndex() {
		// Throws if the DATA child is missing, and NumberFormatException if its index is empty or
		// not an integer.
		DataElement data = (DataElement) com.esri.mo.axl
				.map.Util.getFirstChildNodeByTagName(this, "DATA");
		return (new Integer(data.getIndex())).intValue();
	}
}
