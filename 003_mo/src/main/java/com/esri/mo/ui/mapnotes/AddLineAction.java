package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class AddLineAction extends Action
{
	private final MapNotesController actions;

	AddLineAction(MapNotesController mapnotescontroller, String s, String s1)
	{
		super(s, s1);
		actions = mapnotescontroller;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		// Selects toolbar function 7 before the base action runs.
		actions.toolBar.selectMapNotesToolFunction(7);
		super.actionPerformed(actionevent);
	}
}
