package com.esri.mo.map.img;

import com.esri.mo.map.dpy.GroupLayer;

/**
 * ImageServerLayer draws images each of which is generated and returned by an ImageServer.
 * Each image has a rectangular "native" extent, expressed in geographical coordinates.
 * 
*/
public interface ImageServerLayer extends GroupLayer, ImageLayer
{
    
    void reverse();
    
    /**
* Normally true, but could be constrained by the data source to vary the images. For example, a
* MrSID source might have been created such that it would not want to generate an image in certain
* intervals of scale. This would be considered false by the ImageServerLayerFactory, and keep it from
* creating more than one for this source. Other things (not enforced by the layer factory)
* should nevertheless arrange to create only one layer of this type on this source.
*/
    public boolean getCanChangeOnScale();
    
    /**
* Is there one image server layer on this source?
*/
    public boolean getCanChange();
    
    /**
* Specify whether there is one or possibly more (we don't know.)
*/
    public void setCanChange(boolean canChange);
    
    /**
     * Captures the current sublayer visibility and order. Each image keeps its snapshot, and
     * isSimilar tells whether a later snapshot still matches that image.
     */
    public SubLayerSnapshot constructSubLayerSnapshot();
}
