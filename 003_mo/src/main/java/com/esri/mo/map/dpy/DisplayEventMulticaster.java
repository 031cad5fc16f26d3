/*
 * Delivers one display event to one listener by switching on its ID: 0 calls start, 1 cancel, 2
 * finish and 3 extent, while any other ID does nothing.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

class DisplayEventMulticaster extends EventMulticaster {
  
  protected void fireListenerEvent(EventListener listener, EventObject event) { try {
      // Both casts throw ClassCastException if given another event or listener type.
      DisplayEvent displayEvent = (DisplayEvent)event;
      DisplayListener displayListener = (DisplayListener)listener;
      switch (displayEvent.getID()) {
      case 0: 
        displayListener.start(displayEvent);
        break;
      case 1: 
        displayListener.cancel(displayEvent);
        break;
      case 2: 
        displayListener.finish(displayEvent);
        break;
      case 3: 
        displayListener.extent(displayEvent);
      }
      
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
}
