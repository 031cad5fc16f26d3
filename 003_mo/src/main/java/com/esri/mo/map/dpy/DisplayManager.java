package com.esri.mo.map.dpy;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.map.lbl.LabelEngine;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.RenderingHints;

/**
 * The DisplayManager interface manages the Display mechanisms.
 *
 */
public interface DisplayManager
{


  /**
   * Indicates whether a drawing action has been canceled.
   * 
   * @return
   */
  boolean isCancelled();

  /**
   * Returns the previous extent.
   * 
   * @return
   */
  Envelope getPreviousExtent();

  /**
   * Draws the current map onto the indicated Graphics.
   * 
   * @param graphics
   * @param x
   * @param y
   * @param width
   * @param height
   */
  void draw(Graphics graphics, int x, int y, int width, int height);

  /**
   *  Sets the RenderingHints object, which defines a set of preferences for rendering with the java.awt.Graphics2D.
   *  
   * @param hints
   */
  void setRenderingHints(RenderingHints hints);

  /**
   * Returns the RenderingHints object, which defines a set of preferences for rendering with the java.awt.Graphics2D.
   * 
   * @return
   */
  RenderingHints getRenderingHints();

  /**
   * Removes a DisplayListener registered with this DisplayManager instance.
   * 
   * @param listener
   */
  void removeDisplayListener(DisplayListener listener);

  /**
   * Adds a DisplayListener to this DisplayManager instance.
   * 
   * @param listener
   */
  void addDisplayListener(DisplayListener listener);

  /**
   * Repaints the Map.
   */
  void redraw();

  /**
   * Repaints the Map for the specified Envelope.
   * 
   * @param envelope
   */
  void redraw(Envelope envelope);

  /**
   * Returns the size of the Map.
   *  
   * @return
   */
  Dimension getSize();

  /**
   * Sets the size for the Display object. Returns true if the
   * size is changed.
   * 
   * @param width
   * @param height
   * @return
   */
  boolean setSize(int width, int height);

  /**
   * Returns the extent limit of the map Display.
   * 
   * @return
   */
  Envelope getExtentLimit();
  
  /**
   * Sets the extent limit of the map Display.
   * 
   * @param bounds
   */
  void setExtentLimit(Envelope bounds);

  /**
   * Returns the Envelope of the drawn map Display.
   * 
   * @return
   */
  Envelope getExtent();


  /**
   * Sets the Envelope of the Display. This in turn redraws content to fit.
   * 
   * @param bounds
   */
  boolean setExtent(Envelope bounds);

  /**
   * Returns the Display object for selected features.
   * 
   * @return
   */
  Display getSelectionDisplay();

  /**
   * Returns the LabelEngine for this Map instance.
   * 
   * @return
   */
  LabelEngine getLabelEngine();

  /**
   * Returns the Display object for labels.
   * 
   * @return
   */
  Display getLabelDisplay();

  /**
   * Returns the Layerset for this Map instance.
   * 
   * @return
   */
  Layerset getLayerset();

  /**
   * Returns the main map Display object. This Display is where the bulk of the
   * map is drawn into.
   * 
   * @return
   */
  Display getMapDisplay();

  /**
   * Returns the value that represents the Unit for this Map instance, for example 
   * Unit.METER.
   * 
   * @return
   */
  int getMapUnit();

  /**
   * Sets the value that represents the Unit for the Map instance, for example 
   * Unit.METER.
   * 
   * @param mapUnit
   */
  void setMapUnit(int mapUnit);

}
