/*
 * Layer source that rebuilds its layer from a sublayer snapshot and supplies each tile's image
 * URL.
 */
package com.esri.mo.map.img;

import com.esri.mo.map.dpy.LayerSource;

import java.io.IOException;
import java.net.URL;

public interface ImageLayerSource extends LayerSource
{
    
    void reconstructLayer(SubLayerSnapshot snapshot);
    
    java.net.URL getImageURL(Tile tile) throws java.io.IOException;
}
