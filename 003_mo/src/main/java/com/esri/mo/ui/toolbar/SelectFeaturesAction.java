package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class SelectFeaturesAction extends Action {
   private final SelectionToolBarActions owner;

   /**
    * Passes the event itself to showSelectPopup, so the menu can use the event's details; the base
    * action runs afterwards.
    */
   public void actionPerformed(ActionEvent event) {
      this.owner.toolBar.showSelectPopup(event);
      super.actionPerformed(event);
   }

   public SelectFeaturesAction(SelectionToolBarActions owner, String key) {
      super(Resource.getBundleText(key));
      this.owner = owner;
   }

   public SelectFeaturesAction(SelectionToolBarActions owner, String name, String icon) {
      super(name, icon);
      this.owner = owner;
   }
}
