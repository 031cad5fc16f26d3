/*
 * Describes a fill symbol by color, type, interval and boundary attributes, with the color,
 * interval and boundary getters falling back to a default instead of failing. Colors pass through
 * Util.setColor and Util.getColor, with SimpleFillSymbol.DEFAULT_SYMBOLCOLOR as the fallback.
 */
package com.esri.mo.axl.map;

import com.esri.mo.map.draw.SimpleFillSymbol;

import java.awt.Color;

/**
 * SimpleFillSymbolElement - AXL SIMPLEFILLSYMBOL element
 */
public class SimpleFillSymbolElement extends SymbolElement {

    public static final String TagName = "SIMPLEFILLSYMBOL";

    public void setColor(Color color) {
        // All four channels, alpha included, are handed to Util.setColor to build the attribute
        // string.
        setAttribute("color", Util.setColor(color.getRed(),
                color.getGreen(), color.getBlue(), color.getAlpha()));
    }

    public Color getColor() {
        String s;
        s = getAttribute("color");
        return Util.getColor(s, SimpleFillSymbol.DEFAULT_SYMBOLCOLOR);
    }

    public void setType(String type) {
        setAttribute("type", type);
    }

    public String getType() {
        return getAttribute("type");
    }

    public void setInterval(int interval) {
        setAttribute("interval", new Integer(interval).toString());
    }

    /**
     * setInterval stores an int, but this returns a double. 6.0 is both the parse default and the
     * answer for any value outside the range or any exception, so "2" and "150" both give 6.0
     * while "50" gives 50.0.
     */
    public double getInterval() {
        try {
            String s = getAttribute("interval");
            double interval = Util.stringToDouble(s, 6.0);
            // only values within 3..100 are accepted
            if (interval >= 3 && interval <= 100) {
                return interval;
            }
        } catch (Exception e) {
        }
        return 6.0;
    }

    public void setBoundary(boolean boundary) {
        setAttribute("boundary", new Boolean(boundary).toString());
    }

    public boolean getBoundary() {
        // Any exception during reading yields false, as does any value other than "true" in any
        // letter case.
        try {
            return new Boolean(getAttribute("boundary")).booleanValue();
        } catch (Exception e) {
            return false;
        }
    }
} // end SimpleFillSymbolElement
