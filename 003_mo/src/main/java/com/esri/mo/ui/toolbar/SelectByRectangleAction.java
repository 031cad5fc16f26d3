/*
 * Action that activates the toolbar's selection tool named SelectByRectangle through its
 * SelectionToolBarActions owner.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class SelectByRectangleAction extends Action {
   private final SelectionToolBarActions owner;

   public void actionPerformed(ActionEvent event) {
      // Only the tool name string differs from the circle, polygon and polyline actions.
      this.owner.toolBar.activateSelectTool("SelectByRectangle");
      super.actionPerformed(event);
   }

   public SelectByRectangleAction(SelectionToolBarActions owner, String key) {
      super(Resource.getBundleText(key));
      this.owner = owner;
   }

   public SelectByRectangleAction(SelectionToolBarActions owner, String name, String icon) {
      super(name, icon);
      this.owner = owner;
   }
}
