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
        // Event IDs 1 to 5 map to the listener callbacks; any other ID reaches no callback and is
        // dropped.
        switch (cd.getID())
        {
        case 1:
            l.begun(cd);
            break;
        case 2:
            l.newData(cd);
            break;
        case 3:
            l.completed(cd);
            break;
        case 4:
            l.cancelled(cd);
            break;
        case 5:
            l.grouped(cd);
            break;
        }
    }

    DataEventMulticaster()
    {
        // Every multicaster of this kind runs in asynchronous mode.
        setAsynchronous(true);
    }
}
