/*
 * Element carrying a single integer count attribute.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GCCountElement extends ElementNode
{

    public GCCountElement()
    {
    }

    public int getGCCount()
    {
        // There is no default: a missing, empty or non-numeric count attribute makes
        // Integer.parseInt throw NumberFormatException.
        return Integer.parseInt(getAttribute("count"));
    }

    public void setGCCount(int count)
    {
        String countText = String.valueOf(count);
        setAttribute("count", countText);
    }

    private int count;
    public static final String TagName = "GCCOUNT";
}
