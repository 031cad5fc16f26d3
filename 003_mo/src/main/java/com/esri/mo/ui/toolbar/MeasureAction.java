/*
 * Action that asks the ToolBarOwner's toolbar to show the measure popup and then runs the base
 * Action handling.
 */
package com.esri.mo.ui.toolbar;

import com.esri.mo.ui.cmn.Action;
import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;

/**
 * Shows the menu for choosing a measure unit; ToolBarOwner registers it as "Measure".
 */
class MeasureAction extends Action {
	    private final ToolBarOwner owner;

	    public MeasureAction(ToolBarOwner owner, String key) {
	        super(Resource.getBundleText(key));
	        this.owner = owner;
	    }

	    public MeasureAction(ToolBarOwner owner, String key, String iconPath) {
	        super(key, iconPath);
	        this.owner = owner;
	    }

	    public void actionPerformed(ActionEvent event) {
	        // The whole event is handed to showMeasurePopup, not just a flag, before the base
	        // class sees it.
	        owner.toolBar.showMeasurePopup(event);
	        super.actionPerformed(event);
	    }
	}
