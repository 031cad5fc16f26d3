package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/**
 * AXL SUMMARY element.
 */

public class SummaryElement extends ElementNode {

	public static final String TagName = "SUMMARY";
     
	
	/**
	 * Returns the description attribute, or an empty string if it is not set.
	 * @return description
	 */
	public String getDescription() {
		try {
			// Lower-case "desc" wins over "DESC"; an empty result means neither is set.
			String desc = getAttribute("desc");
			if (!com.esri.mo.axl.map.Util.isEmptyAttribute(desc))
				return desc;
			desc = getAttribute("DESC");
			if (!com.esri.mo.axl.map.Util.isEmptyAttribute(desc))
				return desc;
			return "";
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
}
