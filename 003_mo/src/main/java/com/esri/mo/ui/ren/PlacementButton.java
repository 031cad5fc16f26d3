/*
 * Radio button drawn only by its icons, used as one choice in a button group.
 */
package com.esri.mo.ui.ren;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

public class PlacementButton extends JRadioButton {

	/**
	 * Every border passed in is dropped, so none is drawn.
	 */
	public void setBorder(Border border) {
	}
	public boolean isFocusTraversable() {
		return false;
	}
	/**
	 * icon is shown unselected and icon1 selected; action serves as both the action command and
	 * the accessible name, and toolTip serves only as the accessible description.
	 */
	public PlacementButton(Icon icon,Icon icon1,String action ,String toolTip, ActionListener l, ButtonGroup buttongroup , boolean flag){
		setSelected(flag);
		addActionListener(l);
		setFocusPainted(false);
		setHorizontalTextPosition(SwingConstants.CENTER);
		buttongroup.add(this);
		setIcon(icon);
		setSelectedIcon(icon1);
		setActionCommand(action);
		getAccessibleContext().setAccessibleName(action);
		getAccessibleContext().setAccessibleDescription(toolTip);
	}
}
