/*
 * Symbol element for a gradient fill, storing a boundary flag, start and finish colors and a type
 * as attributes. Colors are converted through Util.getColor and Util.setColor, with the matching
 * GradientFillSymbol default passed as the fallback when reading.
 */
package com.esri.mo.axl.map;

import com.esri.mo.map.draw.GradientFillSymbol;

import java.awt.Color;

public class GradientFillSymbolElement extends SymbolElement
{

    public GradientFillSymbolElement()
    {
    }

    public boolean getBoundary()
    {
        try
        {
            // Missing or non-true text reads as false, and the catch turns any exception into
            // false as well.
            return (new Boolean(getAttribute("boundary"))).booleanValue();
        }
        catch(Exception ie)
        {
            return false;
        }
    }

    public void setBoundary(boolean boundary)
    {
        String value = (new Boolean(boundary)).toString();
        setAttribute("boundary", value);
    }

    public Color getFinishColor()
    {
        String finishCol = getAttribute("finishcolor");
        Color def = GradientFillSymbol.DEFAULT_FINISHCOLOR;
        return Util.getColor(finishCol, def);
    }

    public void setFinishColor(Color finishcolor)
    {
        // All four channels including alpha are passed to Util.setColor; a null color throws
        // NullPointerException here, as it does in setStartColor.
        String color = Util.setColor(finishcolor.getRed(), finishcolor.getGreen(), finishcolor.getBlue(), finishcolor.getAlpha());
        setAttribute("finishcolor", color);
    }

    public Color getStartColor()
    {
        String startCol = getAttribute("startcolor");
        Color def = GradientFillSymbol.DEFAULT_STARTCOLOR;
        return Util.getColor(startCol, def);
    }

    public void setStartColor(Color startcolor)
    {
        String color = Util.setColor(startcolor.getRed(), startcolor.getGreen(), startcolor.getBlue(), startcolor.getAlpha());
        setAttribute("startcolor", color);
    }

    public String getType()
    {
        return getAttribute("type");
    }

    public void setType(String type)
    {
        setAttribute("type", type);
    }

    public static final String TagName = "GRADIENTFILLSYMBOL";
}
