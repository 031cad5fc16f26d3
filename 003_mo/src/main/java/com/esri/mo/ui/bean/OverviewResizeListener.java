/*
 * On every resize, stores the overview map's current width and height as its preferred size, then
 * lets OverviewMap.handleResize react to the change.
 */
package com.esri.mo.ui.bean;

import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class OverviewResizeListener
  extends ComponentAdapter
{
  private final OverviewMap overviewMap;
  
  OverviewResizeListener(OverviewMap overviewMap)
  {
    this.overviewMap = overviewMap;
  }
  
  public void componentResized(ComponentEvent e)
  {
    Dimension size = new Dimension(this.overviewMap.getWidth(), this.overviewMap.getHeight());
    this.overviewMap.setPreferredSize(size);
    OverviewMap.handleResize(this.overviewMap);
  }
}
