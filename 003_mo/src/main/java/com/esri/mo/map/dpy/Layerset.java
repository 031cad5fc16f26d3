/*
 * A group layer that also fires layer events to registered listeners and holds a settable display
 * manager.
 */
package com.esri.mo.map.dpy;

public abstract interface Layerset extends GroupLayer {
  public abstract void processLayerEvent(LayerEvent event);

  public abstract void removeLayerListener(LayerListener listener);

  public abstract void addLayerListener(LayerListener listener);

  public abstract DisplayManager getDisplayManager();

  public abstract void setDisplayManager(DisplayManager manager);
}
