/*
 * Keeps a showing legend selected when the legend panel gains focus. A suppression flag on the
 * panel skips exactly one focus gain. When nothing is selected, the first showing legend found
 * from index 0 is selected and announced with a toc event of id 4. When a legend is selected, only
 * the first one is considered. It stays selected if it is still showing; otherwise it is
 * deselected, and the next showing legend from its position is selected and announced the same
 * way.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.PassThroughException;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

class LegendFocusListener extends FocusAdapter
{
   LegendFocusListener(TocLegendPanel container) {
      this.legendControl = container;
   }

   private final TocLegendPanel legendControl;

   public final void focusGained(FocusEvent event) {
      try {
         // The focus suppression flag is used once: this focus gain is ignored and the flag is reset, so the
         // next one is handled.
         if (this.legendControl.isFocusSuppressed()) {
            this.legendControl.setFocusSuppressed(false);
         } else {
            List selectedLegends = this.legendControl.getToc().getSelectedLegends();
            List allLegends = this.legendControl.getToc().getAllLegends();

            // With no legends at all, nothing is selected and no event is fired.
            if (selectedLegends.isEmpty()) {
               if (!allLegends.isEmpty()) {
                  Legend firstLegend = TocLegendPanel.findShowingLegend(this.legendControl, allLegends, 0);
                  firstLegend.setSelected(true);
                  this.legendControl.getToc().fireTocEvent(new TocEvent(this.legendControl.getToc(),

                          4, firstLegend, event));
               }
               // Both lists are cleared once they have been used.
               allLegends.clear();
            } else {
               Legend selectedLegend = (Legend)selectedLegends.get(0);
               if (selectedLegend.isShowing()) {
                  selectedLegend.setSelected(true);
               } else {
                  selectedLegend.setSelected(false);
                  // The search starts at the old legend's index in the full list.
                  Legend showingLegend = TocLegendPanel.findShowingLegend(this.legendControl, allLegends, allLegends.indexOf(selectedLegend));
                  showingLegend.setSelected(true);
                  this.legendControl.getToc().fireTocEvent(new TocEvent(this.legendControl.getToc(),

                          4, showingLegend, event));
               }
            }
            selectedLegends.clear();
         }
      } catch (PassThroughException e) {
         throw e;
      }
   }
}
