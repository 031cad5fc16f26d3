/*
 * Stores a coordinate-system id and its text as the id and string attributes of an XML element. It
 * moves both to and from a two-entry array, with the id first and the string second.
 */
package com.esri.mo.axl.geod;

import com.esri.mo.axl.map.Util;
import com.esri.mo.util.Resource;

public class BaseSysElement extends com.sun.xml.tree.ElementNode {
	// Toggled by mapToAXL while Resource.flagCount is non-zero
	public static boolean flag;

	public void setID(int id) {
		setAttribute("id", new Integer(id).toString());
	}
	public int getID() {
		// Throws NumberFormatException when the id attribute is absent or does not hold a decimal
		// int.
		return Integer.parseInt(getAttribute("id"));
	}

	public void setString(String string) {
		setAttribute("string", string);
	}
	public String getString() {
		return getAttribute("string");
	}

	public String[] createFromAXL() {
		boolean flag=BaseSysElement.flag;
		String[] parameters=new String[2];
		parameters[0]=getAttribute("id");
		parameters[1]=getAttribute("string");
		if (flag) Resource.flagCount++;
		return parameters;
	}

	public void mapToAXL(String values[]) {
		boolean flag=BaseSysElement.flag;
		// An empty entry leaves the current attribute in place, and the array needs at least two
		// entries.
		if (!Util.isEmptyAttribute(values[0])) setAttribute("id", values[0]);
		if (!Util.isEmptyAttribute(values[1])) setAttribute("string", values[1]);
		if (Resource.flagCount!=0) BaseSysElement.flag=!flag;
	}

}
