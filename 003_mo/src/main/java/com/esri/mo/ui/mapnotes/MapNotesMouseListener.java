/*
 * Mouse handler for the map notes tool. A single click selects the layer under the cursor and, on
 * a right click over the selected layer, shows a popup menu for it; a double click toggles the
 * selected layer's minimized state.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class MapNotesMouseListener extends MapNotesDragTool
{
	public void mouseClicked(MouseEvent event)
	{
		super.mouseClicked(event);
		if (event.getClickCount() == 1)
		{
			mapNotesTool.getGroupLayer().selectLayer(_map.getPixelToWorldTransform(), event);
			mapNotesTool.refresh();
			if (SwingUtilities.isRightMouseButton(event))
			{
				MapNotesLayer layer = mapNotesTool.getSelectedLayer();
				if (layer != null && layer.containsVisually(_map.getPixelToWorldTransform(), event.getPoint()))
				{
					ElementPopupMenu popUp = new ElementPopupMenu(mapNotesTool, layer);
					popUp.show(_map, event.getX(), event.getY());
				}
				// A right click returns before fireSelectEvent, whether or not a menu was shown.
				return;
			}
		}
		else if (event.getClickCount() == 2)
		{
			// The toggle happens only when a layer is selected, but the refresh and the select
			// event still run either way.
			MapNotesLayer layer = mapNotesTool.getSelectedLayer();
			if (layer != null)
				layer.setMinimized(!layer.isMinimized());
			mapNotesTool.refresh();
		}
		mapNotesTool.fireSelectEvent();
	}
}
