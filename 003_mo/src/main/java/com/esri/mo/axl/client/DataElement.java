package com.esri.mo.axl.client;

import com.sun.xml.tree.ElementNode;

/**
 * AXL DATA element.
 */
public class DataElement extends ElementNode {

	public static final String TagName = "DATA";
	
	/**
	 * Returns the type attribute of this data, or an empty string if it is not set.
	 * @return data type
	 */
	public String getType() {
		try {
			// Lower-case "type" takes precedence over "TYPE" when both are present.
			String type = getAttribute("type");
			if (!com.esri.mo.axl.map.Util.isEmptyAttribute(type))
				return type;
			type = getAttribute("TYPE");
			if (!com.esri.mo.axl.map.Util.isEmptyAttribute(type))
				return type;
			return "";
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Returns the index attribute of this data, or an empty string if it is not set.
	 * @return index position as a string
	 */
	public String getIndex() {
		try {
			// An empty string is returned when neither spelling is set, so callers parsing it as a
			// number must expect NumberFormatException.
			String index = getAttribute("index");
			if(!com.esri.mo.axl.map.Util.isEmptyAttribute(index))
				return index;
			index = getAttribute("INDEX");
			if (!com.esri.mo.axl.map.Util.isEmptyAttribute(index))
				return index;
			return "";
		} catch (RethrowableException barrier) {throw barrier;}
    }

}
