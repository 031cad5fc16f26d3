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

public class ColorComboBox extends JComboBox {
	/**
	 * Labels come from the resource bundle, so every name match below compares localized text,
	 * ignoring case. Two labels that are equal ignoring case would resolve to whichever branch is
	 * tested first.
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
	 * Model order. This is an instance field, so it is filled before any constructor body runs.
	 * That lets the String constructor replace it before init() builds the model.
	 */
	String[] colorNames = {
		ColorComboBox.blueLabel,
		ColorComboBox.cyanLabel,
		ColorComboBox.magentaLabel,
		ColorComboBox.greenLabel,
		ColorComboBox.brownLabel,
		ColorComboBox.redLabel,
		ColorComboBox.yellowLabel,
		ColorComboBox.orangeLabel,
		ColorComboBox.pinkLabel,
		ColorComboBox.whiteLabel,
		ColorComboBox.blackLabel,
		ColorComboBox.grayLabel,
		ColorComboBox.lightGrayLabel,
		ColorComboBox.darkGrayLabel,
		ColorComboBox.customLabel };
	/**
	 * Matches the first model entry, Blue, which a new box shows selected.
	 */
	Color selectedColor = Color.blue;

	/**
	 * Seven spaces push the item text to the right of the swatch that paintComponent draws at x =
	 * 1 to 16.
	 */
	private static final String padding = "       "; //$NON-NLS-1$

	// Some specific colors we want but aren't in the color list
	private static final Color darkGreen = new Color(51, 102, 51);
	/**
	 * Green and Brown map to these values, not to Color.green. So setColor(Color.green) finds no
	 * standard entry and selects Custom.
	 */
	private static final Color brown = new Color(102, 51, 0);

	/**
	 * The "None" entry is added only when the String constructor receives this exact localized
	 * text.
	 */
	private static final String noneLabel = Resource.getBundleText("None"); //$NON-NLS-1$

	// Flag to indicate that we are programatically setting the color, so the
	// action handler does not bring up the color dialog
	private boolean updating = false;

	private boolean selecting = false;

	// On Sun Sparc VMs, a second custom selection that changes the index is
	// swallowed instead of bringing up the dialog again
	private int customPending = 0;
	/**
	 * Index seen at the last handled action. Non-custom selections reset it to 0. The Sun Sparc
	 * check in onAction compares against it.
	 */
	private int lastIndex;

	/**
	* Constructor creates a color combo box that initializes all default colors.
	* Sets the size to 40 pixels wide by 20 pixels tall.
	*/
	public ColorComboBox() {
		// There are a number of color names, need enough room
		setSize(40, 20);
		init();
		// Recorded after init() so the first Custom action can be compared with the initial
		// selection.
		lastIndex = this.getSelectedIndex();
	}

	/**
	* Constructor creates a color combo box that initializes all default colors.
	* If the given label is the "None" label, a "None" option is added to the
	* beginning of the list.  The given label is then selected.
	* Sets the size to 40 pixels wide by 20 pixels tall.
	*/
	public ColorComboBox(String label) {
		// Add "none" label
		if (label != null && label.equals(noneLabel)) {
			// Shift every color down by one so "None" becomes index 0. This must happen before
			// init(), which copies colorNames into the model.
			String[] newColors = new String[colorNames.length + 1];
			newColors[0] = noneLabel;
			System.arraycopy(colorNames, 0, newColors, 1, colorNames.length);
			colorNames = newColors;
		}
		// There are a number of color names, need enough room
		setSize(40, 20);
		init();

		// Select the given label
		if (label != null) {
			// For "None", colorForName finds no match, so getColor() returns null until another
			// item is chosen.
			setColor(label);
		}
	}

	/**
	* Constructor creates a color combo box that initializes all default colors
	* and sets the selected color to the passed in color.  If the passed in color
	* is not in the list, the value of that combo box's selected color will be the
	* color you pass in and the selected index will be the custom option.
	* Sets the size to 40 pixels wide by 20 pixels tall.
	*/
	public ColorComboBox(Color newColor) {
		// this() already records lastIndex. setColor may change the selection, so it is read again
		// afterwards.
		this();
		setColor(newColor);
		lastIndex = this.getSelectedIndex();
	}

	/**
	 * True only when the VM vendor, architecture and OS name all match, each compared ignoring
	 * case.
	 */
	private boolean isSunSparc() {
		if (!System.getProperty("java.vm.vendor").equalsIgnoreCase("Sun Microsystems Inc.")) //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		if (!System.getProperty("os.arch").equalsIgnoreCase("Sparc")) //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		if (!System.getProperty("os.name").equalsIgnoreCase("SunOs")) //$NON-NLS-1$ //$NON-NLS-2$
			return false;
		return true;
	}

	/**
	* Creates the model, sets the cell renderer to use our class and adds a
	* listener for action events.
	*/
	void init() {
		// Set the model.
		setModel(new DefaultComboBoxModel(colorNames));

		// Set the renderer
		setRenderer(new ColorCellRenderer(this));

		// Listen for selection changes, they make us bring up a color dialog.
		addActionListener(new ActionListener() {
			// JComboBox fires actions for programmatic selections too. onAction uses the updating
			// flag to tell these apart from user picks.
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
		// Custom is matched by its localized label, not by its index, because "None" can shift the
		// indices.
		if (name.equalsIgnoreCase(ColorComboBox.customLabel)) {
			// No dialog while the custom item is selected programmatically
			if (!updating) {
				// On Sun Sparc, a Custom action that changes the index arms customPending. A
				// second such action resets it and returns without a dialog. The item event then
				// also does not fire.
				if (isSunSparc() && lastIndex != this.getSelectedIndex()) {
					if (customPending != 0) {
						lastIndex = this.getSelectedIndex();
						customPending = 0;
						return;
					}
					customPending = 1;
					if (Tool.enabledFlag) {
						lastIndex = this.getSelectedIndex();
						customPending = 0;
						return;
					}
				}
				// Bring up a color chooser dialog
				ColorChooserDialog dlg = new ColorChooserDialog(this, selectedColor);
				dlg.setTitle(Resource.getBundleText("ColorChooser")); //$NON-NLS-1$
				dlg.setModal(true);
				// The dialog is modal, so this call blocks until OK or Cancel disposes it.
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
						// colorForName has no entry for Custom, so this sets selectedColor to
						// null.
						selectedColor = colorForName(name);
						lastIndex = 0;
					}
				}
			}
		} else {
			// Convert the item to a color
			Color newColor = colorForName(name);
			selectedColor = newColor;
			lastIndex = 0;
		}

		// Fire off that what we selected changed
		this.fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, name, ItemEvent.SELECTED));
	}

	/**
	* Returns the color associated with a given string.
	*/
	private Color colorForName(String name) {
		Color newColor = null;
		if (name.equalsIgnoreCase(ColorComboBox.blackLabel)) {
			newColor = Color.black;
		} else if (name.equalsIgnoreCase(ColorComboBox.blueLabel)) {
			newColor = Color.blue;
		} else if (name.equalsIgnoreCase(ColorComboBox.cyanLabel)) {
			newColor = Color.cyan;
		} else if (name.equalsIgnoreCase(ColorComboBox.darkGrayLabel)) {
			newColor = Color.darkGray;
		} else if (name.equalsIgnoreCase(ColorComboBox.lightGrayLabel)) {
			newColor = Color.lightGray;
		} else if (name.equalsIgnoreCase(ColorComboBox.grayLabel)) {
			newColor = Color.gray;
		} else if (name.equalsIgnoreCase(ColorComboBox.magentaLabel)) {
			newColor = Color.magenta;
		} else if (name.equalsIgnoreCase(ColorComboBox.orangeLabel)) {
			newColor = Color.orange;
		} else if (name.equalsIgnoreCase(ColorComboBox.pinkLabel)) {
			newColor = Color.pink;
		} else if (name.equalsIgnoreCase(ColorComboBox.redLabel)) {
			newColor = Color.red;
		} else if (name.equalsIgnoreCase(ColorComboBox.whiteLabel)) {
			newColor = Color.white;
		} else if (name.equalsIgnoreCase(ColorComboBox.yellowLabel)) {
			newColor = Color.yellow;
		} else if (name.equalsIgnoreCase(ColorComboBox.greenLabel)) {
			newColor = darkGreen;
		} else if (name.equalsIgnoreCase(ColorComboBox.brownLabel)) {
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
		// Can be null when None or an unmatched name is selected.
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
			name = ColorComboBox.blackLabel;
		} else if (newColor.equals(Color.blue)) {
			name = ColorComboBox.blueLabel;
		} else if (newColor.equals(Color.cyan)) {
			name = ColorComboBox.cyanLabel;
		} else if (newColor.equals(Color.darkGray)) {
			name = ColorComboBox.darkGrayLabel;
		} else if (newColor.equals(Color.lightGray)) {
			name = ColorComboBox.lightGrayLabel;
		} else if (newColor.equals(Color.gray)) {
			name = ColorComboBox.grayLabel;
		} else if (newColor.equals(Color.magenta)) {
			name = ColorComboBox.magentaLabel;
		} else if (newColor.equals(Color.orange)) {
			name = ColorComboBox.orangeLabel;
		} else if (newColor.equals(Color.pink)) {
			name = ColorComboBox.pinkLabel;
		} else if (newColor.equals(Color.red)) {
			name = ColorComboBox.redLabel;
		} else if (newColor.equals(Color.white)) {
			name = ColorComboBox.whiteLabel;
		} else if (newColor.equals(Color.yellow)) {
			name = ColorComboBox.yellowLabel;
		} else if (newColor.equals(darkGreen)) {
			name = ColorComboBox.greenLabel;
		} else if (newColor.equals(brown)) {
			name = ColorComboBox.brownLabel;
		}

		// If in the list, a simple call to set the item does the trick
		if (name.length() > 0) {
			// A name match makes setColor(String) select the item and derive the color from the
			// name, not from newColor.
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
		selectItem(ColorComboBox.customLabel);
		// Done updating
		updating = false;

		// Be kind, rewind
		repaint();
		invalidate();
		validate();
	}

	/**
	 * Selects the first model entry equal to the text, ignoring case. If nothing matches, the
	 * selection stays unchanged.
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
		// Selecting first can fire onAction, which sets selectedColor. The lines below then
		// overwrite that value with the color for this name.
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
	static class ColorCellRenderer extends JLabel implements ListCellRenderer {
		/**
		 * One label is reused for every cell. Each call records the name that paintComponent reads
		 * next.
		 */
		private String colorName;
		private final ColorComboBox owner;

		public ColorCellRenderer(ColorComboBox owner) {
			this.owner = owner;
			colorName = null;
			// Must be opaque, or the selection background set below would not be painted.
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

			// The Custom swatch shows the owner's current custom color, so it repaints to match
			// after each dialog.
			if (colorName.equalsIgnoreCase(ColorComboBox.customLabel)) {
				lookup = owner.selectedColor;
			} else {
				lookup = owner.colorForName(colorName);
			}
			// Good to go?
			if (lookup != null) {
				// Put a simple border around our fancy color.
				g.setColor(Color.black);
				// The outline spans 16 by 11 pixels and the filled box 15 by 10 at the same
				// origin. Together they form a 1-pixel black edge on the right and bottom.
				g.drawRect(1, 3, 15, 10);
				g.setColor(lookup);
				g.fill3DRect(1, 3, 15, 10, true);
			}
		}
	}

	/**
	* Dialog to allow the input of a custom color.
	*/
	static class ColorChooserDialog extends JDialog {
		Color chosenColor;
		private Color originalColor;
		private JButton okButton;
		private JButton cancelButton;
		boolean cancelled;
		final JColorChooser colorChooser;
		private final ColorComboBox owner;

		/**
		* Standard constructor passing in the owner and the initial color
		*/
		public ColorChooserDialog(ColorComboBox owner, Color initialColor) {
			this.owner = owner;
			okButton = new JButton(Resource.getBundleText("OK")); //$NON-NLS-1$
			cancelButton = new JButton(Resource.getBundleText("Cancel")); //$NON-NLS-1$
			cancelled = false;
			// Created here so buildUi can set its color and attach a listener before the dialog is
			// shown.
			colorChooser = new JColorChooser();

			// Save for back up
			chosenColor = initialColor;
			// Kept so getColor can return the starting color after Cancel.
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

			// Tracks every change, so chosenColor always holds the chooser's latest color, even if
			// the dialog is closed without OK.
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
			// Cancel yields the initial color, never null, unless the initial color was null.
			if (cancelled) {
				return originalColor;
			} else {
				return chosenColor;
			}
		}
	}
}
