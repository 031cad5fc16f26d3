/*
 * Toolbar action that puts the map notes tool into image-adding mode through the controller's
 * toolbar, then lets the base action handle the event.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class AddImageAction extends Action
{
	private final MapNotesController actions;

	AddImageAction(MapNotesController actions, String key, String iconPath)
	{
		super(key, iconPath);
		this.actions = actions;
	}

	public void actionPerformed(ActionEvent event)
	{
		actions.toolBar.selectMapNotesToolFunction(MapNotesTool.ADD_IMAGE_MODE);
		super.actionPerformed(event);
	}
}
