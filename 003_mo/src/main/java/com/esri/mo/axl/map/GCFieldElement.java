/*
 * Element exposing a name and an id attribute as plain strings, with no parsing or defaults;
 * setters overwrite the attribute text and getters return it unchanged.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GCFieldElement extends ElementNode
{

    public GCFieldElement()
    {
    }

    public String getName()
    {
        return getAttribute("name");
    }

    public void setName(String name)
    {
        setAttribute("name", name);
    }

    public String getID()
    {
        return getAttribute("id");
    }

    public void setID(String id)
    {
        setAttribute("id", id);
    }

    public static final String TagName = "GCFIELD";
}
