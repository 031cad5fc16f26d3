/*
 * Creates a new map notes layer through the toolbar, selects it, enables the layer actions and
 * registers the same name with the map notes tool.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.ui.cmn.Action;

import java.awt.event.ActionEvent;

final class AddLayerAction extends Action {
	private final MapNotesController actions;

	public void actionPerformed(ActionEvent event) {
		String layerName = actions.toolBar.createNewLayer();
		actions.toolBar.selectMapNotesLayer(layerName);
		actions.toolBar.setLayerActionsEnabled(true);
		actions.toolBar.getMapNotesTool().addMapNotesLayer(layerName);
		super.actionPerformed(event);
	}

	AddLayerAction(MapNotesController actions, String key, String iconPath) {
		super(key, iconPath);
		this.actions = actions;
	}

}
