package com.esri.mo.axl.map;

/**
 *   The <RANGE> element.
 */
public class RangeElement extends ValueMapElement {
    public static final String TagName = "RANGE";

    /**
     * Sets the lower value.
     */
    public void setLower(String lower) {
        // Bounds are stored as strings; RangeHelper formats and parses them with the lookup field.
        setAttribute("lower", lower);
    }

    /**
     * Returns the lower value.
     */
    public String getLower() {
        return getAttribute("lower");
    }

    /**
     * Sets the upper value of the range.
     */
    public void setUpper(String upper) {
        setAttribute("upper", upper);
    }

    /**
     * Returns the upper value of the range.
     */
    public String getUpper() {
        return getAttribute("upper");
    }

    /**
     * Sets the equality.
     */
    public void setEquality(String equality) {
        setAttribute("equality", equality);
    }

    /**
     * Returns the equality.
     */
    public String getEquality() {
        return getAttribute("equality");
    }

    /**
     * Sets the label.
     */
    public void setLabel(String label) {
        setAttribute("label", label);
    }

    /**
     * Returns the label.
     */
    public String getLabel() {
        return getAttribute("label");
    }

    /**
    *  Sets the symbol
    */
    public void setSymbol(SymbolElement symbol) {
        SymbolElement oldChild = getSymbol();
        Util.replaceChild(this, symbol, oldChild);
    }

    /**
     * Returns the symbol
     */
    public SymbolElement getSymbol() {
        // Matches any child whose tag ends in SYMBOL, so every symbol kind such as
        // RASTERFILLSYMBOL is found; the first one wins and setSymbol replaces it.
        return (SymbolElement) Util.getFirstChildNodeByTagNameSuffix(this, "SYMBOL");
    }
}
