/*
 * Menu action that opens a details dialog for the layer currently selected in the map notes tool's
 * group layer.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class ShowLayerDetailsAction extends Action
{
  private final MapNotesController controller;

  ShowLayerDetailsAction(MapNotesController controller, String key, String iconPath)
  {
    super(key, iconPath);
    this.controller = controller;
  }

  public void actionPerformed(ActionEvent event)
  {
    MapNotesTool mapNotesTool = this.controller.toolBar.getMapNotesTool();
    MapNotesLayers layerList = mapNotesTool.getGroupLayer();
    MapNotesLayer selectedLayer = layerList.getSelectedLayer();
    // The dialog is non-modal, so setVisible returns at once and the base action runs while the
    // dialog is still open.
    new LayerDetailsDialog(mapNotesTool, selectedLayer).setVisible(true);
    super.actionPerformed(event);
  }
}
