/*
 * Callback for GroupLayer.traverse, called once for each layer visited and returning a boolean.
 */
package com.esri.mo.map.dpy;

public abstract interface LayerVisitor {
    public abstract boolean visiting(Layer layer);
}
