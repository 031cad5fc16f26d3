package com.esri.mo.ui.mapnotes;

import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

class MapNotesMouseListener extends MapNotesDragTool
{
	public void mouseClicked(MouseEvent mouseevent)
	{
		super.mouseClicked(mouseevent);
		// A single click reselects the layer under the pointer. A right click on the selected
		// layer also opens its popup menu.
		if (mouseevent.getClickCount() == 1)
		{
			mapNotesTool.getGroupLayer().selectLayer(_map.getPixelToWorldTransform(), mouseevent);
			mapNotesTool.refresh();
			if (SwingUtilities.isRightMouseButton(mouseevent))
			{
				MapNotesLayer layerinfo = mapNotesTool.getSelectedLayer();
				if (layerinfo != null && layerinfo.containsVisually(_map.getPixelToWorldTransform(), mouseevent.getPoint()))
				{
					ElementPopupMenu elementpopupmenu = new ElementPopupMenu(mapNotesTool, layerinfo);
					elementpopupmenu.show(_map, mouseevent.getX(), mouseevent.getY());
				}
				// A right click returns before fireSelectEvent, whether or not a menu was shown.
				return;
			}
		}
		else if (mouseevent.getClickCount() == 2)
		{
			// A double click toggles the layer already selected and does not reselect.
			MapNotesLayer layerinfo1 = mapNotesTool.getSelectedLayer();
			if (layerinfo1 != null)
				layerinfo1.setMinimized(!layerinfo1.isMinimized());
			mapNotesTool.refresh();
		}
		mapNotesTool.fireSelectEvent();
	}
}
