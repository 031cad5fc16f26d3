/*
 * Shows a large swatch button for one color and exchanges that color with listeners as text.
 * Clicking the button opens ColorButtonChooserDialog, copies the chosen color onto the button and
 * publishes it as the "new" client property in red, green, blue order joined by
 * Layer.getDelimiter(). applyColorProperty reads such a string from a property change event back
 * onto the button. The button background is the only place the current color is held.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

class ColorButtonPanel extends JPanel implements Cloneable {

	private final void showError(Exception e) {
		JOptionPane.showMessageDialog(this, e.toString());
	}

	private Layer layer;

	Border border;

	GridBagLayout layout = new GridBagLayout();

	JLabel label = new JLabel();

	JButton colorButton = new JButton();

	void chooseColor(ActionEvent ae) {
		ColorButtonChooserDialog dialog = new ColorButtonChooserDialog(this);
		dialog.setVisible(true);
		// The chooser's color is read after setVisible returns and the dialog is then disposed;
		// the property is published even when the color did not change.
		colorButton.setBackground(dialog.chooser.getColor());
		dialog.dispose();
		storeColorProperty();
	}

	private void initComponents() throws Exception {

		border = BorderFactory.createMatteBorder(4, 4, 4, 4, new Color(255,
				250, 250));
		label.setText(Resource.getBundleText("CSREColor"));
		setLayout(layout);
		colorButton.setBorder(border);
		colorButton.setPreferredSize(new Dimension(80, 80));
		colorButton.setFocusPainted(false);
		colorButton.addActionListener(new ColorButtonListener(this));
		addPropertyChangeListener("set",
				new SymbolEditorPropertyListener(this));
		add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5,
						5, 5, 5), 0, 0));
		add(colorButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5,
						15, 5, 5), 15, 15));
		// Set last, so the swatch starts pink until a color is chosen or applied.
		colorButton.setBackground(defaultColor);
		
	}

	private final void storeColorProperty() {
		Color color = colorButton.getBackground();

		StringBuffer sb = new StringBuffer();
		// Example: red 255, green 0, blue 128 become the decimal texts 255, 0 and 128, with
		// Layer.getDelimiter() between each pair.
		sb.append(String.valueOf(color.getRed()));
		sb.append(Layer.getDelimiter());
		sb.append(String.valueOf(color.getGreen()));
		sb.append(Layer.getDelimiter());
		sb.append(String.valueOf(color.getBlue()));
		String parameter = sb.toString();

		putClientProperty("new", parameter);
	}

	void applyColorProperty(PropertyChangeEvent pce) {
		String parameter = (String) pce.getNewValue();
		StringTokenizer st = new StringTokenizer(parameter, String.valueOf(Layer
				.getDelimiter()));
		// Only the first three tokens are used. Fewer tokens throw NoSuchElementException,
		// non-numbers throw NumberFormatException, and values outside 0 to 255 make the Color
		// constructor throw IllegalArgumentException.
		String red = st.nextToken();
		String green = st.nextToken();
		String blue = st.nextToken();

		Color newColor = new Color(Integer.parseInt(red), Integer.parseInt(green),
				Integer.parseInt(blue));
		colorButton.setBackground(newColor);
	}

	public Object clone() {
		Object cloned = null;
		try {
			// Shallow copy via Object.clone, sharing the button and label; on failure the error is
			// shown and null is returned.
			cloned = super.clone();
		} catch (Exception ex) {
			showError(ex);
		}
		return cloned;
	}

	void setLayer(Layer layer) {
		this.layer = layer;
	}

	private static final Color defaultColor = Color.pink;

	ColorButtonPanel() {
		super();
		try {
			// A failure while building the components is shown but does not stop construction.
			initComponents();
		} catch (Exception ex) {
			showError(ex);
		}
	}
}
