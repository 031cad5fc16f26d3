package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.lbl.LabelEngine;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.RenderingHints;

/**
 * Ties one Layerset to three Displays, for the map, its labels and the selection, and to a label
 * engine, under a shared extent, size and rendering hints.
 */
public abstract interface DisplayManager {
    public abstract void setMapUnit(int paramInt);

    public abstract int getMapUnit();

    public abstract Display getMapDisplay();

    public abstract Layerset getLayerset();

    public abstract Display getLabelDisplay();

    public abstract LabelEngine getLabelEngine();

    public abstract Display getSelectionDisplay();

    public abstract boolean setExtent(Envelope paramEnvelope);

    public abstract Envelope getExtent();

    public abstract void setExtentLimit(Envelope paramEnvelope);

    public abstract Envelope getExtentLimit();

    public abstract boolean setSize(int paramInt1, int paramInt2);

    public abstract Dimension getSize();

    public abstract void redraw(Envelope paramEnvelope);

    public abstract void redraw();

    public abstract void addDisplayListener(DisplayListener paramDisplayListener);

    public abstract void removeDisplayListener(DisplayListener paramDisplayListener);

    public abstract RenderingHints getRenderingHints();

    public abstract void setRenderingHints(RenderingHints paramRenderingHints);

    public abstract void draw(Graphics paramGraphics, int paramInt1, int paramInt2, int paramInt3, int paramInt4);

    public abstract Envelope getPreviousExtent();

    public abstract boolean isCancelled();
}
