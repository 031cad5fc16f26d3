/*
 * Action that resets the measure totals by calling the toolbar held by its ToolBarOwner, so the
 * owner must already hold that toolbar.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class ClearMeasureTotalsAction extends Action {
   private final ToolBarOwner owner;

   /**
    * Calls clearMeasureTotals on the toolbar, then hands the event to the base action.
    */
   public void actionPerformed(ActionEvent event) {
      this.owner.toolBar.clearMeasureTotals();
      super.actionPerformed(event);
   }

   /**
    * The label comes from the resource bundle entry for key; the three-argument constructor passes
    * name and icon to Action unchanged.
    */
   public ClearMeasureTotalsAction(ToolBarOwner owner, String key) {
      super(Resource.getBundleText(key));
      this.owner = owner;
   }

   public ClearMeasureTotalsAction(ToolBarOwner owner, String name, String icon) {
      super(name, icon);
      this.owner = owner;
   }
}
