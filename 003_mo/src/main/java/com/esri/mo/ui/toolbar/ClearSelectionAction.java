/*
 * Action that clears the toolbar's current selection through its SelectionToolBarActions owner,
 * then runs the base Action handling.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class ClearSelectionAction extends Action {
   private final SelectionToolBarActions owner;

   public void actionPerformed(ActionEvent event) {
      // The toolbar is read through the owner on every call, not kept in this class.
      this.owner.toolBar.clearSelection();
      super.actionPerformed(event);
   }

   public ClearSelectionAction(SelectionToolBarActions owner, String key) {
      super(Resource.getBundleText(key));
      this.owner = owner;
   }

   public ClearSelectionAction(SelectionToolBarActions owner, String name, String icon) {
      super(name, icon);
      this.owner = owner;
   }
}
