package com.esri.mo.map.dpy;

import java.util.EventListener;

/**
 * FeatureSelectionListener to FeatureLayer for selection operations, indicating when
 * features are selected or cleared.
 *
 */
public interface FeatureSelectionListener extends EventListener
{
  /**
   * Notification that a selection was cleared.
   * @param event com.esri.mo.map.dpy.FeatureSelectionEvent
   */
  public abstract void cleared(FeatureSelectionEvent event);

  /**
   * Notification that features were selected.
   * @param event com.esri.mo.map.dpy.FeatureSelectionEvent
   */
  public abstract void selected(FeatureSelectionEvent event);


}
