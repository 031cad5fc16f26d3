package com.esri.mo.axl.map;

/**
*   The <RASTERMARKERSYMBOL> element.
*/
public class RasterMarkerSymbolElement extends SymbolElement {
    public static final String TagName = "RASTERMARKERSYMBOL";

    /**
    *  Sets the size to the specified width and height.
    */
    public void setSize(int width, int height) {
        // Stored as "width,height", e.g. setSize(16, 24) writes "16,24"; the getters split on the
        // comma.
        String value = width + "," + height;
        setAttribute("size", value);
    }

    /**
    *   Returns the width from the size attribute.
    */
    public int getSizeX() {
        // Width is the first comma-separated token; a missing, empty or non-numeric size yields 0
        // instead of an error.
        String sizeValue = getAttribute("size");
        int width = 0;
        try {
            String strX = null;
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(sizeValue, ",");
            strX = tokenizer.nextToken();
            width = Integer.parseInt(strX);
        } catch (Exception e) {
        }
        return width;
    }

    /**
    *   Returns the height from the size attribute.
    */
    public int getSizeY() {
        String sizeValue = getAttribute("size");
        int height = 0;
        try {
            String strY = null;
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(sizeValue, ",");
            strY = tokenizer.nextToken();
            // The second nextToken call moves past the width; "16,24" gives 24, and a size with
            // only one value gives 0.
            strY = tokenizer.nextToken();
            height = Integer.parseInt(strY);
        } catch (Exception e) {
        }
        return height;
    }

    /**
    *   Sets the hot spot to the specified x and y coordinates.
    */
    public void setHotSpot(int x, int y) {
        // Same "x,y" form as size, read back by getHotSpotX and getHotSpotY with 0 for any
        // unreadable part.
        String value = x + "," + y;
        setAttribute("hotspot", value);
    }

    /**
    *   Returns the horizontal coordinate of the hot spot.
    */
    public int getHotSpotX() {
        String hotSpotValue = getAttribute("hotspot");
        int x = 0;
        try {
            String strX = null;
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(hotSpotValue, ",");
            strX = tokenizer.nextToken();
            x = Integer.parseInt(strX);
        } catch (Exception e) {
        }
        return x;
    }

    /**
    *  Returns the vertical coordinate of the hot spot.
    */
    public int getHotSpotY() {
        String hotSpotValue = getAttribute("hotspot");
        int y = 0;
        try {
            String strY = null;
            java.util.StringTokenizer tokenizer = new java.util.StringTokenizer(hotSpotValue, ",");
            strY = tokenizer.nextToken();
            // Skips x and reads y from the second token.
            strY = tokenizer.nextToken();
            y = Integer.parseInt(strY);
        } catch (Exception e) {
        }
        return y;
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
     * Sets the image string that represents the marker image embedded within the RASTERMARKERSYMBOL element.
     */
    public void setImageString(String imageStr) {
        setAttribute("image", imageStr);
    }

    /**
     * Returns the image string that represents the marker image embedded within the RASTERMARKERSYMBOL element.
     */
    public String getImageString() {
        return getAttribute("image");
    }

    /**
     *  Sets the UseCentroid attribute.
     */
    public void setUseCentroid(boolean useCentroid) {
        setAttribute("usecentroid", new Boolean(useCentroid).toString());
    }

    /**
     *  Returns the UseCentroid attribute.
     */
    public boolean getUseCentroid() {
        try {
            // Only "true" in any case reads as true; missing or other text gives false.
            return new Boolean(getAttribute("usecentroid")).booleanValue();
        } catch (Exception e) {
        }
        return false;
    }
}
