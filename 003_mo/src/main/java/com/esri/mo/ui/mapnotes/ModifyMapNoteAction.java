/*
 * Switches the toolbar's map notes function to modify-element mode, then runs the base action
 * handling.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class ModifyMapNoteAction extends Action {
	private final MapNotesController actions;

	public void actionPerformed(ActionEvent event) {
		actions.toolBar.selectMapNotesToolFunction(MapNotesTool.MODIFY_ELEMENT_MODE);
		super.actionPerformed(event);
	}

	ModifyMapNoteAction(MapNotesController actions, String key, String iconPath) {
		super(key, iconPath);
		this.actions = actions;
	}
}
