/*
 * DOM element pairing one exact attribute value with a symbol child and an optional label, forming
 * one class of a value map.
 */
package com.esri.mo.axl.map;

public class ExactElement extends ValueMapElement
{

    public ExactElement()
    {
    }

    public SymbolElement getSymbol()
    {
        // Looks up the symbol child by tag-name suffix, so differently named symbol elements such
        // as GRADIENTFILLSYMBOL can match.
        return (SymbolElement)Util.getFirstChildNodeByTagNameSuffix(this, "SYMBOL");
    }

    public void setSymbol(SymbolElement symbol)
    {
        Util.replaceChild(this, symbol, getSymbol());
    }

    public String getLabel()
    {
        return getAttribute("label");
    }

    public void setLabel(String label)
    {
        setAttribute("label", label);
    }

    public String getValue()
    {
        return getAttribute("value");
    }

    public void setValue(String value)
    {
        setAttribute("value", value);
    }

    private SymbolElement symbol;
    private String label;
    private String value;
    public static final String TagName = "EXACT";
}
