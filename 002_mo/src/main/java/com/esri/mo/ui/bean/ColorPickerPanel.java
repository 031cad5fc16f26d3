/*
 * Shows a labelled colour swatch button and passes its colour in and out as text through client
 * properties. Clicking the button opens a modal colour chooser that starts at the current swatch
 * colour. The result becomes the button background and is published under "new" as red, green and
 * blue, joined by Layer.getSeparator(). Going the other way, putting a "set" client property in
 * that same text format recolours the swatch without publishing anything. The button background is
 * the only colour state the panel keeps.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.Border;

class ColorPickerPanel extends JPanel implements Cloneable {
	ColorPickerPanel() {
		try {
			initComponents();
		} catch (Exception e) {
			showError(e);
		}
	}

	private final void showError(Exception e) {
		JOptionPane.showMessageDialog(this, e.toString());
	}

	void setLayer(Layer layer) {
		this.layer = layer;
	}

	/**
	 * Object.clone makes a field-by-field copy, so the clone shares this panel's label, button,
	 * border and layout objects.
	 */
	public Object clone() {
		Object cloned = null;
		try {
			cloned = super.clone();
		} catch (Exception e) {
			showError(e);
		}
		return cloned;
	}

	private void initComponents() throws Exception {
		// A 4-pixel near-white matte border frames the button so that its background reads as a
		// colour swatch.
		matteBorder = BorderFactory.createMatteBorder(4, 4, 4, 4, new Color(
				255, 250, 250));
		label.setText(Resource.getBundleText("CSREColor"));
		setLayout(gridLayout);
		colorButton.setBorder(matteBorder);
		colorButton.setPreferredSize(new Dimension(80, 80));
		colorButton.setFocusPainted(false);
		colorButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				chooseColor(e);
			}
		});

		addPropertyChangeListener("set", new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				onPropertySet(e);
			}
		});

		add(label, new GridBagConstraints(0, 0, 1, 1, 0, 0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(
						5, 5, 5, 5), 0, 0));
		add(colorButton, new GridBagConstraints(1, 0, 1, 1, 0, 0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(5, 15, 5, 5), 15, 15));
		colorButton.setBackground(defaultColor);
	}

	/**
	 * The dialog is modal, so setVisible blocks and the chooser's colour is read only after the
	 * dialog closes. If the user closes it without picking, the button keeps the colour the
	 * chooser started with, and publishColor still runs.
	 */
	void chooseColor(ActionEvent e) {
		ColorChooserDialog dialog = new ColorChooserDialog(this);
		dialog.setVisible(true);
		colorButton.setBackground(dialog.colorChooser.getColor());
		dialog.dispose();
		publishColor();
	}

	private final void publishColor() {
		Color color = colorButton.getBackground();
		StringBuffer sb = new StringBuffer();
		sb.append(String.valueOf(color.getRed()));
		sb.append(Layer.getSeparator());
		sb.append(String.valueOf(color.getGreen()));
		sb.append(Layer.getSeparator());
		sb.append(String.valueOf(color.getBlue()));
		// putClientProperty notifies "new" listeners only when the string differs from the
		// previous value. For example, pink (255,175,175) is sent as "255", "175" and "175" joined
		// by the separator.
		putClientProperty("new", sb.toString());
	}

	void onPropertySet(PropertyChangeEvent e) {
		// The value needs at least three tokens that are integers from 0 to 255. Fewer tokens,
		// non-numeric text or out-of-range numbers throw an exception, and any extra tokens are
		// ignored.
		String value = (String) e.getNewValue();
		StringTokenizer st = new StringTokenizer(value, String.valueOf(Layer
				.getSeparator()));
		String redToken = st.nextToken(), greenToken = st.nextToken(), blueToken = st
				.nextToken();
		Color color = new Color(Integer.parseInt(redToken), Integer
				.parseInt(greenToken), Integer.parseInt(blueToken));
		colorButton.setBackground(color);
	}

	private Layer layer;

	GridBagLayout gridLayout = new GridBagLayout();

	JLabel label = new JLabel();

	JButton colorButton = new JButton();

	private static final Color defaultColor = Color.pink;
	Border matteBorder;

	private static final class ColorChooserDialog extends JDialog {
		ColorChooserDialog(ColorPickerPanel panel) {
			this.panel = panel;
			Container container = getContentPane();
			container.setLayout(new BorderLayout());
			colorChooser = new JColorChooser(panel.colorButton.getBackground());
			container.add(colorChooser, BorderLayout.CENTER);
			pack();
			setModal(true);
		}

		JColorChooser colorChooser;
		private final ColorPickerPanel panel;
	}

}
