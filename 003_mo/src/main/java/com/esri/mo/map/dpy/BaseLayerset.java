package com.esri.mo.map.dpy;

/**
 * BaseLayerset extends BaseGroupLayer and provides basic Layerset functionality,
 * such as the management of Layersets and the ability for Layers to be added and removed.
 * 
 * @see com.esri.mo.map.dpy.BaseGroupLayer
 * @see com.esri.mo.map.dpy.Layer
 * @see com.esri.mo.map.dpy.Layerset
 *
 */
public class BaseLayerset extends BaseGroupLayer
  implements Layerset
{

  /**
   * Processes LayerEvents by initiating event notification.
   * @param event 
   *
   */
  public void processLayerEvent(LayerEvent event)
  {
    // Every listener added through addLayerListener gets the event.
    _listeners.fireEvent(event);
  }

  /**
   * Removes a LayerListener registered with this Layerset. BaseLayerset does not implement this method.
   * 
   * @param listener 
   * @see com.esri.mo.map.dpy.Layerset#removeLayerListener
   *
   */
  public void removeLayerListener(LayerListener listener)
  {
  }

  /**
   * Adds a LayerListener to this Layerset instance.  
   * 
   * @param listener
   * @see com.esri.mo.map.dpy.Layerset#addLayerListener
   *
   */
  public void addLayerListener(LayerListener listener)
  {
    _listeners.add(listener);
  }

  public DisplayManager getDisplayManager()
  {
    return displayManager;
  }
  
  public void setDisplayManager(DisplayManager manager)
  {
    displayManager = manager;
  }
  
  /**
   * Null until setDisplayManager is called.
   */
  private DisplayManager displayManager;
  
  /**
   * Created with the object so the methods above never see null, unless a subclass reassigns this
   * protected field.
   */
  protected LayerEventMulticaster _listeners = new LayerEventMulticaster();

}
