/*
 * Delivers a MessageEvent to a MessageListener by its id: MESSAGE calls message, EXCEPTION calls
 * exception, and any other id is ignored.
 */
package com.esri.mo.util;

import java.util.EventListener;
import java.util.EventObject;

class MessageMulticaster extends EventMulticaster {

    protected void fireListenerEvent(EventListener listener, EventObject eventObject)
    {
      // These casts throw ClassCastException if other event or listener types reach this
      // multicaster.
      MessageEvent event = (MessageEvent)eventObject;

      MessageListener messageListener = (MessageListener)listener;
      switch (event.getId())
      {
      case MessageEvent.MESSAGE:
        messageListener.message(event);

        break;
      case MessageEvent.EXCEPTION:
        messageListener.exception(event);
      }
    }
  }
