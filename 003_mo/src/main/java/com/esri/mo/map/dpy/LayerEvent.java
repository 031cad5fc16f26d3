package com.esri.mo.map.dpy;

import java.util.EventObject;

/**
 * The LayerEvent class describes a layer event. Layer events are sent to a LayerListener when a 
 * Layer is added or removed from a Layerset or when a Layers 
 * position changes. LayerEvent class supplies the type of an event and the Layer. 
 * 
 * @see com.esri.mo.map.dpy.LayerListener
 *
 */
public class LayerEvent extends EventObject
{

  /**
   * Notifies the LayerListener that a Layer was added to the Layerset.
   */
  public static final int ADD = 0;
  /**
   * Notifies the LayerListener that the position of a Layer has changed.
   */
  public static final int MOVE = 1;
  /**
   * Notifies the LayerListener that a Layer was removed from the Layerset.
   */
  public static final int REMOVE = 2;


  /**
   * Returns the identifer of this event. This value defines what type of event was fired.
   * 
   * @return
   */
  public int getID()
  {
    return eventId;
  }


  /**
   * Gets the Layer associated with this LayerEvent.
   *
   * @return
   */
  public Layer getLayer()
  {
    return layer;
  }

  /**
   * Creates a LayerEvent object for the specified layer event type.
   * 
   * @param layer
   * @param id
   */
  public LayerEvent(Layer layer, int id)
  {
    // EventObject rejects a null source, so the layer must not be null.
    super(layer);
    this.layer = layer;
    eventId = id;
  }


  /**
   * One of ADD, MOVE or REMOVE. Each matches a LayerListener method. It is stored without being
   * checked.
   */
  private int eventId;

  /**
   * This is the same object as the event source. Package code can reassign it, after which
   * getLayer and getSource may differ.
   */
  Layer layer;

}
