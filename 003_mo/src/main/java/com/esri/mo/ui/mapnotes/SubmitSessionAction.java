/*
 * Submits the session of the toolbar's map notes tool, then runs the base action handling.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class SubmitSessionAction extends Action {
	private final MapNotesController actions;

	public void actionPerformed(ActionEvent event) {
		actions.toolBar.getMapNotesTool().submitSession(true);
		super.actionPerformed(event);
	}

	SubmitSessionAction(MapNotesController actions, String key, String iconPath) {
		super(key, iconPath);
		this.actions = actions;
	}
}
