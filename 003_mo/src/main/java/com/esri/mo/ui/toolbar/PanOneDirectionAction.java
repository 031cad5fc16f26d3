/*
 * Action that asks the ZoomPanActions toolbar to show its pan menu and then runs the base Action
 * handling.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

class PanOneDirectionAction extends Action {
	    private final ZoomPanActions actions;

	    public PanOneDirectionAction(ZoomPanActions actions, String key) {
	        super(Resource.getBundleText(key));
	        this.actions = actions;
	    }

	    public PanOneDirectionAction(ZoomPanActions actions, String key, String iconPath) {
	        super(key, iconPath);
	        this.actions = actions;
	    }

	    public void actionPerformed(ActionEvent event) {
	        // The event itself is forwarded to showPanMenu, which receives it before
	        // super.actionPerformed runs.
	        actions.toolBar.showPanMenu(event);
	        super.actionPerformed(event);
	    }
	}
