package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.dpy.BaseFeatureLayer;
import com.esri.mo.map.dpy.DisplayArea;

/**
* This class exists despite the fact FeatureLayer doesn't do much,
* because it implements a LayerRenderer and doesn't expect anybody to
* access it but the FeatureLayerDrawer and some magic LayerFactory eventually
*/
final class SourceFeatureLayer extends BaseFeatureLayer
{
    private final BaseImageLayerSource source;

    SourceFeatureLayer(BaseImageLayerSource source, FactoryTag tag)
    {
        this(source);
    }

    /**
     * No-op, because data is not fetched through this layer.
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
        // The subLayer's redraw value is reset to 0 before any drawing, even when nothing ends up
        // drawn.
        setNeedsRedraw(subLayer, 0);
        // only subLayer 1 draws, and only while the layer is shown
        if (subLayer == 1 && isShown())
            drawWithinScale(display, subLayer);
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

    private SourceFeatureLayer(BaseImageLayerSource source)
    {
        this.source = source;
    }
}
