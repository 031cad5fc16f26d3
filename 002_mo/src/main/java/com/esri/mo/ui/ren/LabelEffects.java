package com.esri.mo.ui.ren;

import com.esri.mo.ui.bean.ColorComboBox;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Dialog used to set LabelEffects for label renderer dialog
 * 
 */
public class LabelEffects extends JDialog {
	JPanel mainPanel = new JPanel();
	BorderLayout borderLayout = new BorderLayout();
	JPanel buttonPanel = new JPanel();
	JPanel optionsPanel = new JPanel();
	FlowLayout optionsLayout = new FlowLayout();
	JButton okButton = new JButton();
	JButton cancelButton = new JButton();
	JCheckBox shadowCheckBox = new JCheckBox();
	ColorComboBox shadowColorBox = new ColorComboBox();
	JCheckBox glowCheckBox = new JCheckBox();
	ColorComboBox glowColorBox = new ColorComboBox();
	JCheckBox backgroundCheckBox = new JCheckBox();
	ColorComboBox backgroundColorBox = new ColorComboBox();
	JCheckBox allowDuplicatesCheckBox = new JCheckBox();
	JCheckBox antiAliasCheckBox = new JCheckBox();

	/**
	 * These fields hold the last accepted values. The getters return them, not the live state of
	 * the controls, until OK copies the controls in.
	 */
	private boolean shadowEnabled = false;
	/**
	 * These default colors are not pushed into the color boxes. Pressing OK replaces them with
	 * whatever the boxes show.
	 */
	private java.awt.Color shadowColor = java.awt.Color.darkGray;
	private boolean glowEnabled = false;
	private java.awt.Color glowColor = java.awt.Color.yellow;
	private boolean backgroundEnabled = false;
	private java.awt.Color backgroundColor = java.awt.Color.gray;
	private boolean allowDuplicates = false;
	private boolean antiAlias = false;
	private boolean cancelled = false;

	/**
	 * Creates the labelEffects
	 * 
	 * @param parent
	 *            the Dialog's parent frame.
	 * @param title
	 *            the Dialog's title.
	 * @param modal
	 *            true if modal otherwise false.
	 */
	public LabelEffects(Frame parent, String title, boolean modal) {
		super(parent, title, modal);
		// Setup failures are logged, not thrown, so the dialog may come up partly built.
		try {
			initComponents();
			// Packs after all components are added, so the size follows their preferred sizes.
			pack();
		} catch (Exception ex) {
			MessageCentre.get().log(this, ex);
		}
	}

	/**
	 * The dialog has no owner, an empty title and is not modal.
	 */
	public LabelEffects() {
		this(null, "", false);
	}

	/**
	 * This method is called from within the constructor to initialize the
	 * form.
	 */
	void initComponents() throws Exception {

		mainPanel.setLayout(borderLayout);
		optionsPanel.setLayout(optionsLayout);
		okButton.setText(Resource.getBundleText("OK"));
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				okPressed(e);
			}
		});
		cancelButton.setText(Resource.getBundleText("Cancel"));
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				cancelPressed(e);
			}
		});
		// A 95-wide check box plus FlowLayout's default 5-pixel gap plus a 170-wide color box
		// spans 270. That matches the width of the single-box rows.
		shadowCheckBox.setPreferredSize(new Dimension(95, 25));
		shadowCheckBox.setText(Resource.getBundleText("Shadow"));
		glowCheckBox.setPreferredSize(new Dimension(95, 25));
		glowCheckBox.setText(Resource.getBundleText("Glow"));
		backgroundCheckBox.setPreferredSize(new Dimension(95, 25));
		backgroundCheckBox.setText(Resource.getBundleText("Background"));
		allowDuplicatesCheckBox.setPreferredSize(new Dimension(270, 25));
		allowDuplicatesCheckBox.setText(Resource.getBundleText("AllowDuplicates"));
		antiAliasCheckBox.setPreferredSize(new Dimension(270, 25));
		antiAliasCheckBox.setText(Resource.getBundleText("UseHighestTextQuality"));
		// Unselected, which matches the antiAlias field default of false.
		antiAliasCheckBox.setSelected(false);
		shadowColorBox.setPreferredSize(new Dimension(170, 21));
		glowColorBox.setPreferredSize(new Dimension(170, 21));
		backgroundColorBox.setPreferredSize(new Dimension(170, 21));
		optionsLayout.setVgap(3);
		this.getContentPane().add(mainPanel);
		mainPanel.add(optionsPanel, BorderLayout.CENTER);
		// FlowLayout places components in add order, so each check box comes directly before its
		// color box.
		optionsPanel.add(shadowCheckBox, null);
		optionsPanel.add(shadowColorBox, null);
		optionsPanel.add(glowCheckBox, null);
		optionsPanel.add(glowColorBox, null);
		optionsPanel.add(backgroundCheckBox, null);
		optionsPanel.add(backgroundColorBox, null);
		optionsPanel.add(allowDuplicatesCheckBox, null);
		optionsPanel.add(antiAliasCheckBox, null);
		mainPanel.add(buttonPanel, BorderLayout.SOUTH);
		buttonPanel.add(okButton, null);
		buttonPanel.add(cancelButton, null);
	}

	// Copies the control states into the fields.
	void readControls() {
		// Called from okPressed. cancelPressed skips it, so Cancel keeps the values from before
		// the dialog was shown.
		shadowEnabled = shadowCheckBox.isSelected();
		glowEnabled = glowCheckBox.isSelected();
		backgroundEnabled = backgroundCheckBox.isSelected();
		allowDuplicates = allowDuplicatesCheckBox.isSelected();
		antiAlias = antiAliasCheckBox.isSelected();
		shadowColor = shadowColorBox.getColor();
		glowColor = glowColorBox.getColor();
		backgroundColor = backgroundColorBox.getColor();
	}

	/**
	 * Gets the shadow option
	 * 
	 * @return true if selected otherwise false is returned.
	 */
	public boolean getShadow() {
		return shadowEnabled;
	}

	/**
	 * Sets the shadow option
	 * 
	 * @param enable
	 *            the shadow option.
	 */
	public void setShadow(boolean enable) {
		// Updates both the field and the control, so the dialog opens showing this value and
		// Cancel leaves it in place.
		shadowEnabled = enable;
		shadowCheckBox.setSelected(enable);
	}

	/**
	 * Gets weather Glow mode
	 * 
	 * @return true if Glow mode is active.
	 */
	public boolean getGlow() {
		return glowEnabled;
	}

	/**
	 * Sets the Glow mode
	 * 
	 * @param enable
	 *            the Glow mode.
	 */
	public void setGlow(boolean enable) {
		glowEnabled = enable;
		glowCheckBox.setSelected(enable);
	}

	/**
	 * Gets the Background mode.
	 * 
	 * @return true if Background is active.
	 */
	public boolean getBG() {
		return backgroundEnabled;
	}

	/**
	 * Sets the Background mode.
	 * 
	 * @param enable
	 *            the Background mode.
	 */
	public void setBG(boolean enable) {
		backgroundEnabled = enable;
		backgroundCheckBox.setSelected(enable);
	}

	/**
	 * Gets the antialias rendering.
	 * 
	 * @return true if Antialias rendering is active.
	 */
	public boolean getAntiAlias() {
		return antiAlias;
	}

	/**
	 * Sets the antialias rendering.
	 * 
	 * @param set
	 *            the Antialias rendering.
	 */
	public void setAntiAlias(boolean set) {
		antiAlias = set;
		antiAliasCheckBox.setSelected(antiAlias);
	}

	/**
	 * Gets the AllowDups mode
	 * 
	 * @return the true if AllowDups mode is active.
	 */
	public boolean getAllowDups() {
		return allowDuplicates;
	}

	/**
	 * Sets the AllowDups mode.
	 * 
	 * @param enable
	 *            the AllowDups mode.
	 */
	public void setAllowDups(boolean enable) {
		allowDuplicates = enable;
		allowDuplicatesCheckBox.setSelected(allowDuplicates);
	}

	/**
	 * Gets the shadow color.
	 * 
	 * @return the shadow color.
	 */
	public Color getShadowColor() {
		return shadowColor;
	}

	/**
	 * Sets the shadow color.
	 * 
	 * @param color
	 *            the shadow color.
	 */
	public void setShadowColor(Color color) {
		shadowColor = color;
		// The field is set directly, so getShadowColor returns this color even before OK is
		// pressed.
		shadowColorBox.setColor(color);
	}

	/**
	 * Gets the glow color.
	 * 
	 * @return the glow color.
	 */
	public Color getGlowColor() {
		return glowColor;
	}

	/**
	 * Sets the glow color.
	 * 
	 * @param color
	 *            the glow color.
	 */
	public void setGlowColor(Color color) {
		glowColor = color;
		glowColorBox.setColor(color);
	}

	/**
	 * Gets the background color.
	 * 
	 * @return the background color.
	 */
	public Color getBGColor() {
		return backgroundColor;
	}

	/**
	 * Sets the background color.
	 * 
	 * @param color
	 *            the background color.
	 */
	public void setBGColor(Color color) {
		backgroundColor = color;
		backgroundColorBox.setColor(color);
	}

	void okPressed(ActionEvent e) {
		readControls();
		cancelled = false;
		// Disposing hides the dialog, so a modal setVisible(true) call returns after OK.
		dispose();
	}

	void cancelPressed(ActionEvent e) {
		cancelled = true;
		// Skips readControls, so the fields keep their previous values.
		dispose();
	}
}
