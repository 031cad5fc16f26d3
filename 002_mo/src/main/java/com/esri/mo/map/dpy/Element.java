package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Transform;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.MapData;
import com.esri.mo.map.draw.Symbol;

import java.awt.Graphics2D;

/**
 * A graphic held by a GraphicsLayer. clone() is redeclared public so an element can be copied
 * through this interface, since Object.clone is protected.
 */
public abstract interface Element extends MapData, Identifiable, Cloneable {
    public abstract void move(double paramDouble1, double paramDouble2);

    public abstract void transform(Transform paramTransform);

    public abstract void invalidate();

    public abstract void draw(Graphics2D paramGraphics2D, Symbol paramSymbol, int paramInt);

    public abstract void setDataID(DataID paramDataID);

    public abstract void setLayer(GraphicsLayer paramGraphicsLayer);

    public abstract Object clone();
}
