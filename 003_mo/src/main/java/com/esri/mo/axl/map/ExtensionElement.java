/*
 * Generic container element holding arbitrary child elements plus a type attribute; children are
 * read all at once and appended one at a time.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ExtensionElement extends ElementNode
{

    public ExtensionElement()
    {
    }

    public ElementNode[] getElements()
    {
        return Util.getChildNodes(this);
    }

    public void addElement(ElementNode node)
    {
        Util.appendChild(this, node);
    }

    public String getType()
    {
        return getAttribute("type");
    }

    public void setType(String type)
    {
        setAttribute("type", type);
    }

    private String type;
    public static final String TagName = "EXTENSION";
}
