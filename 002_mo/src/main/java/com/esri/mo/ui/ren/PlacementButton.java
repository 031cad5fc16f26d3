package com.esri.mo.ui.ren;

import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/** 
 * This class is used as a radio button for use with different label placement options.
 * 
 */
public class PlacementButton extends JRadioButton
{

	/** 
	 * Default method to create a PlacementButton.
	 * @param curImg the image to be used when the button is not selected.
	 * @param selectedImage the image to be used when the button is selected.
	 * @param buttonText the action command and accessible name of the button.
	 * @param description the description for the button.
	 * @param actionListener the ActionListener to use.
	 * @param group the ButtonGroup containing the button.
	 * @param selected set to true if the button is to be selected.
	 */
	public PlacementButton(Icon curImg, Icon selectedImage, String buttonText, String description, ActionListener actionListener, ButtonGroup group, boolean selected)
	{
		super();
		setSelected(selected);
		addActionListener(actionListener);
		setFocusPainted(false);
		setHorizontalTextPosition(SwingConstants.CENTER);
		// The group makes the placement choices exclusive, so selecting one deselects the others.
		group.add(this);
		setIcon(curImg);
		setSelectedIcon(selectedImage);
		// The text serves as the action command for the shared listener to tell placements apart;
		// it is never shown as a label.
		setActionCommand(buttonText);
		getAccessibleContext().setAccessibleName(buttonText);
		getAccessibleContext().setAccessibleDescription(description);
	}

	/** 
	 * Keeps the button out of focus traversal.
	 * @return always false.
	 */
	public boolean isFocusTraversable()
	{
		return false;
	}

	/** 
	 * Ignores the given border so the button is drawn without one.
	 * @param border the Border, which is not used.
	 */
	public void setBorder(Border border)
	{
	}
}
