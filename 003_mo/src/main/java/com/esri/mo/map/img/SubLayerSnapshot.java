package com.esri.mo.map.img;

import com.esri.mo.map.dpy.LayerInfo;

/**
 * Sublayer state recorded with each image, so that an image can be matched against later sublayer
 * configurations.
 */
public interface SubLayerSnapshot
{
    
    /**
* Determine whether the visibility and ordering of sublayers is the same.
*/
    public boolean isSimilar(SubLayerSnapshot other);
    
    /**
* Get the layer this image is rendering data for.
*/
    public ImageServerLayer getLayer();
    
    /**
* Is this sublayer visible?
*/
    public boolean isVisible(int subLayerIndex);
    
    /**
* Record the LayerInfo currently stored in a subLayer.
*/
    public LayerInfo getLayerInfo(int subLayerIndex);
    
    /**
* Get the number of sublayers.
*/
    public int size();
    
}
