/*
 * Declares the coordinator of a map view. It gives access to three displays (map, label and
 * selection) along with the layerset and the label engine. It also exposes the view's extent,
 * extent limit, size, map unit and rendering hints, and it redraws and draws the view. Listeners
 * are registered here for display events. ImageElement reaches the map display through a
 * layerset's manager to convert pixels to map units.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.lbl.LabelEngine;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.RenderingHints;

public abstract interface DisplayManager {
    public abstract void setMapUnit(int unit);

    public abstract int getMapUnit();

    public abstract Display getMapDisplay();

    public abstract Layerset getLayerset();

    public abstract Display getLabelDisplay();

    public abstract LabelEngine getLabelEngine();

    public abstract Display getSelectionDisplay();

    /**
     * setExtent and setSize return a boolean result rather than nothing.
     */
    public abstract boolean setExtent(Envelope env);

    public abstract Envelope getExtent();

    public abstract void setExtentLimit(Envelope limit);

    public abstract Envelope getExtentLimit();

    public abstract boolean setSize(int width, int height);

    public abstract Dimension getSize();

    public abstract void redraw(Envelope env);

    public abstract void redraw();

    public abstract void addDisplayListener(DisplayListener listener);

    public abstract void removeDisplayListener(DisplayListener listener);

    public abstract RenderingHints getRenderingHints();

    public abstract void setRenderingHints(RenderingHints hints);

    public abstract void draw(Graphics g, int x, int y, int width, int height);

    public abstract Envelope getPreviousExtent();

    public abstract boolean isCancelled();
}
