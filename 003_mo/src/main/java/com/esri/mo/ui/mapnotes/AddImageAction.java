package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class AddImageAction extends Action
{
	private final MapNotesController actions;

	AddImageAction(MapNotesController mapnotescontroller, String s, String s1)
	{
		super(s, s1);
		actions = mapnotescontroller;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		// Selects toolbar function 12 before the base action runs.
		actions.toolBar.selectMapNotesToolFunction(12);
		super.actionPerformed(actionevent);
	}
}
