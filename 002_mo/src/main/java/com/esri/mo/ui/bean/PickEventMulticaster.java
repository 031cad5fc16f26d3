/*
 * Sends one pick event to one listener according to the event id: 0 begins a pick, 1 reports found
 * data, and 2 ends it. An event with any other id reaches no listener method. The casts require a
 * PickEvent and a PickListener.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

class PickEventMulticaster extends EventMulticaster
{
   protected void fireListenerEvent(EventListener listener, EventObject object) {
      try {
         PickEvent event = (PickEvent)object;
         PickListener pickListener = (PickListener)listener;
         switch(event.getId()) {
            case 0:
               pickListener.beginPick(event);
               break;
            case 1:
               pickListener.foundData(event);
               break;
            case 2:
               pickListener.endPick(event);
         }
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
