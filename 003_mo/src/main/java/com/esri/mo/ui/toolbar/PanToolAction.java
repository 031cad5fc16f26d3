/*
 * Action that makes Pan the active tool on the ZoomPanActions toolbar through selectTool, then
 * runs base Action handling.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class PanToolAction extends Action {
	    private final ZoomPanActions actions;

	    public PanToolAction(ZoomPanActions actions, String key, String iconPath) {
	        super(key, iconPath);
	        this.actions = actions;
	    }

	    public PanToolAction(ZoomPanActions actions, String key) {
	        super(Resource.getBundleText(key));
	        this.actions = actions;
	    }

	    public void actionPerformed(ActionEvent event) {
	        // Pan is also the key this action is registered and enabled under in ZoomPanActions
	        // and ZoomPanLayerListener.
	        actions.toolBar.selectTool("Pan");
	        super.actionPerformed(event);
	    }
	}
