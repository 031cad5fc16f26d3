/*
 * Each click on a swatch fires a toc event with id 2 through the toc of the swatch's legend. The
 * event carries the legend, the swatch and the mouse event.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

final class SwatchMouseListener extends MouseAdapter
{
   private final Swatch swatch;

   private SwatchMouseListener(Swatch owner) {
      this.swatch = owner;
   }

   /**
    * The marker argument is never read; it only selects this constructor.
    */
   SwatchMouseListener(Swatch owner, EmptyMarkerTwo marker) {
      this(owner);
   }

   public void mouseClicked(MouseEvent event) {
      try {
         TocEvent tocEvent = new TocEvent(Swatch.getLegend(this.swatch).getToc(), 2, Swatch.getLegend(this.swatch), this.swatch,

            event);
         Swatch.getLegend(this.swatch).getToc().fireTocEvent(tocEvent);
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
