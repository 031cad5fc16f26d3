package com.esri.mo.map.dpy;

/**
 * DisplayAdapter is a trivial implementation of the {@link DisplayListener}.
 * This DisplayAdapter can be used in place of a DisplayListener, such as when 
 * only a few of the DisplayListeners methods will actually provide functionality.
 * All methods are empty: extent, start, cancel, and finish.
 *
 */
public class DisplayAdapter
  implements DisplayListener
{
  
  /**
   * Notification that a display extent event occured.
   * 
   * @param displayevent
   * @see com.esri.mo.map.dpy.DisplayListener#extent
   *
   */ 
  public void extent(DisplayEvent displayevent)
  {
  }

  /**
   * Notification that a display finish event occured.
   * 
   * @param displayevent
   * @see com.esri.mo.map.dpy.DisplayListener#finish
   *
   */ 
  public void finish(DisplayEvent displayevent)
  {
  }

  /**
   * Notification that a display cancel event occured.
   * 
   * @param displayevent
   * @see com.esri.mo.map.dpy.DisplayListener#cancel
   *
   */ 
  public void cancel(DisplayEvent displayevent)
  {
  }

  /**
   * Notification that a display start event occured.
   * 
   * @param displayevent
   * @see com.esri.mo.map.dpy.DisplayListener#start
   *
   */ 
  public void start(DisplayEvent displayevent)
  {
  }
}
