/*
 * Builds a service-info request from dpi, toc and toctype attributes; the getters supply defaults
 * of 96 dpi and toc false.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * ServiceInfoRequestElement - AXL GET_SERVICE_INFO element
 */
public class ServiceInfoRequestElement extends ElementNode {

    public static final String TagName = "GET_SERVICE_INFO";

    public void setDpi(int dpi) {
        this.setAttribute("dpi", new Integer(dpi).toString());
    }

    public int getDpi() {
        String s;
        int dpi;

        s = this.getAttribute("dpi");
        // 96 is passed to Util.getInteger as its default, and a parsed value of zero or less is
        // also replaced by 96, so "0" reads as 96.
        dpi = Util.getInteger(s, 96);

        if (dpi <= 0) {
            dpi = 96;
        }
        return dpi;
    }

    public void setToc(boolean toc) {
        this.setAttribute("toc", toc ? "true" : "false");
    }

    public boolean getToc() {
        String s;

        s = this.getAttribute("toc");
        // Only a null attribute is replaced here, because Boolean's string constructor already
        // treats any text other than "true" in any case as false, so "yes" gives false.
        if (s == null) {
            s = "false";
        }
        return new Boolean(s).booleanValue();
    }

    public void setToctype(String toctype) {
        this.setAttribute("toctype", toctype);
    }

    public String getToctype() {
        return this.getAttribute("toctype");
    }
} // end ServiceInfoRequestElement
