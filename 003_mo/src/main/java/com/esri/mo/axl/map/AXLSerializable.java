package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * Objects implementing AXLSerializable interface is able to write themselves into an XML document
 * in ArcXML format. They can also create their child objects from an XML document parsed from an
 * ArcXML response document.
 */
public interface AXLSerializable
{
	/**
	 * toAXL builds an element in the given document; fromAXL rebuilds children from a parsed
	 * response element.
	 */
	public ElementNode toAXL(XmlDocument doc) throws IOException;
	public void fromAXL(ElementNode node) throws IOException;
}
