/*
 * XML element node for the NORTHARROW tag: it exposes the tag's styling and placement attributes
 * as raw strings and can build a NorthArrow map element from itself. createFromAXL creates an
 * empty NorthArrow and lets it read this node through fromAXL. Any exception is logged through
 * MessageCentre and turns into a null result, so callers must check for null.
 */
package com.esri.mo.axl.ui;

import com.esri.mo.axl.map.CreatableFromAXL;
import com.esri.mo.axl.map.Util;
import com.esri.mo.map.dpy.Element;
import com.esri.mo.map.dpy.NorthArrow;
import com.esri.mo.util.MessageCentre;
import com.sun.xml.tree.ElementNode;

public class NorthArrowElement extends ElementNode implements CreatableFromAXL {

    public static final String TagName = "NORTHARROW";

    public String getTransparency() {
        return getAttribute("transparency");
    }

    public void setTransparency(String transparency) {
        setAttribute("transparency", transparency);
    }

    public String getSize() {
        return getAttribute("size");
    }

    public void setSize(String size) {
        setAttribute("size", size);
    }

    public String getShadow() {
        return getAttribute("shadow");
    }

    public void setShadow(String shadow) {
        setAttribute("shadow", shadow);
    }

    public String getOverlap() {
        return getAttribute("overlap");
    }

    public void setOverlap(String overlap) {
        setAttribute("overlap", overlap);
    }

    public String getOutline() {
        return getAttribute("outline");
    }

    public void setOutline(String outline) {
        setAttribute("outline", outline);
    }

    public String getAntialiasing() {
        return getAttribute("antialiasing");
    }

    public void setAntialiasing(String antialiasing) {
        setAttribute("antialiasing", antialiasing);
    }

    public String getAngle() {
        return getAttribute("angle");
    }

    public void setAngle(String angle) {
        setAttribute("angle", angle);
    }

    public String getType() {
        return getAttribute("type");
    }

    public void setType(String type) {
        setAttribute("type", type);
    }

    /**
     * Unlike the other getters, this one reads the attribute "coords" and passes its value through
     * Util.replaceSeparators before returning it. The setter stores its argument as given, so get
     * and set are not exact inverses.
     */
    public String getCoord() {
        return Util.replaceSeparators(getAttribute("coords"));
    }

    public void setCoord(String coords) {
        setAttribute("coords", coords);
    }

    public Element createFromAXL() {
        NorthArrow northArrow = new NorthArrow();
        try {
            northArrow.fromAXL(this);
        } catch (Exception e) {
            MessageCentre.get().log(this, e);
            return null;
        }
        return northArrow;
    }

}
