/*
 * On action, creates a PolySelectTool for the owner, loads it with the holder's current feature
 * element, makes it the owner's current tool and lays the owner out again.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PersistentSelectPolyAction implements ActionListener {

	private final PersistentSelectPoly owner;
	private final FeatureElementHolder source;
	
	PersistentSelectPolyAction(PersistentSelectPoly owner, FeatureElementHolder source) {
		this.owner = owner;
		this.source = source;
	}
	
	public void actionPerformed(ActionEvent event) {
		PolySelectTool newTool = new PolySelectTool(owner, null);
		newTool.setElement(source.getFeatureElement());
		owner.currentTool = newTool;
		PersistentSelectPoly.relayout(owner);
	}
}
