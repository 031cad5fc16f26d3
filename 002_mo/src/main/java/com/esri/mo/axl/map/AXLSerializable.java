package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * Any elements that can be serialized to AXL should implement this interface.
 */
public interface AXLSerializable
{
	/**
	 * Builds the AXL node for this object inside the given document.
	 */
	public ElementNode toAXL(XmlDocument doc) throws IOException;

	/**
	 * Reads this object's state back from an AXL element.
	 */
	public void fromAXL(ElementNode ele) throws IOException;
}
