/*
 * Pairs a value attribute with one SHIELDSYMBOL child. setShieldSymbol hands the new symbol and
 * the current one, located by ShieldSymbolElement.TagName, to Util.replaceChild.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * ShieldElement - AXL SHIELD element
 */
public class ShieldElement extends ElementNode {

    public static final String TagName = "SHIELD";

    public void setValue(String value) {
        setAttribute("value", value);
    }

    public String getValue() 
    {
        return getAttribute("value");

    } // end getValue

    public void setShieldSymbol(ShieldSymbolElement shieldSymbol) 
    {
        Util.replaceChild(this, shieldSymbol, getShieldSymbol());
    }

    public ShieldSymbolElement getShieldSymbol() 
    {
        return (ShieldSymbolElement) Util.getFirstChildNodeByTagName(this, ShieldSymbolElement.TagName);
    }

} // end ShieldElement
