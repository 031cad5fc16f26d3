/*
 * Routes each layer event to the listener's add, move or remove method by event ID and ignores
 * other IDs. The constructor turns asynchronous delivery off in the EventMulticaster base.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

class LayerEventMulticaster extends EventMulticaster 
{
  protected void fireListenerEvent(EventListener listener, EventObject event) {
    try {
      
      // The casts fail with ClassCastException for other event or listener types.
      LayerEvent layerEvent = (LayerEvent)event;
      LayerListener layerListener = (LayerListener)listener;
      switch (layerEvent.getID()) {
      case LayerEvent.ADD: 
        layerListener.add(layerEvent);
        break;
      case LayerEvent.MOVE: 
        layerListener.move(layerEvent);
        break;
      case LayerEvent.REMOVE: 
        layerListener.remove(layerEvent);
      }
      
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  

  LayerEventMulticaster() { setAsynchronous(false); }
}
