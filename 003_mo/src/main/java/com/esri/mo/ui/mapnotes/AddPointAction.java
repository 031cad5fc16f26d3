package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

/**
 * Menu action that switches the map notes tool to function 6 through the controller's toolbar, then
 * defers to the base action.
 */
final class AddPointAction extends Action
{
	private final MapNotesController controller;

	AddPointAction(MapNotesController controller,
			String key, String iconPath)
	{
		super(key, iconPath);
		this.controller = controller;
	}

	public void actionPerformed(ActionEvent event)
	{
		// The toolbar mode is switched first, so it is already set when the base action runs.
		this.controller.toolBar.selectMapNotesToolFunction(MapNotesTool.ADD_POINT_MODE);
		super.actionPerformed(event);
	}
}
