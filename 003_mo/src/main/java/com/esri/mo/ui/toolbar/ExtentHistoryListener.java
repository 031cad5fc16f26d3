/*
 * Adds each map extent change to the toolbar's extent history and refreshes its navigation
 * buttons, except for a change that arrives while the toolbar's navigating flag is set; start,
 * finish and cancel events are ignored.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.map.dpy.DisplayEvent;
import com.esri.mo.map.dpy.DisplayListener;
import com.esri.mo.util.History;

class ExtentHistoryListener implements DisplayListener {
   private final ZoomPanToolBar toolBar;

   public void extent(DisplayEvent event) {
      if (ZoomPanToolBar.isNavigating(this.toolBar)) {
         // Resetting the flag here means only one extent event is skipped per setting; the next
         // one is recorded again.
         ZoomPanToolBar.setNavigating(this.toolBar, false);
      } else {
         // The history is created lazily, on the first extent that is actually recorded.
         if (ZoomPanToolBar.getExtentHistory(this.toolBar) == null) {
            ZoomPanToolBar.setExtentHistory(this.toolBar, new History());
         }

         ZoomPanToolBar.getExtentHistory(this.toolBar).add(event.getExtent());
         ZoomPanToolBar.updateNavigationButtons(this.toolBar);
      }
   }

   public void finish(DisplayEvent event) {
   }

   public void cancel(DisplayEvent event) {
   }

   public void start(DisplayEvent event) {
   }

   ExtentHistoryListener(ZoomPanToolBar toolBar, ZoomPanConstructorMarker marker) {
      this(toolBar);
   }

   private ExtentHistoryListener(ZoomPanToolBar toolBar) {
      this.toolBar = toolBar;
   }
}
