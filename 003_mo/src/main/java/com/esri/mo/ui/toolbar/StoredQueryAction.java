/*
 * Action that shows the toolbar's stored queries through its SelectionToolBarActions owner, then
 * runs the base Action handling.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class StoredQueryAction extends Action {
   private final SelectionToolBarActions owner;

   /**
    * Calls showStoredQuery on the toolbar, then hands the event to the base action.
    */
   public void actionPerformed(ActionEvent event) {
      this.owner.toolBar.showStoredQuery();
      super.actionPerformed(event);
   }

   /**
    * The label is resolved from the resource bundle by key; the three-argument form takes a
    * literal name and an icon.
    */
   public StoredQueryAction(SelectionToolBarActions owner, String key) {
      super(Resource.getBundleText(key));
      this.owner = owner;
   }

   public StoredQueryAction(SelectionToolBarActions owner, String name, String icon) {
      super(name, icon);
      this.owner = owner;
   }
}
