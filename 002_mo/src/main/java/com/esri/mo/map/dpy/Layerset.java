package com.esri.mo.map.dpy;

/**
 * Top-level group with a display manager; ImageElement reads the map display through it.
 */
public abstract interface Layerset extends GroupLayer {
    public abstract void setDisplayManager(DisplayManager paramDisplayManager);

    public abstract DisplayManager getDisplayManager();

    public abstract void addLayerListener(LayerListener paramLayerListener);

    public abstract void removeLayerListener(LayerListener paramLayerListener);

    public abstract void processLayerEvent(LayerEvent paramLayerEvent);
}
