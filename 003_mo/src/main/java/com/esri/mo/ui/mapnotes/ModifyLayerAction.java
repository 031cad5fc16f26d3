package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

/**
 * Menu action that switches the map notes tool to function 4 through the controller's toolbar, then
 * defers to the base action.
 */
final class ModifyLayerAction extends Action
{
	private final MapNotesController controller;

	ModifyLayerAction(MapNotesController controller,
			String key, String iconPath)
	{
		super(key, iconPath);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent event)
	{
		// The toolbar mode is switched first, so it is already set when the base action runs.
		this.controller.toolBar.selectMapNotesToolFunction(MapNotesTool.MODIFY_MAPNOTES_MODE);
		super.actionPerformed(event);
	}
}
