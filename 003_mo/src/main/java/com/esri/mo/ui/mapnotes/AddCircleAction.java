package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class AddCircleAction extends Action
{
	private final MapNotesController actions;

	AddCircleAction(MapNotesController mapnotescontroller, String s, String s1)
	{
		super(s, s1);
		actions = mapnotescontroller;
	}

	public void actionPerformed(ActionEvent actionevent)
	{
		actions.toolBar.selectMapNotesToolFunction(10);
		super.actionPerformed(actionevent);
	}
}
