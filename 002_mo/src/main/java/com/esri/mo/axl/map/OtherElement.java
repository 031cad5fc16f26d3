package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * 
 * Represents the OTHER element, which holds a label and a symbol.
 * 
 * 
 */
public class OtherElement extends ElementNode {

	public static final String TagName = "OTHER";

	public OtherElement() {
	}

	/**
	 * 
	 * Sets label
	 * 
	 */
	public void setLabel(String label) {
		setAttribute("label", label);
	}

	/**
	 * 
	 * Gets label
	 * 
	 */
	public String getLabel() {
		return getAttribute("label");
	}

	/**
	 * 
	 * Sets the symbol sub-element
	 * 
	 */
	public void setSymbol(SymbolElement symbol) {
		Util.replaceChild(this, symbol, getSymbol());
	}

	/**
	 * 
	 * Gets the symbol element
	 * 
	 */
	public SymbolElement getSymbol() {
		// Suffix match, so any child whose tag ends in SYMBOL counts as the symbol.
		return (SymbolElement) Util.getFirstChildNodeByTagNameSuffix(this, "SYMBOL");
	}
}
