package com.esri.mo.axl.map;

/**
*   The <RASTERSHIELDSYMBOL> element. 
*/
public class RasterShieldSymbolElement extends TextSymbolElement {
    public static final String TagName = "RASTERSHIELDSYMBOL";

    /**
    *  Sets the print mode attribute.
    */
    public void setPrintMode(String printMode) {
        // Print and label modes are stored as given, with no check on their values.
        setAttribute("printmode", printMode);
    }

    /**
    *  Returns the print mode attribute.
    */
    public String getPrintMode() {
        return getAttribute("printmode");
    }

    /**
    *  Sets the label mode attribute.
    */
    public void setLabelMode(String labelMode) {
        setAttribute("labelmode", labelMode);
    }

    /**
    *  Returns the label mode attribute.
    */
    public String getLabelMode() {
        return getAttribute("labelmode");
    }

    /**
    *   Sets the text position attribute.
    */
    public void setTextPosition(String textPosition) {
        // Taken as raw text; the getters expect the "x,y" form and read 0 for any part that is
        // missing or not an integer.
        setAttribute("textposition", textPosition);
    }

    /**
    *   Returns the X value the of the text position attribute.
    */
    public int getTextPositionX() {
        String textValue = getAttribute("textposition");
        int width = 0;
        try {
            String strX = null;
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(textValue, ",");
            strX = tokenizer.nextToken();
            width = Integer.parseInt(strX);
        } catch (Exception e) {
        }
        return width;
    }

    /**
    *   Returns the Y value of the text position attribute.
    */
    public int getTextPositionY() {
        String textValue = getAttribute("textposition");
        int height = 0;
        try {
            String strY = null;
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(textValue, ",");
            strY = tokenizer.nextToken();
            // The first token is discarded; e.g. "5,-3" gives -3.
            strY = tokenizer.nextToken();
            height = Integer.parseInt(strY);
        } catch (Exception e) {
        }
        return height;
    }

    /**
    *   Sets the boundary attribute.
    */
    public void setBoundary(boolean boundary) {
        // Written as "true" or "false"; getBoundary treats any other text, or none, as false.
        setAttribute("boundary", new Boolean(boundary).toString());
    }

    /**
     *   Returns the boundary attribute.
     */
    public boolean getBoundary() {
        try {
            return new Boolean(getAttribute("boundary")).booleanValue();
        } catch (Exception e) {
        }
        return false;
    }

    /**
    *  Sets the URL string, the string representation of the raster image URL .
    */
    public void setUrlString(String urlStr) {
        // The url and image attributes are independent; setting one leaves the other in place.
        setAttribute("url", urlStr);
    }

    /**
    *  Returns the URL string, the string representation of the raster image URL.
    */
    public String getUrlString() {
        return getAttribute("url");
    }

    /**
    *   Sets the image string that represents the marker image embedded within the RASTERSHIELDSYMBOL element.
    */
    public void setImageString(String imageStr) {
        setAttribute("image", imageStr);
    }

    /**
    *  Returns the image string that represents the marker image embedded within the RASTERSHIELDSYMBOL element.
    */
    public String getImageString() {
        return getAttribute("image");
    }

}
