package com.esri.mo.axl.map;

/**
 * 
 * The MapRequestElement represents the GET_IMAGE element in the AXL
 * structure, a MAP element used as a request.
 */
public class MapRequestElement extends com.esri.mo.axl.map.MapElement {

	/**
	 * Only the tag name differs; all children and attributes are handled as in MapElement.
	 */
	public static final String TagName = "GET_IMAGE";

	public MapRequestElement() {
	}

}
