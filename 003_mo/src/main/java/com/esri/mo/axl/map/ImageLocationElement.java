/*
 * Read-only element exposing PATH and URL attributes, looked up by their upper-case names, with no
 * setters.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class ImageLocationElement extends ElementNode
{

    public ImageLocationElement()
    {
    }

    public String getPath()
    {
        return getAttribute("PATH");
    }

    public String getURL()
    {
        return getAttribute("URL");
    }

    public static final String TagName = "IMAGE";
}
