package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * Registered under "Attributes" by SelectionToolBarActions; shows the attributes of the selected features.
 */
class AttributesAction extends Action {
   private final SelectionToolBarActions owner;

   /**
    * Calls showAttributes() on the toolbar, then hands the event to the base action.
    */
   public void actionPerformed(ActionEvent event) {
      this.owner.toolBar.showAttributes();
      super.actionPerformed(event);
   }

   /**
    * Takes the display name from the resource bundle under the given key.
    */
   public AttributesAction(SelectionToolBarActions owner, String key) {
      super(Resource.getBundleText(key));
      this.owner = owner;
   }

   /**
    * This constructor uses the name as given, with no bundle lookup, and passes the icon to the
    * base Action.
    */
   public AttributesAction(SelectionToolBarActions owner, String name, String icon) {
      super(name, icon);
      this.owner = owner;
   }
}
