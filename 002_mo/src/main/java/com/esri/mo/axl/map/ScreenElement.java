/*
 * Stores the screen resolution as a dpi attribute and reads it back with a fallback of 96.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * ScreenElement - AXL SCREEN element
 */
public class ScreenElement extends ElementNode {

    public static final String TagName = "SCREEN";

    public void setDpi(int dpi) {
        setAttribute("dpi", new Integer(dpi).toString());
    }

    public int getDpi() {
        String s;
        int dpi = -1;

        s = this.getAttribute("dpi");
        if (false == Util.isEmptyAttribute(s)) {
            try {
                dpi = Integer.parseInt(s);
            } catch (Exception e) {
                dpi = -1;
            }
        }
        // A missing or unparsable value leaves dpi at -1, and that or any value of zero or less
        // becomes 96; "0" returns 96, while "120" returns 120.
        if (dpi <= 0) {
            dpi = 96;
        }
        return dpi;
    }
} // end ScreenElement
