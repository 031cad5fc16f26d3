/*
 * Toolbar action that puts the map notes tool into circle-adding mode through the controller's
 * toolbar, then lets the base action handle the event.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class AddCircleAction extends Action
{
	private final MapNotesController actions;

	AddCircleAction(MapNotesController actions, String key, String iconPath)
	{
		super(key, iconPath);
		this.actions = actions;
	}

	public void actionPerformed(ActionEvent event)
	{
		actions.toolBar.selectMapNotesToolFunction(MapNotesTool.ADD_CIRCLE_MODE);
		super.actionPerformed(event);
	}
}
