/*
 * Declares the top-level layer group. It links to a DisplayManager and dispatches layer events to
 * registered listeners.
 */
package com.esri.mo.map.dpy;

public abstract interface Layerset extends GroupLayer {
    public abstract void setDisplayManager(DisplayManager displayManager);

    public abstract DisplayManager getDisplayManager();

    public abstract void addLayerListener(LayerListener listener);

    public abstract void removeLayerListener(LayerListener listener);

    public abstract void processLayerEvent(LayerEvent event);
}
