/*
 * Read-only view of an IMAGE element exposing its URL and PATH attributes, which are looked up by
 * upper-case names.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ImageLocationElement extends ElementNode  {
	public static final String  TagName = "IMAGE";	
	
	public String getURL() {
		return this.getAttribute("URL");
	}

	public String getPath() {
		return this.getAttribute("PATH");
	}
}
