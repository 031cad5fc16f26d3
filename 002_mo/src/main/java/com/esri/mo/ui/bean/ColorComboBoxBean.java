package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* A fairly specific, but easy to use, color combo box.  Allows you to select
* from a set of initial colors and it will bring up a color selector dialog
* to allow you to select from a custom range.
*/

public class ColorComboBoxBean extends JComboBox {
	/**
	 * Labels come from the resource bundle, so all name matching compares localized text, ignoring
	 * case. The first matching branch wins.
	 */
	private static final String blueLabel = Resource.getBundleText("Blue"); //$NON-NLS-1$
	private static final String cyanLabel = Resource.getBundleText("Cyan"); //$NON-NLS-1$
	private static final String magentaLabel = Resource.getBundleText("Magenta"); //$NON-NLS-1$
	private static final String greenLabel = Resource.getBundleText("Green"); //$NON-NLS-1$
	private static final String brownLabel = Resource.getBundleText("Brown"); //$NON-NLS-1$
	private static final String redLabel = Resource.getBundleText("Red"); //$NON-NLS-1$
	private static final String yellowLabel = Resource.getBundleText("Yellow"); //$NON-NLS-1$
	private static final String orangeLabel = Resource.getBundleText("Orange"); //$NON-NLS-1$
	private static final String pinkLabel = Resource.getBundleText("Pink"); //$NON-NLS-1$
	private static final String whiteLabel = Resource.getBundleText("White"); //$NON-NLS-1$
	private static final String blackLabel = Resource.getBundleText("Black"); //$NON-NLS-1$
	private static final String grayLabel = Resource.getBundleText("Gray"); //$NON-NLS-1$
	private static final String lightGrayLabel = Resource.getBundleText("LightGray"); //$NON-NLS-1$
	private static final String darkGrayLabel = Resource.getBundleText("DarkGray"); //$NON-NLS-1$
	private static final String customLabel = Resource.getBundleText("Custom"); //$NON-NLS-1$
	/**
	 * Model order. Custom must stay an entry, because a color with no standard match is shown by
	 * selecting it.
	 */
	String[] colorNames = {
		ColorComboBoxBean.blueLabel,
		ColorComboBoxBean.cyanLabel,
		ColorComboBoxBean.magentaLabel,
		ColorComboBoxBean.greenLabel,
		ColorComboBoxBean.brownLabel,
		ColorComboBoxBean.redLabel,
		ColorComboBoxBean.yellowLabel,
		ColorComboBoxBean.orangeLabel,
		ColorComboBoxBean.pinkLabel,
		ColorComboBoxBean.whiteLabel,
		ColorComboBoxBean.blackLabel,
		ColorComboBoxBean.grayLabel,
		ColorComboBoxBean.lightGrayLabel,
		ColorComboBoxBean.darkGrayLabel,
		ColorComboBoxBean.customLabel };
	/**
	 * Matches the first model entry, Blue, which a new box shows selected.
	 */
	Color selectedColor = Color.blue;

	/**
	 * Seven spaces keep the text clear of the swatch drawn at x = 1 to 16.
	 */
	private static final String padding = "       "; //$NON-NLS-1$

	// Some specific colors we want but aren't in the color list
	private static final Color darkGreen = new Color(51, 102, 51);
	/**
	 * Green and Brown use these values. So setColor(Color.green) has no standard match and selects
	 * Custom.
	 */
	private static final Color brown = new Color(102, 51, 0);

	// Flag to indicate that we are programatically setting the color, so the
	// action handler does not bring up the color dialog
	private boolean updating = false;
	private boolean ignoreEvents = false;

	/**
	* Constructor creates a color combo box that initializes all default colors.
	* Sets the size to 40 pixels wide by 20 pixels tall.
	*/
	public ColorComboBoxBean() {
		// There are a number of color names, need enough room
		setSize(40, 20);
		// Builds the model from colorNames. There is no "None" entry in this class.
		init();
	}

	/**
	* Constructor creates a color combo box that initializes all default colors
	* and sets the selected color to the passed in color.  If the passed in color
	* is not in the list, the value of that combo box's selected color will be the
	* color you pass in and the selected index will be the custom option.
	* Sets the size to 40 pixels wide by 20 pixels tall.
	*/
	public ColorComboBoxBean(Color newColor) {
		this();
		// A color with no standard match selects Custom without opening the dialog, because
		// setColor sets updating.
		setColor(newColor);
	}

	/**
	* Creates the model, sets a lowered bevel border, sets the cell renderer
	* to use our class and adds a listener for action events.
	*/
	void init() {
		// Set the model.
		setModel(new DefaultComboBoxModel(colorNames));

		// Set a lowered bevel
		setBorder(BorderFactory.createLoweredBevelBorder());

		// Set the renderer
		setRenderer(new ColorBeanCellRenderer(this));

		// Listen for selection changes, they make us bring up a color dialog.
		addActionListener(new ActionListener() {
			// Programmatic selections also arrive here. The updating flag keeps them from opening
			// the dialog.
			public void actionPerformed(ActionEvent ae) {
				onAction(ae);
			}
		});
	}

	/**
	* If a color item selection is made, sets the variable based on the name of the item
	* selected.  If the custom item was selected, then the dialog is brought up unless
	* the color is being set programmatically.
	*/
	void onAction(ActionEvent ae) {
		// Pull out the selected item name
		String name = ((JComboBox) ae.getSource()).getSelectedItem().toString();
		// Custom is recognized by its localized label.
		if (name.equalsIgnoreCase(ColorComboBoxBean.customLabel)) {
			// No dialog while the custom item is selected programmatically
			if (!updating) {
				// Bring up a color chooser dialog
				ColorBeanChooserDialog dlg = new ColorBeanChooserDialog(this, selectedColor);
				dlg.setTitle(Resource.getBundleText("ColorChooser")); //$NON-NLS-1$
				dlg.setModal(true);
				// Modal, so this call blocks until OK or Cancel disposes the dialog.
				dlg.setVisible(true);

				// Pull out the color
				Color newColor = dlg.getColor();
				if (newColor != null) {
					System.out.println(Resource.getBundleText("ColorReturnedValue") + newColor.getRGB()); //$NON-NLS-1$
					selectedColor = newColor;
				}
				if (newColor == null) {
					System.out.println(Resource.getBundleText("ColorReturnedNull")); //$NON-NLS-1$
					selectedColor = newColor;
					if (Tool.enabledFlag) {
						// Custom has no name mapping, so selectedColor becomes null here.
						newColor = colorForName(name);
						selectedColor = newColor;
					}
				}
			}
		} else {
			// Convert the item to a color
			Color newColor = colorForName(name);
			selectedColor = newColor;
		}

		// Fire off that what we selected changed
		this.fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, name, ItemEvent.SELECTED));
	}

	/**
	* Returns the color associated with a given string.
	*/
	private Color colorForName(String name) {
		Color newColor = null;
		if (name.equalsIgnoreCase(ColorComboBoxBean.blackLabel)) {
			newColor = Color.black;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.blueLabel)) {
			newColor = Color.blue;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.cyanLabel)) {
			newColor = Color.cyan;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.darkGrayLabel)) {
			newColor = Color.darkGray;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.lightGrayLabel)) {
			newColor = Color.lightGray;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.grayLabel)) {
			newColor = Color.gray;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.magentaLabel)) {
			newColor = Color.magenta;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.orangeLabel)) {
			newColor = Color.orange;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.pinkLabel)) {
			newColor = Color.pink;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.redLabel)) {
			newColor = Color.red;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.whiteLabel)) {
			newColor = Color.white;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.yellowLabel)) {
			newColor = Color.yellow;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.greenLabel)) {
			newColor = darkGreen;
		} else if (name.equalsIgnoreCase(ColorComboBoxBean.brownLabel)) {
			newColor = brown;
		}
		return newColor;
	}

	/**
	* Gives the user the selected color.  If an entry from the standard list is selected,
	* then the color returned will be the color for that standard entry.  If the custom
	* entry was selected, then the color returned is the custom color.
	*/
	public Color getColor() {
		// Can be null after an unmatched name or the branch above.
		return selectedColor;
	}

	/**
	* Sets the color for the combo box.  If the color passed in exactly matches
	* one of the standard colors, then the combo box will select that color and the
	* pick list will look normal.  If the requested color is not in the standard
	* color list, then the combo box will select the "Custom" item and the pick
	* list will update the color for the item to what you requested and the color
	* returned be the exact color you requested.
	*/
	public void setColor(Color newColor) {
		// First see if it exactly matches one in our list
		String name = "";
		if (newColor.equals(Color.black)) {
			name = ColorComboBoxBean.blackLabel;
		} else if (newColor.equals(Color.blue)) {
			name = ColorComboBoxBean.blueLabel;
		} else if (newColor.equals(Color.cyan)) {
			name = ColorComboBoxBean.cyanLabel;
		} else if (newColor.equals(Color.darkGray)) {
			name = ColorComboBoxBean.darkGrayLabel;
		} else if (newColor.equals(Color.lightGray)) {
			name = ColorComboBoxBean.lightGrayLabel;
		} else if (newColor.equals(Color.gray)) {
			name = ColorComboBoxBean.grayLabel;
		} else if (newColor.equals(Color.magenta)) {
			name = ColorComboBoxBean.magentaLabel;
		} else if (newColor.equals(Color.orange)) {
			name = ColorComboBoxBean.orangeLabel;
		} else if (newColor.equals(Color.pink)) {
			name = ColorComboBoxBean.pinkLabel;
		} else if (newColor.equals(Color.red)) {
			name = ColorComboBoxBean.redLabel;
		} else if (newColor.equals(Color.white)) {
			name = ColorComboBoxBean.whiteLabel;
		} else if (newColor.equals(Color.yellow)) {
			name = ColorComboBoxBean.yellowLabel;
		} else if (newColor.equals(darkGreen)) {
			name = ColorComboBoxBean.greenLabel;
		} else if (newColor.equals(brown)) {
			name = ColorComboBoxBean.brownLabel;
		}
		// If in the list, a simple call to set the item does the trick
		if (name.length() > 0) {
			// With a name match, the stored color comes from the name lookup, not from newColor.
			setColor(name);
			repaint();
			invalidate();
			validate();
			return;
		}

		// Not in the standard color list, we need to select the custom
		// item to let any listeners know a change is occuring and let them
		// get the color value as the custom color.
		selectedColor = newColor;
		// Flag that we are updating to keep the action event from bringing up the dialog
		updating = true;
		// Set the selected index to the custom item.
		selectItem(ColorComboBoxBean.customLabel);
		// Done updating
		updating = false;
		// Be kind, rewind
		repaint();
		invalidate();
		validate();

	}

	/**
	 * Selects the first entry equal to the text, ignoring case. If nothing matches, the selection
	 * is left unchanged.
	 */
	private void selectItem(String customlabel) {
		// Find the item in the model and select it.
		int i = 0;
		// With the flag set, the first bounds check is skipped and the scan goes on after a match
		boolean skipBoundsCheck = Tool.enabledFlag;
		while (skipBoundsCheck || i < getModel().getSize()) {
			skipBoundsCheck = false;
			if (getModel().getElementAt(i).toString().equalsIgnoreCase(customlabel)) {
				setSelectedIndex(i);
				invalidate();
				validate();
				if (!Tool.enabledFlag) {
					return;
				}
			}
			i++;
		}
	}

	/**
	* Sets the index to the given color name.  Mainly used for initializing the
	* default color if not the first listed item.
	*/
	public void setColor(String name) {
		// Selection can trigger onAction first. The assignment below then fixes selectedColor from
		// the name.
		selectItem(name);
		// Convert the item to a color
		selectedColor = null;
		Color newColor = colorForName(name);
		selectedColor = newColor;

	}

	/**
	* Very simple cell renderer that simply looks up the color name and tries to
	* create a simple box of that color.  Draws the box left justified and
	* pads the text so that it does not overlap the box.
	*/
	static class ColorBeanCellRenderer extends JLabel implements ListCellRenderer {
		/**
		 * One label is reused for all cells. colorName is set on each call before painting.
		 */
		private String colorName;
		private final ColorComboBoxBean owner;

		public ColorBeanCellRenderer(ColorComboBoxBean owner) {
			this.owner = owner;
			colorName = null;
			// Opaque, so the selection background is actually filled.
			setOpaque(true);
			setBorder(null);
		}

		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			if (isSelected) {
				setBackground(list.getSelectionBackground());
				setForeground(list.getSelectionForeground());
			} else {
				setBackground(list.getBackground());
				setForeground(list.getForeground());
			}

			if (Tool.enabledFlag) {
				if (isSelected) {
					setBackground(list.getBackground());
					setForeground(list.getForeground());
				}
			}

			// Pull out the color name
			colorName = value.toString();
			// Display with padding on left side so that we don't overlap the color square.
			setText(padding + colorName);
			return this;
		}

		public void paintComponent(Graphics g) {
			super.paintComponent(g);
			Color lookup = null;

			// The Custom swatch reflects the owner's current custom color.
			if (colorName.equalsIgnoreCase(ColorComboBoxBean.customLabel)) {
				lookup = owner.selectedColor;
			} else {
				lookup = owner.colorForName(colorName);
			}
			// Good to go?
			if (lookup != null) {
				// Put a simple border around our fancy color.
				g.setColor(Color.black);
				// A 16 by 11 outline under a 15 by 10 fill leaves a black edge on the right and
				// bottom.
				g.drawRect(1, 3, 15, 10);
				g.setColor(lookup);
				g.fill3DRect(1, 3, 15, 10, true);
			}
		}
	}

	/**
	* Dialog to allow the input of a custom color.
	*/
	static class ColorBeanChooserDialog extends JDialog {
		Color chosenColor;
		private Color originalColor;
		private JButton okButton;
		private JButton cancelButton;
		boolean cancelled;
		final JColorChooser colorChooser;
		private final ColorComboBoxBean owner;

		/**
		* Standard constructor passing in the owner and the initial color
		*/
		public ColorBeanChooserDialog(ColorComboBoxBean owner, Color initialColor) {
			this.owner = owner;
			okButton = new JButton(Resource.getBundleText("OK")); //$NON-NLS-1$
			cancelButton = new JButton(Resource.getBundleText("Cancel")); //$NON-NLS-1$
			cancelled = false;
			colorChooser = new JColorChooser();

			// Save for backup
			chosenColor = initialColor;
			// Kept so Cancel can return the starting color.
			originalColor = initialColor;

			// Standard UI build
			buildUi();

			// Make it nice and wide
			setSize(440, 500);
		}

		/**
		* Builds a simple UI containing OK, Cancel, and a color chooser
		* The color chooser is set to select the initial color.
		*/
		private void buildUi() {
			getContentPane().setLayout(new BorderLayout());

			colorChooser.setColor(chosenColor);

			// chosenColor follows every chooser change, not just the one confirmed with OK.
			colorChooser.getSelectionModel().addChangeListener(new ChangeListener() {
				// This method is called whenever the selected color in the color chooser has changed
				@Override
				public void stateChanged(ChangeEvent e) {
					chosenColor = colorChooser.getColor();
				}
			});

			// Build event listeners for okay and cancel
			okButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Good to go, close dialog
					cancelled = false;
					dispose();
				}
			});
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent ae) {
					// Don't want color, close dialog
					cancelled = true;
					dispose();
				}
			});

			// Add to panel, put panel at bottom
			JPanel panel = new JPanel(new FlowLayout(FlowLayout.CENTER));
			panel.add(okButton);
			panel.add(cancelButton);

			// Add into content
			getContentPane().add(colorChooser, BorderLayout.CENTER);
			getContentPane().add(panel, BorderLayout.SOUTH);
		}

		/**
		* Fetches the chosen color
		*/
		public Color getColor() {
			// After Cancel, the starting color is returned.
			if (cancelled) {
				return originalColor;
			} else {
				return chosenColor;
			}
		}
	}
}
