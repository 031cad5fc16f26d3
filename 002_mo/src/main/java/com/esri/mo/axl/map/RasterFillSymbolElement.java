package com.esri.mo.axl.map;

/**
*   The <RASTERFILLSYMBOL> element.
*/
public class RasterFillSymbolElement extends SymbolElement {
    public static final String TagName = "RASTERFILLSYMBOL";

    /**
    *   Sets the boundary attribute.
    */
    public void setBoundary(boolean boundary) {
        // Stored as the text "true" or "false".
        setAttribute("boundary", new Boolean(boundary).toString());
    }

    /**
    *   Returns the boundary attribute.
    */
    public boolean getBoundary() {
        try {
            // Only "true" in any case reads as true; a missing or other value gives false.
            return new Boolean(getAttribute("boundary")).booleanValue();
        } catch (Exception e) {
        }
        return false;
    }

    /**
    *  Sets the URL string, the string representation of the raster image URL .
    */
    public void setUrlString(String urlStr) {
        setAttribute("url", urlStr);
    }

    /**
    *  Returns the URL string, the string representation of the raster image URL.
    */
    public String getUrlString() {
        return getAttribute("url");
    }

    /**
    *   Sets the image string that represents the image embedded within the RASTERFILLSYMBOL element.
    */
    public void setImageString(String imageStr) {
        setAttribute("image", imageStr);
    }

    /**
    *  Returns the image string that represents the image embedded within the RASTERFILLSYMBOL element.
    */
    public String getImageString() {
        return getAttribute("image");
    }
}
