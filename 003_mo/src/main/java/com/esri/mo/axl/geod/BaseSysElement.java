package com.esri.mo.axl.geod;

import com.esri.mo.axl.client.RethrowableException;
import com.esri.mo.axl.map.Util;
import com.sun.xml.tree.ElementNode;

/**
 * AXL BaseSysElement.
 */
public class BaseSysElement extends ElementNode {

	/**
	 * Sets the id attribute from the first entry and the string attribute from the second entry,
	 * skipping entries that are empty.
	 */
    public void mapToAXL(String[] attributes) {
    	try {
    		// The array must have at least two entries or ArrayIndexOutOfBoundsException is
    		// thrown; an empty entry leaves the existing attribute unchanged.
    		if (!Util.isEmptyAttribute(attributes[0]))
				setAttribute("id", attributes[0]);
			if (!Util.isEmptyAttribute(attributes[1]))
				setAttribute("string", attributes[1]);
    	} catch (RethrowableException barrier){throw barrier;}
     }

	/**
	 * Returns the attributes found in this BaseSysElement.
	 * - Zero'th element contains the id attribute.
	 * - First element contains the string attribute.
	 * @return array string attributes
	 */
	public String[] createFromAXL() {
		try {
			String[] attrs = new String[2];
			// Order matches mapToAXL: index 0 is id, index 1 is string.
			attrs[0] = getAttribute("id");
			attrs[1] = getAttribute("string");
			return attrs;
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Returns the string attribute of this BaseSysElement.
	 * @return the string attribute
	 */
    public String getString() {
		return getAttribute("string");
    }
    
	/**
	 * Updates the string attribute with the <code>String</code> argument passed in.
	 * @param value the value to set.
	 */
    public void setString(String value) {
		setAttribute("string", value);
    }
    
	/**
	 * Returns the id attribute of this BaseSysElement as an <code>int</code>.
	 * @return the id value
	 */
    public int getID() {
		try {
			// Throws NumberFormatException when id is unset or not an integer.
			return Integer.parseInt(getAttribute("id"));
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
	/**
	 * Updates the <code>int</code> <code>String</code> id attribute with the <code>int</code> argument passed in.
	 * @param id the id value to set.
	 */
    public void setID(int id) {
		try {
			String value = new Integer(id).toString();
			setAttribute("id", value);
		} catch (RethrowableException barrier) {throw barrier;}
    }
    
}
