package com.esri.mo.map.dpy;

/**
 * LayerAdapter is a trivial implementation of the {@link LayerListener}.
 * This LayerAdapter can be used in place of a LayerListener, such as when 
 * only a few of the LayerListeners methods will actually provide functionality.
 * All methods are empty: Remove, Move, and Add.
 *
 */
public class LayerAdapter
  implements LayerListener
{

  /**
   * Notification that a layer remove event occured.
   * 
   * @param event
   * @see com.esri.mo.map.dpy.LayerEvent#REMOVE
   *
   */
  public void remove(LayerEvent event)
  {
  }

  /**
   * Notification that a layer move event occured.
   * 
   * @param event
   * @see com.esri.mo.map.dpy.LayerEvent#MOVE
   *
   */
  public void move(LayerEvent event)
  {
  }

  /**
   * Notification that a layer add event occured.
   * 
   * @param event
   * @see com.esri.mo.map.dpy.LayerEvent#ADD
   *
   */
  public void add(LayerEvent event)
  {
  }
}
