/*
 * Routes a feature selection event to the listener's selected or cleared method according to the
 * event's ID; any other ID is ignored.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.util.EventMulticaster;

import java.util.EventListener;
import java.util.EventObject;

class FeatureSelectionMulticaster extends EventMulticaster {
  protected void fireListenerEvent(EventListener listener, EventObject event) {
    try {
      // The casts fail with ClassCastException when another event or listener type is passed in.
      FeatureSelectionEvent featureEvent = (FeatureSelectionEvent)event;
      FeatureSelectionListener featureListener = (FeatureSelectionListener)listener;
      switch (featureEvent.getID()) {
      case FeatureSelectionEvent.FEATURESELECTED: 
        featureListener.selected(featureEvent);
        break;
      case FeatureSelectionEvent.FEATURECLEARED: 
        featureListener.cleared(featureEvent);
      }
      
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
}
