package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Holds a value and id as attributes; both getters return the attribute text unchanged.
 */
public class GCTagElement extends ElementNode
{

    public GCTagElement()
    {
    }

    public String getValue()
    {
        return getAttribute("value");
    }

    public void setValue(String value)
    {
        setAttribute("value", value);
    }

    public String getID()
    {
        return getAttribute("id");
    }

    public void setID(String id)
    {
        setAttribute("id", id);
    }

    private String value;
    private String id;
    public static final String TagName = "GCTAG";
}
