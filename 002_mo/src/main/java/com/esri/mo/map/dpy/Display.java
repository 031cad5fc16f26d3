/*
 * Declares a drawing surface backed by a BufferedImage, with its own extent, size, background,
 * rendering hints and offscreen-buffer factory. It hands out DisplayAreas for parts of the extent
 * and paints itself into a Graphics rectangle.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.util.Iterator;

public abstract interface Display {
    public abstract BufferedImage getImage();

    public abstract DisplayArea createDisplayArea(Envelope area);

    public abstract Iterator getDisplayAreas();

    public abstract RenderingHints getRenderingHints();

    public abstract void setRenderingHints(RenderingHints hints);

    public abstract void draw(Graphics g, int x, int y, int w, int h);

    public abstract void setOSBFactory(OSBFactory factory);

    public abstract OSBFactory getOSBFactory();

    public abstract Envelope getExtent();

    public abstract void setExtent(Envelope env);

    public abstract Color getBackground();

    public abstract void setBackground(Color color);

    public abstract Dimension getSize();

    public abstract void setSize(int w, int h);

    /**
     * The two-argument form gives no choice about the existing image; this form lets the caller
     * keep it.
     */
    public abstract void setSize(int w, int h, boolean keepImage);

    public abstract Transform getTransform();

    /**
     * Pairs with getTransform; ImageElement uses this inverse to turn pixel widths and heights
     * into map distances.
     */
    public abstract Transform getInverseTransform();

    public abstract void clear(Envelope area);
}
