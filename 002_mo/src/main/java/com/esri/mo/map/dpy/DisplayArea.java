/*
 * Declares one region of a display, with its own area, extent, size, background, Graphics2D and
 * transform pair, plus clear and dispose.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Transform;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;

public abstract interface DisplayArea {
    public abstract Envelope getArea();

    public abstract Envelope getExtent();

    public abstract Color getBackground();

    public abstract Dimension getSize();

    public abstract Graphics2D getGraphics();

    public abstract Transform getTransform();

    public abstract Transform getInverseTransform();

    public abstract void clear();

    public abstract void dispose();
}
