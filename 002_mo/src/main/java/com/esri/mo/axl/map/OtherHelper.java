package com.esri.mo.axl.map;

import com.esri.mo.map.draw.BaseSymbol;
import com.esri.mo.map.draw.Symbol;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;

/**
 * 
 * helper class to convert between the Symbol class and 
 * OtherElement in the AXL structure.
 * 
 */
public class OtherHelper {

	/**
	 * 
	 * Converts a Symbol into an OTHER element
	 * 
	 */
	public static OtherElement toAXL(XmlDocument doc, Symbol symbol) throws IOException {
		if (doc == null || symbol == null) {
			throw new IllegalArgumentException();
		}
		// The cast assumes the document maps OTHER to OtherElement; a null result means no class
		// is registered for the tag.
		OtherElement out = (OtherElement) doc.createElement(OtherElement.TagName);
		if (out == null) {
			throw new IncompleteDictionaryException();
		}
		out.setSymbol((SymbolElement) symbol.toAXL(doc));
		return out;
	}

	/**
	 * 
	 * Converts an OtherElement to a Symbol
	 * 
	 */
	public static Symbol fromAXL(OtherElement oe) throws IOException {
		// Passes null on to createSymbolFromAXL when the element has no symbol child.
		return BaseSymbol.createSymbolFromAXL(oe.getSymbol());
	}
}
