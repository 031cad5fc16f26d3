package com.esri.mo.util;

import java.util.EventListener;
import java.util.EventObject;

/**
 * MessageEventMulticaster passes message events on to a {@link MessageListener}
 * based on the event id. This is an internal class not available to users.
 */
class MessageEventMulticaster extends EventMulticaster
{
    /** Fires the message event based on the event id */
    protected void fireListenerEvent(EventListener listener, EventObject event)
    {
        // A wrong event or listener type throws ClassCastException, which EventDispatcher logs.
        MessageEvent messageEvent = (MessageEvent)event;
        MessageListener messageListener = (MessageListener)listener;

        // Id 0 goes to exception and id 1 to message. Any other id is dropped without notice.
        switch (messageEvent.getId())
        {
            case 0:
                messageListener.exception(messageEvent);
                if (MessageCentre.loopFlag)
                {
                    messageListener.message(messageEvent);
                }
                break;
            case 1:
                messageListener.message(messageEvent);
                break;
        }
    }
}
