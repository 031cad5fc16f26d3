package com.esri.mo.ui.mapnotes;

import com.esri.mo.map.dpy.BaseLayer;
import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class RemoveLayerAction extends Action
{
  private final MapNotesController controller;

  RemoveLayerAction(MapNotesController controller, String key, String iconPath)
  {
    super(key, iconPath);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent event)
  {
    MapNotesTool mapNotesTool = this.controller.toolBar.getMapNotesTool();
    // Layers are removed from the tool before the selection is read; removal leaves the removed
    // layer selected, so its name is the one passed on.
    mapNotesTool.removeSelectedLayers();
    MapNotesLayers layerList = mapNotesTool.getGroupLayer();
    BaseLayer selectedLayer = layerList.getSelectedLayer();
    this.controller.toolBar.removeMapNotesLayer(selectedLayer.getName());

    // Map notes are disabled once the list is left empty.
    if (layerList.getSize() == 0) {
      this.controller.toolBar.setLayerActionsEnabled(false);
    }
    super.actionPerformed(event);
  }
}
