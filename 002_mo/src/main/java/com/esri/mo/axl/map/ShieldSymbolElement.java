/*
 * Describes a shield symbol through threed, font, type and size attributes. The Type_ constants
 * list type strings, but setType stores any string unchecked.
 */
package com.esri.mo.axl.map;

/**
 * ShieldSymbolElement - AXL SHIELDSYMBOL element
 */
public class ShieldSymbolElement extends SymbolElement
{

    public static final String TagName = "SHIELDSYMBOL";
    public static final String Type_Interstate = "Interstate";
    public static final String Type_USRoad = "USRoad";
    public static final String Type_Rect = "Rect";
    public static final String Type_Oval = "Oval";
    public static final String Type_Mexican = "Mexican";

    public void setThreeD(boolean threeD)
    {
        this.setAttribute("threed", new Boolean(threeD).toString());
    }

    public boolean getThreeD()
    {
            // Boolean's string constructor yields true only for "true" in any letter case, so a
            // missing or different value reads as false.
            return new Boolean(this.getAttribute("threed")).booleanValue();
    }

    public void setFont(String font)
    {
        this.setAttribute("font", font);
    }

    public String getFont()
    {
        return this.getAttribute("font");
    }

    public void setType(String type)
    {
        this.setAttribute("type", type);
    }

    public String getType()
    {
        return this.getAttribute("type");
    }

    public void setSize(int size)
    {
        this.setAttribute("size", new Integer(size).toString());
    }

    public int getSize()
    {
            // parseInt throws NumberFormatException when size is missing or not a whole number;
            // unlike the dpi getters there is no default.
            return  Integer.parseInt(this.getAttribute("size"));
    }
    
} // end ShieldSymbolElement
