/*
 * Action that moves the ZoomPanActions toolbar back to its previous extent, then lets the base
 * Action handle the event.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class GoPreviousExtentAction extends Action {
	    private final ZoomPanActions actions;

	    public GoPreviousExtentAction(ZoomPanActions actions, String key) {
	        super(Resource.getBundleText(key));
	        this.actions = actions;
	    }

	    public GoPreviousExtentAction(ZoomPanActions actions, String key, String iconPath) {
	        super(key, iconPath);
	        this.actions = actions;
	    }

	    public void actionPerformed(ActionEvent event) {
	        // The toolbar call comes before super.actionPerformed, so the extent change happens
	        // ahead of any base Action handling.
	        actions.toolBar.goPreviousExtent();
	        super.actionPerformed(event);
	    }
	}
