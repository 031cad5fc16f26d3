/*
 * Action that activates the toolbar's selection tool named SelectByCircle through its
 * SelectionToolBarActions owner.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class SelectByCircleAction extends Action {
   private final SelectionToolBarActions owner;

   public void actionPerformed(ActionEvent event) {
      // Only the tool name string differs from the rectangle, polygon and polyline actions.
      this.owner.toolBar.activateSelectTool("SelectByCircle");
      super.actionPerformed(event);
   }

   public SelectByCircleAction(SelectionToolBarActions owner, String key) {
      super(Resource.getBundleText(key));
      this.owner = owner;
   }

   public SelectByCircleAction(SelectionToolBarActions owner, String name, String icon) {
      super(name, icon);
      this.owner = owner;
   }
}
