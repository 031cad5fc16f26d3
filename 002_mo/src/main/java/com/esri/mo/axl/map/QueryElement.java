package com.esri.mo.axl.map;

import com.esri.mo.axl.geod.FeatureCoordSysElement;
import com.esri.mo.axl.geod.FilterCoordSysElement;
import com.sun.xml.tree.ElementNode;

/**
 *   The <QUERY> element.
 */
public class QueryElement extends ElementNode {
    public static final String TagName = "QUERY";

    /**
     *  Sets the where attribute.
     */
    public void setWhere(String where) {
        setAttribute("where", where);
    }

    /**
     * Returns the where attribute.
     */
    public String getWhere() {
        return getAttribute("where");
    }

    /**
     *  Sets the join tables attribute using the specified array of table names.
     */
    public void setJoinTables(String[] joinTables) {
        // An empty array returns early and leaves any existing jointables attribute as it was.
        if (joinTables.length == 0) {
            return;
        }
        // Names are joined with commas and no spaces, e.g. {"a", "b", "c"} becomes "a,b,c".
        String joinTableStr = joinTables[0];
        for (int i = 1; i < joinTables.length; i++) {
            joinTableStr = joinTableStr + "," + joinTables[i];
        }
        setAttribute("jointables", joinTableStr);
    }

    /**
     *  Returns the join tables attribute as an array of table names.
     */
    public String[] getJoinTables() {
        // Splits on commas only; empty tokens are dropped, so "a,,b" yields two names, and spaces
        // around names are kept.
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(getAttribute("jointables"), ",");
        String[] joinTables = new String[tokenizer.countTokens()];
        int i = 0;
        while (tokenizer.hasMoreTokens()) {
            joinTables[i++] = tokenizer.nextToken();
        }
        return joinTables;
    }

    /**
     *  Set the feature limit attribute.
     */
    public void setFeatureLimit(int limit) {
        setAttribute("featurelimit", new Integer(limit).toString());
    }

    /**
     *  Returns the feature limit attribute.
     */
    public int getFeatureLimit() {
        // Throws NumberFormatException when the attribute is missing or not a whole number; there
        // is no default.
        return Integer.parseInt(getAttribute("featurelimit"));
    }

    /**
       *  Sets the sub fields.
       */
    public void setSubFields(String subFields) {
        setAttribute("subfields", subFields);
    }

    /**
     *  Returns the list of name of the sub fields.
     *  Returns null if subfields is equivalent to #ALL#
     */
    public String getSubFields() {
        // An empty attribute and "#ALL#" in any case both mean all fields and come back as null,
        // so callers see one marker for both.
        if (Util.isEmptyAttribute(getAttribute("subfields"))) {
            return null;
        }
        if (getAttribute("subfields").equalsIgnoreCase("#ALL#")) {
            return null;
        }
        return getAttribute("subfields");
    }

    /**
    *  Sets the feature coordinate system.
    */
    public void setFeatureCoordSys(FeatureCoordSysElement featureCoordSys) {
        FeatureCoordSysElement oldChild = getFeatureCoordSys();
        Util.replaceChild(this, featureCoordSys, oldChild);
    }

    /**
     * Returns the feature coordinate system.
     */
    public FeatureCoordSysElement getFeatureCoordSys() {
        return (FeatureCoordSysElement) Util.getFirstChildNodeByTagName(this, "FEATURECOORDSYS");
    }

    /**
    *  Sets the filter coordinate system.
    */
    public void setFilterCoordSys(FilterCoordSysElement filterCoordSys) {
        FilterCoordSysElement oldChild = getFilterCoordSys();
        Util.replaceChild(this, filterCoordSys, oldChild);
    }

    /**
    * Returns the filter coordinate system.
    */
    public FilterCoordSysElement getFilterCoordSys() {
        return (FilterCoordSysElement) Util.getFirstChildNodeByTagName(this, "FILTERCOORDSYS");
    }

    /**
     * Returns the buffer element
     */
    public BufferElement getBufferElement() {
        return (BufferElement) Util.getFirstChildNodeByTagName(this, "BUFFER");
    }

    /**
     * Sets the buffer element.
     */
    public void setBufferElement(BufferElement buffer) {
        BufferElement oldChild = getBufferElement();
        Util.replaceChild(this, buffer, oldChild);
    }
}
