/*
 * Turns the selection of a direction radio button into a numeric position code stored through the
 * static LabelPointPlacement.setPosition.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.util.Resource;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JRadioButton;

/**
 * Listener for when a placement of the label is chosen.
 */
class LabelPointPlacementListener implements ActionListener {
	private final LabelPointPlacement placement;

	LabelPointPlacementListener(LabelPointPlacement placement) {
		this.placement = placement;
	}

	public void actionPerformed(ActionEvent event) {
		// The source is cast to JRadioButton, so this listener may only be registered on radio
		// buttons.
		JRadioButton sourceButton = (JRadioButton) event.getSource();
		// Events from a button that ends up unselected are ignored.
		if (sourceButton.isSelected()) {
			// Focus moves to the placement panel before the position is stored.
			this.placement.requestFocus();
			// Each command is compared with the localized bundle text, so the buttons' action
			// commands must come from the same bundle. The mapping is NW 1, N 2, NE 3, E 4, SE 5,
			// S 6, SW 7, W 8. C matches but stores nothing, and an unmatched command also leaves
			// the position unchanged.
			if (sourceButton.getActionCommand().equals(Resource.getBundleText("NW")))
				LabelPointPlacement.setPosition(this.placement, 1);
			else if (sourceButton.getActionCommand().equals(Resource.getBundleText("N")))
				LabelPointPlacement.setPosition(this.placement, 2);
			else if (sourceButton.getActionCommand().equals(Resource.getBundleText("NE")))
				LabelPointPlacement.setPosition(this.placement, 3);
			else if (sourceButton.getActionCommand().equals(Resource.getBundleText("W")))
				LabelPointPlacement.setPosition(this.placement, 8);
			else if (sourceButton.getActionCommand().equals(Resource.getBundleText("C")))
				;
			else if (sourceButton.getActionCommand().equals(Resource.getBundleText("E")))
				LabelPointPlacement.setPosition(this.placement, 4);
			else if (sourceButton.getActionCommand().equals(Resource.getBundleText("SW")))
				LabelPointPlacement.setPosition(this.placement, 7);
			else if (sourceButton.getActionCommand().equals(Resource.getBundleText("S")))
				LabelPointPlacement.setPosition(this.placement, 6);
			else if (sourceButton.getActionCommand().equals(Resource.getBundleText("SE"))) {
				LabelPointPlacement.setPosition(this.placement, 5);
			}
		}
	}
}
