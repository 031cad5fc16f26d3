/*
 * Action that makes ZoomIn the active tool on the ZoomPanActions toolbar; the string matches the
 * key ZoomPanActions registers this action under and the one ZoomPanLayerListener enables.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class ZoomInToolAction extends Action {
	    private final ZoomPanActions actions;

	    public ZoomInToolAction(ZoomPanActions actions, String key, String iconPath) {
	        super(key, iconPath);
	        this.actions = actions;
	    }

	    public ZoomInToolAction(ZoomPanActions actions, String key) {
	        super(Resource.getBundleText(key));
	        this.actions = actions;
	    }

	    public void actionPerformed(ActionEvent event) {
	        actions.toolBar.selectTool("ZoomIn");
	        super.actionPerformed(event);
	    }
	}
