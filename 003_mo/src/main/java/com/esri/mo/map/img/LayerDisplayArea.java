package com.esri.mo.map.img;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;
import com.esri.mo.map.dpy.DisplayArea;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
* LayerDisplayArea has no draw method because DisplayArea exists only so that ImageLayerSource
* can query the extent and size of the view
*/
final class LayerDisplayArea implements DisplayArea
{
    private final BaseImageServerLayer layer; // backpointer for sophisticated renderer stuff

    public void clear()
    {
    }

    private Dimension size;

    private Envelope extent;

    /**
     * Apart from getSize and getExtent, these methods return null or do nothing, so this area
     * cannot be drawn on.
     */
    public Transform getInverseTransform()
    {
        return null;
    }

    public Transform getTransform()
    {
        return null;
    }

    public void dispose()
    {
    }

    public Graphics2D getGraphics()
    {
        return null;
    }

    public Rectangle getBounds()
    {
        return null;
    }

    public Dimension getSize()
    {
        return size;
    }

    public Color getBackground()
    {
        return null;
    }

    /**
     * Returns null, unlike getExtent. Use getExtent for the view extent.
     */
    public Envelope getEnvelope()
    {
        return null;
    }

    /**
* Get the known extent of the display area.
*/
    public Envelope getExtent()
    {
        return extent;
    }

    public Envelope getArea()
    {
        return null;
    }

    /**
     * Because nothing is copied, later changes the caller makes to extent or size show through the
     * getters.
     */
    LayerDisplayArea(BaseImageServerLayer layer, Envelope extent,
            Dimension size)
    {
        this.layer = layer;
        this.extent = extent; // not copied
        this.size = size; // not copied
    }
}
