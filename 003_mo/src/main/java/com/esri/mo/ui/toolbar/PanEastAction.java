/*
 * Action that asks the ZoomPanActions toolbar to pan east by passing the direction name PanEast to
 * pan.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class PanEastAction extends Action {
	    private final ZoomPanActions actions;

	    public PanEastAction(ZoomPanActions actions, String key) {
	        super(Resource.getBundleText(key));
	        this.actions = actions;
	    }

	    public PanEastAction(ZoomPanActions actions, String key, String iconPath) {
	        super(key, iconPath);
	        this.actions = actions;
	    }

	    public void actionPerformed(ActionEvent event) {
	        // PanEast is also the key ZoomPanActions registers this action under, so the two
	        // strings must stay equal.
	        actions.toolBar.pan("PanEast");
	        super.actionPerformed(event);
	    }
	}
