/*
 * Typed view of a SHIELD element: a value attribute plus one shield-symbol child, found by
 * ShieldSymbolElement.TagName.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ShieldElement extends ElementNode {
	public static final String TagName = "SHIELD";

	public ShieldSymbolElement getShieldSymbol() {
		return (ShieldSymbolElement) Util.getFirstChildNodeByTagName(this,
				ShieldSymbolElement.TagName);
	}

	public void setShieldSymbol(ShieldSymbolElement symbol) {
		// The current symbol is fetched first so that Util.replaceChild receives the node being
		// replaced.
		ShieldSymbolElement existing = getShieldSymbol();
		Util.replaceChild(this, symbol, existing);
	}

	public String getValue() {
		return getAttribute("value");
	}

	public void setValue(String value) {
		setAttribute("value", value);
	}
}
