package com.esri.mo.map.dpy;

/**
 * FeatureSelectionAdapter is a trivial implementation of the FeatureSelectionListener.
 * This FeatureSelectionAdapter can be used in place of a FeatureSelectionListener, such as when 
 * only a few of the FeatureSelectionListeners methods will actually provide functionality.
 * All methods are empty: Selected and Cleared.
 *
 */
public class FeatureSelectionAdapter
  implements FeatureSelectionListener
{

  /**
   * Notification of the FeatureClearedEvent event
   * @param featureSelectionEvent com.esri.mo.map.dpy.FeatureSelectionEvent
   */
  public void cleared(FeatureSelectionEvent featureSelectionEvent) 
  {
  }

  /**
   * Notification of the FeatureSelectedEvent event
   * @param featureSelectionEvent com.esri.mo.map.dpy.FeatureSelectionEvent
   */
  public void selected(FeatureSelectionEvent featureSelectionEvent)
  {
  }
}
