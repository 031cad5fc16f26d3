package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.Point;

import java.awt.event.MouseEvent;

/**
 * Placeholder tool module that ignores mouse press, release and drag events.
 */
class PlaceholderTool extends ToolHost {

  private Point startPoint;
  private Point endPoint;

  /**
   * Left empty so mouse presses, releases and drags do nothing in this mode.
   */
  public void mousePressed(MouseEvent e) {

  }

  public void mouseReleased(MouseEvent e) {
  }

  public void mouseDragged(MouseEvent e) {    
  }
}
