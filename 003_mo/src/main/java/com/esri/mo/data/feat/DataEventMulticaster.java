/*
 * Routes each DataEvent to the DataListener callback matching its ID (begun, new data, completed,
 * cancelled or grouped), with delivery switched to asynchronous when the multicaster is built.
 */
package com.esri.mo.data.feat;

import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

class DataEventMulticaster extends EventMulticaster
{
    protected void fireListenerEvent(EventListener listener, EventObject event)
    {
        DataEvent cd = (DataEvent)event;
        DataListener l = (DataListener)listener;
        // An ID outside the five cases falls through the switch, and no callback runs.
        switch (cd.getID())
        {
        case DataEvent.BEGUN:
            l.begun(cd);
            break;
        case DataEvent.NEWDATA:
            l.newData(cd);
            break;
        case DataEvent.COMPLETED:
            l.completed(cd);
            break;
        case DataEvent.CANCELLED:
            l.cancelled(cd);
            break;
        case DataEvent.GROUPED:
            l.grouped(cd);
            break;
        }
    }

    DataEventMulticaster()
    {
        setAsynchronous(true);
    }
}
