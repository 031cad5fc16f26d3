/*
 * Declares a graphic element that carries map data and an identity. It can be moved by an offset
 * or transformed, drawn with a symbol on a Graphics2D, tied to a graphics layer, and cloned.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.MapData;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;

public abstract interface Element extends MapData, Identifiable, Cloneable {
    public abstract void move(double dx, double dy);

    public abstract void transform(Transform transform);

    public abstract void invalidate();

    public abstract void draw(Graphics2D graphics, Symbol symbol, int drawGeoMode);

    public abstract void setDataID(DataID id);

    public abstract void setLayer(GraphicsLayer graphicsLayer);

    public abstract Object clone();
}
