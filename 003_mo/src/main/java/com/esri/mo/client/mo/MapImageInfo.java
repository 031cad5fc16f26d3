/*
 * Parses a '|'-separated server reply into an image file name, an image URL, a MapExtent and a
 * LayerList legend, in that order.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;

class MapImageInfo {
    private String filename;
    private String imageUrl;
    private MapExtent extent;
    private LayerList legend;
    public LayerList getLegend() {
        return this.legend;
    }
    public MapExtent getExtent() {
        return this.extent;
    }
    public String getImageUrl() {
        return this.imageUrl;
    }
    public String getFilename() {
        return this.filename;
    }
    public void set(String maString)
    throws AEException{
        StringTokenizer values=new StringTokenizer(maString,"|");
        this.filename=values.nextToken();
        this.imageUrl=values.nextToken();
        this.extent=new MapExtent(values.nextToken());
        // nextToken("") switches to an empty delimiter set, so LayerList receives the rest of the
        // string unsplit. That text starts just after the extent token, including its leading '|'.
        // Unlike in MapExtent, a missing token here escapes as NoSuchElementException instead of
        // AEException.
        this.legend=new LayerList(values.nextToken(""));
    }
    MapImageInfo(String maString)
    throws AEException{
        set(maString);
    }
    MapImageInfo(){
    }
}
