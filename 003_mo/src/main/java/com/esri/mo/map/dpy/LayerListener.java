/*
 * Callbacks for layers being added, moved or removed, dispatched by event ID from
 * LayerEventMulticaster.
 */
package com.esri.mo.map.dpy;

import java.util.EventListener;

public abstract interface LayerListener extends EventListener {
  public abstract void move(LayerEvent event);

  public abstract void remove(LayerEvent event);

  public abstract void add(LayerEvent event);
}
