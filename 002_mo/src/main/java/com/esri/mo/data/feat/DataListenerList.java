package com.esri.mo.data.feat;

import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

/**
 * Delivers DataEvents to DataListeners by event ID, firing asynchronously as set at construction.
 */
class DataListenerList extends EventMulticaster {
  DataListenerList() {
    setAsynchronous(true);
  }

  /**
   * IDs 1 to 5 map to begun, newData, completed, cancelled and grouped; any other ID calls no
   * listener method.
   */
  protected void fireListenerEvent(EventListener listener, EventObject eventObject) {
    boolean guard = BaseDataset.guardFlag;
    DataEvent event = (DataEvent) eventObject;
    DataListener dataListener = (DataListener) listener;
    // Each case returns unless the guard flag is set, in which case it falls through to the next one.
    switch (event.getID()) {
    case 1:
      dataListener.begun(event);
      if (!guard)
        return;
    case 2:
      dataListener.newData(event);
      if (!guard)
        return;
    case 3:
      dataListener.completed(event);
      if (!guard)
        return;
    case 4:
      dataListener.cancelled(event);
      if (!guard)
        return;
    case 5:
      dataListener.grouped(event);
      break;
    default:
      break;
    }
  }
}
