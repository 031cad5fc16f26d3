package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * Registered under "Buffer" by SelectionToolBarActions; opens the buffer dialog for the selected layer.
 */
class BufferAction extends Action {
   private final SelectionToolBarActions owner;

   /**
    * Calls showBuffer() on the toolbar, then hands the event to the base action.
    */
   public void actionPerformed(ActionEvent event) {
      this.owner.toolBar.showBuffer();
      super.actionPerformed(event);
   }

   /**
    * Takes the display name from the resource bundle under the given key.
    */
   public BufferAction(SelectionToolBarActions owner, String key) {
      super(Resource.getBundleText(key));
      this.owner = owner;
   }

   /**
    * This constructor uses the name as given, with no bundle lookup, and passes the icon to the
    * base Action.
    */
   public BufferAction(SelectionToolBarActions owner, String name, String icon) {
      super(name, icon);
      this.owner = owner;
   }
}
