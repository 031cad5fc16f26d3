package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/**
 * AXL COOKIEDATA element.
 */
public class CookieDataElement extends ElementNode {

	public static final String TagName = "COOKIEDATA";

    
	/**
	 * Returns the integer index held by the first DATA child of this element.
	 * @return data index
	 */
	public int getDataIndex() {
		try {
			// If no DATA child exists, data is null and the next line throws NullPointerException;
			// an empty or non-numeric index throws NumberFormatException.
			DataElement data = (DataElement)com.esri.mo.axl.map.Util.getFirstChildNodeByTagName(this, DataElement.TagName);
			return Integer.parseInt(data.getIndex());
		} catch (RethrowableException barrier) {throw barrier;}
    }
	
	/**
	 * Returns the name attribute, or an empty string if it is not set.
	 * @return name
	 */
	public String getName() {
		try {
			// Lower-case attribute is tried first, so when both spellings are set the lower-case
			// value wins.
			String name = getAttribute("name");
			if (!com.esri.mo.axl.map.Util.isEmptyAttribute(name))
				return name;
			name = getAttribute("NAME");
			if (!com.esri.mo.axl.map.Util.isEmptyAttribute(name))
				return name;
			return "";
		} catch (RethrowableException barrier) {throw barrier;}
    }
}
