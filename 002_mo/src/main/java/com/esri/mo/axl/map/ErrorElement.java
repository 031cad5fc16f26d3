package com.esri.mo.axl.map;

import com.esri.mo.util.Resource;
import com.sun.xml.tree.ElementNode;

/**
 * Wraps an ERROR tag returned by the server.
 */
public class ErrorElement extends ElementNode {
	public static final String TagName = "ERROR"; 

	
	/**
	 * Falls back to a localized message when the code attribute is empty, so callers always get
	 * text.
	 */
	public java.lang.String getCode() {
		java.lang.String code = this.getAttribute("code");
		if (Util.isEmptyAttribute(code))
			code = Resource.formatMessage0("EEUnrecognizedErrorCode");

		return code;
	}

	
	/**
	 * The element's text (an element's node value is always null); falls back to the whole
	 * element as a string when it holds no text.
	 */
	public java.lang.String getDescription() {
		java.lang.String desc = Util.getNodeText(this);
		if (Util.isEmptyAttribute(desc))
			desc = this.toString();
		return desc;
	}


}
