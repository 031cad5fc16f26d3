package com.esri.mo.axl.client;

import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

/** 
* The <CODE>CookieElement</CODE> class represents a COOKIE tag in AXL Cookie 
* XML document. It contains details about a cookie. 
*/
public class CookieElement extends ElementNode {

	/**
	 * The XML tag name of the CookieElement.
	 */
	public static final String			TagName			= "COOKIE";
	/**
	 * These six fields start at -1 and are never read or written by any method shown here.
	 */
	private int							valueA			= -1;
	private int							valueB			= -1;
	private int							valueC			= -1;
	private int							valueD			= -1;
	private int							valueE			= -1;
	private int							valueF			= -1;

	public CookieElement() {
		super();
	}

	/** Returns the cookie name. */
	public String getName() {

		// The lowercase attribute is checked before the uppercase one; an empty string is returned
		// if neither is set.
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

	/** Returns the name of the category to which cookie belongs. */
	public String getCategory() {

		String value = getAttribute("category");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;
		value = getAttribute("CATEGORY");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;

		return "";
	}

	/** Returns the date of last update of the cookie. */
	public String getLastUpdate() {

		String value = getAttribute("lastupdate");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;
		value = getAttribute("LASTUPDATE");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;

		return "";
	}

	/** Returns a the array of <CODE>DataElement</CODE> objects. */
	public DataElement[] getDataElements() {

		// The result is empty when there are no DATA children; each node is cast to DataElement.
		ElementNode[] nodes = com.esri.mo.axl
				.map.Util.getChildNodesByTagName(this, "DATA");
		DataElement[] elements = new DataElement[nodes.length];
		for (int i = 0, length = elements.length; i < length; i++)
			elements[i] = (DataElement) nodes[i];

		return elements;
	}

	/** Returns the cookie summary. */
	public String getSummary() {
		String summary = "";
		// A missing SUMMARY child is logged here and yields an empty string rather than an
		// exception, unlike in CategoryElement.
		try {
			{
				SummaryElement element = (SummaryElement) com.esri.mo.axl
						.map.Util.getFirstChildNodeByTagName(this, "SUMMARY");
				return element.getDescription();
			}
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
		}
		return summary;
	}
}
