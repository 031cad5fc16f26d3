/*
 * Switches the toolbar's map notes function to select-element mode, then runs the base action
 * handling.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class SelectMapNoteAction extends Action {
	private final MapNotesController actions;

	public void actionPerformed(ActionEvent event) {
		actions.toolBar.selectMapNotesToolFunction(MapNotesTool.SELECT_ELEMENT_MODE);
		super.actionPerformed(event);
	}

	SelectMapNoteAction(MapNotesController actions, String key, String iconPath) {
		super(key, iconPath);
		this.actions = actions;
	}
}
