package com.esri.mo.map.dpy;

import java.util.EventObject;

/**
 * Event sent to a FeatureSelectionListener for selection operations, indicating when
 * features are selected or cleared.
 * @see com.esri.mo.map.dpy.FeatureSelectionListener
 */
public class FeatureSelectionEvent extends EventObject
{
  /**
   * Values returned by getID: 1 when a selection is cleared, 0 when features are selected.
   */
  public static final int FEATURECLEARED = 1;
  public static final int FEATURESELECTED = 0;

  /**
   *  Returns the identifier of this event.
   * @return
   */
  public int getID()
  {
    return eventId;
  }
 
  /**
   *  Returns the Layer that is the source of this event.
   * @return com.esri.mo.map.dpy.Layer
   */
  public Layer getLayer()
  {
    // The cast always succeeds because the constructor accepts only a Layer as the source.
    return (Layer)getSource();
  }

  public FeatureSelectionEvent(Layer selectionSource, int newEventId)
  {
    super(selectionSource);
    this.eventId = newEventId;
  }

  private int eventId;
}
