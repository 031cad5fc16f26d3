/*
 * Symbol element for a hashed line, keeping tick and line thickness, interval, width, type and
 * color as attributes. The numeric getters fall back to fixed defaults instead of throwing when
 * text is missing, malformed or out of range, while the setters write whatever integer they
 * receive.
 */
package com.esri.mo.axl.map;

import com.esri.mo.map.draw.HashLineSymbol;

import java.awt.Color;

public class HashLineSymbolElement extends SymbolElement
{

    public HashLineSymbolElement()
    {
    }

    public int getTickThickness()
    {
        try
        {
            int tickThickness = Integer.parseInt(getAttribute("tickthickness"));
            // Thickness must be positive; zero, negative, missing or non-numeric text returns 1,
            // so a stored 0 reads back as 1.
            if(tickThickness > 0)
                return tickThickness;
        }
        catch(Exception ie) { }
        return 1;
    }

    public void setTickThickness(int tickthickness)
    {
        String tickThicknessText = (new Integer(tickthickness)).toString();
        setAttribute("tickthickness", tickThicknessText);
    }

    public int getLineThickness()
    {
        try
        {
            int thickness = Integer.parseInt(getAttribute("linethickness"));
            if(thickness > 0)
                return thickness;
        }
        catch(Exception ie) { }
        return 1;
    }

    public void setLineThickness(int thickness)
    {
        String thicknessText = (new Integer(thickness)).toString();
        setAttribute("linethickness", thicknessText);
    }

    public double getInterval()
    {
        try
        {
            // Util.stringToDouble receives 8 as its own default, and the result is kept only
            // within 1 to 100 inclusive, so a stored 150 or 0.5 reads as 8.
            double interval = Util.stringToDouble(getAttribute("interval"), 8D);
            if(interval >= 1.0D && interval <= 100D)
                return interval;
        }
        catch(Exception ie) { }
        return 8D;
    }

    public void setInterval(int interval)
    {
        // Setters take int while the getters return double, so a fractional interval or width can
        // only come from text already in the element.
        String intervalText = (new Integer(interval)).toString();
        setAttribute("interval", intervalText);
    }

    public double getWidth()
    {
        try
        {
            // Width accepts 0 to 100 inclusive, otherwise 6; for example 101 reads as 6 while 0 is
            // kept.
            double width = Util.stringToDouble(getAttribute("width"), 6D);
            if(width >= 0.0D && width <= 100D)
                return width;
        }
        catch(Exception ie) { }
        return 6D;
    }

    public void setWidth(int width)
    {
        String widthText = (new Integer(width)).toString();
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

    public Color getColor()
    {
        String color = getAttribute("color");
        Color def = HashLineSymbol.DEFAULT_SYMBOLCOLOR;
        return Util.getColor(color, def);
    }

    public void setColor(Color color)
    {
        String col = Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
        setAttribute("color", col);
    }

    public static final String TagName = "HASHLINESYMBOL";
}
