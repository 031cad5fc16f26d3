/*
 * Asks the toolbar to stop the session. Any exception is logged rather than thrown, so the base
 * action handling still runs afterward.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.MessageCentre;

import java.awt.event.ActionEvent;

final class StopSessionAction extends Action {
	private final MapNotesController actions;

	public void actionPerformed(ActionEvent event) {
		try {
			actions.toolBar.stopSession(true);
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
		}
		super.actionPerformed(event);
	}

	StopSessionAction(MapNotesController actions, String key, String iconPath) {
		super(key, iconPath);
		this.actions = actions;
	}
}
