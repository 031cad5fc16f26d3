/*
 * Action that asks the ToolBarOwner's toolbar to show layer properties, registered by ToolBarOwner
 * under the LayerProperty key.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class LayerPropertyAction extends Action {
   private final ToolBarOwner owner;

   /**
    * Calls the toolbar's showLayerProperties before the base action handling runs.
    */
   public void actionPerformed(ActionEvent event) {
      this.owner.toolBar.showLayerProperties();
      super.actionPerformed(event);
   }

   /**
    * The label comes from the bundle entry for key; the other constructor passes its name and icon
    * straight to Action.
    */
   public LayerPropertyAction(ToolBarOwner owner, String key) {
      super(Resource.getBundleText(key));
      this.owner = owner;
   }

   public LayerPropertyAction(ToolBarOwner owner, String name, String icon) {
      super(name, icon);
      this.owner = owner;
   }
}
