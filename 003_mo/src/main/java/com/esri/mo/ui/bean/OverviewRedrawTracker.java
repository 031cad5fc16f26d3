/*
 * Keeps a lock-guarded count of displays in progress, raised by each start event and lowered by
 * each finish event, and redraws the overview map when the count falls to zero.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.DisplayAdapter;
import com.esri.mo.map.dpy.DisplayEvent;

// Redraws the overview map once every started display has finished.
class OverviewRedrawTracker
  extends DisplayAdapter
{
  int activeDisplays;
  private final OverviewMap overviewMap;
  
  OverviewRedrawTracker(OverviewMap overviewMap)
  {
    this.overviewMap = overviewMap;
    this.activeDisplays = 0;
  }
  
  public synchronized void finish(DisplayEvent e)
  {
    // Two starts give 2; the first finish leaves 1 without a redraw, and the second reaches 0 and
    // redraws.
    this.activeDisplays -= 1;
    if (this.activeDisplays == 0) {
      this.overviewMap.redraw();
    }
  }
  
  public synchronized void start(DisplayEvent e)
  {
    this.activeDisplays += 1;
  }
}
