/*
 * Gives empty bodies for all three LayerListener methods, so a subclass overrides only what it
 * needs.
 */
package com.esri.mo.map.dpy;

public class LayerAdapter implements LayerListener {
    public void add(LayerEvent event) {
    }

    public void move(LayerEvent event) {
    }

    public void remove(LayerEvent event) {
    }
}
