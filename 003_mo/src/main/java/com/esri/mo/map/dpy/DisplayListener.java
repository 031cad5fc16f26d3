package com.esri.mo.map.dpy;

import java.util.EventListener;

/**
 * The DisplayListener interface defines means of detecting when a Display
 * (including a DisplayArea) begins drawing, has canceled a drawing, 
 * has completed a drawing, and when a Display of a DisplayArea has changed its 
 * extent.
 *
 * For convenience, the {@link DisplayAdapter} provides empty method stubs that can be overridden.
 * 
 * @see com.esri.mo.map.dpy.DisplayAdapter
 *
 */
public interface DisplayListener extends EventListener
{

  /**
   * Notification that a display extent event occured.
   * 
   * @param displayEvent
   * @see com.esri.mo.map.dpy.DisplayEvent#EXTENT
   */
  void extent(DisplayEvent displayEvent);

  /**
   * Notification that a display finish event occured.
   * 
   * @param displayevent
   * @see com.esri.mo.map.dpy.DisplayEvent#FINISH
   *
   */
  void finish(DisplayEvent displayevent);

  /**
   * Notification that a display cancel event occured.
   * 
   * @param displayevent
   * @see com.esri.mo.map.dpy.DisplayEvent#CANCEL
   *
   */
  void cancel(DisplayEvent displayevent);

  /**
   * Notification that a display start event occured.
   * 
   * @param displayevent
   * @see com.esri.mo.map.dpy.DisplayEvent#START
   *
   */
  void start(DisplayEvent displayevent);
}
