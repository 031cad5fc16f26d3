/*
 * Action that asks the ZoomPanActions toolbar to pan north by passing the direction name PanNorth
 * to pan.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class PanNorthAction extends Action {
	    private final ZoomPanActions actions;

	    public PanNorthAction(ZoomPanActions actions, String key) {
	        super(Resource.getBundleText(key));
	        this.actions = actions;
	    }

	    public PanNorthAction(ZoomPanActions actions, String key, String iconPath) {
	        super(key, iconPath);
	        this.actions = actions;
	    }

	    public void actionPerformed(ActionEvent event) {
	        // PanNorth is also the key ZoomPanActions registers this action under, so the two
	        // strings must stay equal.
	        actions.toolBar.pan("PanNorth");
	        super.actionPerformed(event);
	    }
	}
