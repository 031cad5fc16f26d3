package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class AddFreehandAction extends Action
{
	private final MapNotesController actions;

	AddFreehandAction(MapNotesController mapnotescontroller, String s, String s1)
	{
		super(s, s1);
		actions = mapnotescontroller;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		// Selects toolbar function 13 before the base action runs.
		actions.toolBar.selectMapNotesToolFunction(13);
		super.actionPerformed(actionevent);
	}
}
