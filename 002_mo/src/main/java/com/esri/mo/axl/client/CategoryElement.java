package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/** 
* The <CODE>CategoryElement</CODE> class represents CATEGORY tag in AXL Category 
* XML document. It contains details about a category. 
*/
public class CategoryElement extends ElementNode {

	/**
	 * The XML tag name of the <CODE>CategoryElement</CODE>.
	 */
	public static final String			TagName			= "CATEGORY";
	/**
	 * These six fields start at -1 and are never read or written by any method shown here.
	 */
	private int							valueA			= -1;
	private int							valueB			= -1;
	private int							valueC			= -1;
	private int							valueD			= -1;
	private int							valueE			= -1;
	private int							valueF			= -1;

	public CategoryElement() {
		super();
	}

	/** Returns the name of the category. */
	public String getName() {

		// Lowercase attribute names are tried first and uppercase second, so a lowercase value
		// wins when both are present.
		String value = getAttribute("name");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;
		value = getAttribute("NAME");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;

		// Falls back to an empty string, never null, when neither spelling is present.
		return "";
	}

	/** Returns the category type. */
	public String getType() {

		String value = getAttribute("type");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;
		value = getAttribute("TYPE");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;

		// Unlike the other getters, this one returns null when neither spelling is present.
		return null;
	}

	/** Returns the expiration date of the category. */
	public String getExpiration() {

		String value = getAttribute("expiration");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;
		value = getAttribute("EXPIRATION");
		if (!com.esri.mo.axl
				.map.Util.isEmptyAttribute(value))
			return value;

		return "";
	}

	/** Returns a the access permissions for this category. */
	public int getPermissions() {
		// Stays -1 for any value other than R or RW, including a missing attribute.
		int permissions = -1;
		try {
			// If getAttribute returns null here, the NullPointerException from equalsIgnoreCase is
			// swallowed and -1 is returned.
			String value = getAttribute("permissions");
			if (com.esri.mo.axl
					.map.Util.isEmptyAttribute(value))
				value = getAttribute("PERMISSIONS");
			// 0 = read only, 1 = read/write
			if (value.equalsIgnoreCase("R")) {
				permissions = 0;
				return permissions;
			}
			if (value.equalsIgnoreCase("RW")) {
				permissions = 1;
				return permissions;
			}
		} catch (Exception e) {
		}
		return permissions;
	}

	/** Returns the array of <CODE>DataElement</CODE> objects. */
	public DataElement[] getDataElements() {

		// The cast fails with ClassCastException if a DATA child was not built as a DataElement by
		// the element factory.
		ElementNode[] nodes = com.esri.mo.axl
				.map.Util.getChildNodesByTagName(this, "DATA");
		DataElement[] elements = new DataElement[nodes.length];
		for (int i = 0, length = elements.length; i < length; i++)
			elements[i] = (DataElement) nodes[i];

		return elements;
	}

	/** Returns the category summary. */
	public String getSummary() {

		{
			// Throws NullPointerException when there is no SUMMARY child, since no null check is
			// made.
			SummaryElement summary = (SummaryElement) com.esri.mo.axl
					.map.Util.getFirstChildNodeByTagName(this, "SUMMARY");
			return summary.getDescription();
		}
	}
}
