/*
 * Describes one input entry through width, type, description, label and id attributes; all but
 * width are stored and returned as plain text.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

public class GCInputElement extends ElementNode
{

    public GCInputElement()
    {
    }

    public int getWidth()
    {
        // Width has no fallback: a missing, empty or non-numeric attribute makes Integer.parseInt
        // throw NumberFormatException.
        return Integer.parseInt(getAttribute("width"));
    }

    public void setWidth(int width)
    {
        // Written in decimal via String.valueOf, so getWidth reads the same value back.
        String widthText = String.valueOf(width);
        setAttribute("width", widthText);
    }

    public String getType()
    {
        return getAttribute("type");
    }

    public void setType(String type)
    {
        setAttribute("type", type);
    }

    public String getDescription()
    {
        return getAttribute("description");
    }

    public void setDescription(String desc)
    {
        setAttribute("description", desc);
    }

    public String getLabel()
    {
        return getAttribute("label");
    }

    public void setLabel(String label)
    {
        setAttribute("label", label);
    }

    public String getID()
    {
        return getAttribute("id");
    }

    public void setID(String id)
    {
        setAttribute("id", id);
    }

    private int width;
    private String type;
    private String description;
    private String label;
    private String id;
    public static final String TagName = "GCINPUT";
}
