package com.esri.mo.ui.bean;

import com.esri.mo.data.feat.Cursor;

/**
 * such a result object contains a cursor to the selected features 
 * and the selected layer. 
 */

public class BasePick$Result {

    /**
     * Holds the picked layer and a cursor over the selected features.
     */
    private Cursor cursor;
    private com.esri.mo.map.dpy.Layer layer;

    public BasePick$Result(com.esri.mo.map.dpy.Layer theLayer, Cursor theCursor) {
        this.layer = theLayer;
        this.cursor = theCursor;
    }
    public Cursor getCursor() {
        return this.cursor;
    }
    public com.esri.mo.map.dpy.Layer getLayer() {
        return this.layer;
    }

}
