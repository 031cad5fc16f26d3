package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.dpy.DisplayArea;

/**
* This class exists to implement a LayerRenderer.
*/
final class SourceImageLayer extends BaseImageLayer
{
    private final BaseImageLayerSource source;

    SourceImageLayer(BaseImageLayerSource source, FactoryTag tag)
    {
        this(source);
    }

    /**
     * No-op, because this layer never requests data.
     */
    public void fetch(Envelope env, double noise, int subLayer, int subLayers)
    {
        return;
    }

    /**
* The LayerRenderer should be able to do the draw for a Layer.  But Layer was not designed that way.
*/
    public void draw(DisplayArea display, int subLayer)
            throws InterruptedException
    {
        setNeedsRedraw(subLayer, 0);
        // nothing is drawn here, the subLayer is only marked
        return;
    }

    /**
* Set whether or not this layer is shown.
* Overridden
*/
    public void setVisible(boolean show)
    {
        // The source is told about the change before the layer's own visibility changes.
        BaseImageLayerSource.setLayerVisible(source, this, show); // cascade visibility property to the source
        super.setVisible(show);
    }

    private SourceImageLayer(BaseImageLayerSource source)
    {
        this.source = source;
    }
}
