package com.esri.mo.ui.bean;

import com.esri.mo.axl.client.csg3CatchImpl;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.List;

/**
 * Focus listener for the legend container that leaves one showing legend selected whenever focus
 * arrives.
 */
class LegendFocusListener extends FocusAdapter
{
   LegendFocusListener(LegendContainer container) {
      this.legendControl = container;
   }

   private final LegendContainer legendControl;

   public final void focusGained(FocusEvent event) {
      try {
         // The skip flag is used once: this focus gain is ignored and the flag is reset, so the
         // next one is handled.
         if (this.legendControl.isSkipFocus()) {
            this.legendControl.setSkipFocus(false);
         } else {
            List selectedLegends = LegendContainer.getToc(this.legendControl).getSelectedLegends();
            List allLegends = LegendContainer.getToc(this.legendControl).getAllLegends();

            // With nothing selected, the first showing legend, searched from index 0, is selected
            // and a TocEvent with id 4 is fired.
            if (selectedLegends.isEmpty()) {
               if (!allLegends.isEmpty()) {
                  Legend firstLegend = LegendContainer.findShowingLegend(this.legendControl, allLegends, 0);
                  firstLegend.setSelected(true);
                  LegendContainer.getToc(this.legendControl).fireTocEvent(new TocEvent(LegendContainer.getToc(this.legendControl),

                          4, firstLegend, event));
               }
               allLegends.clear();
            } else {
               Legend selectedLegend = (Legend)selectedLegends.get(0);
               // A selected legend that is not showing is deselected, and the selection moves to a
               // showing legend searched from its index.
               if (selectedLegend.isShowing()) {
                  selectedLegend.setSelected(true);
               } else {
                  selectedLegend.setSelected(false);
                  Legend showingLegend = LegendContainer.findShowingLegend(this.legendControl, allLegends, allLegends.indexOf(selectedLegend));
                  showingLegend.setSelected(true);
                  LegendContainer.getToc(this.legendControl).fireTocEvent(new TocEvent(LegendContainer.getToc(this.legendControl),

                          4, showingLegend, event));
               }
            }
            selectedLegends.clear();
         }
      } catch (csg3CatchImpl e) {
         throw e;
      }
   }
}
