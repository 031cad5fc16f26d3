package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/** 
* The <CODE>DataElement</CODE> class represents <DATA> tag in AXL Category 
* and Cookie XML document. It contains details about a data element. 
*/
public class DataElement extends ElementNode {

	/**
	 * The XML tag name of the DataElement.
	 */
	public static final String			TagName			= "DATA";

	public DataElement() {
		super();
	}

	/** Returns a unique index within the scope of a category/cookie for this data position. */
	public String getIndex() {

		// The index is returned as text; callers such as CookieDataElement parse it as an int.
		String value = getAttribute("index");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;
		value = getAttribute("INDEX");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;

		return "";
	}

	/** Returns the data type. */
	public String getType() {

		// An empty string is returned when neither spelling of the type attribute is present.
		String value = getAttribute("type");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;
		value = getAttribute("TYPE");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;

		return "";
	}
}
