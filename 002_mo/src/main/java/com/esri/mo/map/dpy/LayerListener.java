/*
 * Receives layer list events: add, remove and move.
 */
package com.esri.mo.map.dpy;

import java.util.EventListener;

public abstract interface LayerListener extends EventListener {
    public abstract void add(LayerEvent event);

    public abstract void remove(LayerEvent event);

    public abstract void move(LayerEvent event);
}
