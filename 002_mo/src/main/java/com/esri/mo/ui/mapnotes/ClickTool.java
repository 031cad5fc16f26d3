package com.esri.mo.ui.mapnotes;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Lets the user click on elements in a element layer on the Map. The tool invokes the
 * selection handler in this layer. A double-click on a layer toggles the state between
 * normal and minimized drawing mode; a right click on a layer brings up a context menu.
 */
class ClickTool extends ToolHost {

  public void mouseClicked(MouseEvent e) {
    super.mouseClicked(e);

    // A single click selects the layer under the pointer before checking for a right click, so the
    // context menu applies to the newly selected layer.
    if (e.getClickCount() == 1) {
      mapNotesTool.getGroupLayer().selectLayer(_map.getPixelToWorldTransform(), e);
      mapNotesTool.refresh();        
      if (SwingUtilities.isRightMouseButton(e)) {
        MapNotesLayer elementLayer = mapNotesTool.getSelectedLayer();
        if (elementLayer == null) {
          return;
        }
        if (elementLayer.containsVisually(_map.getPixelToWorldTransform(), e.getPoint())) {
          ContextMenu ctx = new ContextMenu(mapNotesTool, elementLayer);
          ctx.show(_map, e.getX(), e.getY());
        }
        return;
      }        
    } else if (e.getClickCount() == 2) {      
      MapNotesLayer elementLayer = mapNotesTool.getSelectedLayer();
      if (elementLayer != null) {
        elementLayer.setMinimized(!elementLayer.isMinimized());
      }      
      mapNotesTool.refresh();
    }
    mapNotesTool.fireSelectEvent();
  }
}
