package com.esri.mo.map.dpy;

/**
 * Empty implementations, so a listener overrides only the events it needs.
 */
public class LayerAdapter implements LayerListener {
    public void add(LayerEvent paramLayerEvent) {
    }

    public void move(LayerEvent paramLayerEvent) {
    }

    public void remove(LayerEvent paramLayerEvent) {
    }
}
