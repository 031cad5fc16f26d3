/*
 * Edits label effect settings (shadow, glow and background, each with a color, plus duplicates and
 * anti-aliasing) in a dialog. Each setting lives twice, as a field and as a widget: setters write
 * both, getters read only the field. OK copies every widget back into the fields through
 * readSettings and sets confirmed; Cancel leaves the fields as they were. The constructor must
 * create the panels, layout and buttons before initUI runs, because initUI uses them.
 */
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

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * Use LabelEffects to edit label effects parameters
 * 
 */
public class LabelEffects extends JDialog {

    /**
     * Committed values: written by the setters, overwritten from the widgets on OK, and returned
     * by the getters.
     */
    private boolean shadow = false;
    private Color shadowColor = Color.darkGray;
    private boolean glow = false;
    private Color glowColor = Color.yellow;
    private boolean background = false;
    private Color bgColor = Color.gray;
    private boolean allowDups = false;
    private boolean antiAlias = false;
    /**
     * Set true only by okPressed and false only by cancelPressed, so it records which button
     * closed the dialog.
     */
    private boolean confirmed = false;

    /**
     * Editing widgets, one per field above; readSettings reads these, not the fields.
     */
    JCheckBox shadowBox = new JCheckBox();
    ColorComboBox shadowColorBox = new ColorComboBox();

    JCheckBox glowBox = new JCheckBox();
    ColorComboBox glowColorBox = new ColorComboBox();

    JCheckBox backgroundBox = new JCheckBox();
    ColorComboBox bgColorBox = new ColorComboBox();

    JCheckBox allowDupsBox = new JCheckBox();
    JCheckBox antiAliasBox = new JCheckBox();
    JButton okButton;
    JButton cancelButton;

    BorderLayout mainLayout = new BorderLayout();
    /**
     * Left unassigned here and created in the constructor before initUI, which would otherwise
     * fail on null.
     */
    FlowLayout optionsLayout;
    JPanel mainPanel = new JPanel();
    JPanel buttonPanel;
    JPanel optionsPanel;

    void okPressed(ActionEvent e) {
        // Reading the widgets before dispose stores what the user chose as the committed values.
        readSettings();
        confirmed = true;
        dispose();
    }

    void cancelPressed(ActionEvent e) {
        // Keeps the values held in the fields; the box states are not read here.
        confirmed = false;
        dispose();
    }

    /**
     * setBGColor
     * @param color bgColor
     */
    public void setBGColor(Color color) {
        // Updating the combo too matters, because OK reads the color back from the combo and would
        // otherwise replace the value set here.
        this.bgColor = color;
        this.bgColorBox.setColor(color);
    }

    /**
     * getBGColor
     * @return bgColor
     */
    public Color getBGColor() {
        return this.bgColor;
    }

    /**
     * setGlowColor
     * @param color glowColor
     */
    public void setGlowColor(Color color) {
        this.glowColor = color;
        this.glowColorBox.setColor(color);
    }

    /**
     * getGlowColor
     * @return glowColor
     */
    public Color getGlowColor() {
        return this.glowColor;
    }

    /**
     * setShadowColor
     * @param color shadowColor
     */
    public void setShadowColor(Color color) {
        this.shadowColor = color;
        this.shadowColorBox.setColor(color);
    }

    /**
     * getShadowColor
     * @return shadowColor
     */
    public Color getShadowColor() {
        return this.shadowColor;
    }

    /**
     * setAllowDups
     * @param allowDups allowDups
     */
    public void setAllowDups(boolean allowDups) {
        this.allowDups = allowDups;
        this.allowDupsBox.setSelected(allowDups);
    }

    /**
     * getAllowDups
     * @return allowDups
     */
    public boolean getAllowDups() {
        return this.allowDups;
    }

    /**
     * setAntiAlias
     * @param antiAlias antiAlias
     */
    public void setAntiAlias(boolean antiAlias) {
        this.antiAlias = antiAlias;
        this.antiAliasBox.setSelected(antiAlias);
    }

    /**
     * getAntiAlias
     * @return antiAlias
     */
    public boolean getAntiAlias() {
        return this.antiAlias;
    }

    /**
     * setBG
     * @param bg background
     */
    public void setBG(boolean bg) {
        this.background = bg;
        this.backgroundBox.setSelected(bg);
    }

    /**
     * getBG
     * @return background
     */
    public boolean getBG() {
        return this.background;
    }

    /**
     * setGlow
     * @param g glow
     */
    public void setGlow(boolean g) {
        this.glow = g;
        this.glowBox.setSelected(g);
    }

    /**
     * getGlow
     * @return glow
     */
    public boolean getGlow() {
        return this.glow;
    }

    /**
     * setShadow
     * @param shadow shadow
     */
    public void setShadow(boolean shadow) {
        this.shadow = shadow;
        this.shadowBox.setSelected(shadow);
    }

    /**
     * getShadow
     * @return shadow
     */
    public boolean getShadow() {
        return this.shadow;
    }

    /**
     * Overwrites all eight fields from their widgets, discarding any value set through a setter
     * whose widget was changed afterwards.
     */
    void readSettings() {
        this.shadow = shadowBox.isSelected();
        this.glow = glowBox.isSelected();
        this.background = backgroundBox.isSelected();
        this.allowDups = allowDupsBox.isSelected();
        this.antiAlias = antiAliasBox.isSelected();
        this.shadowColor = shadowColorBox.getColor();
        this.glowColor = glowColorBox.getColor();
        this.bgColor = bgColorBox.getColor();
    }

    /**
     * Must run after the constructor has created optionsPanel, optionsLayout, both buttons and
     * buttonPanel.
     */
    void initUI() throws Exception {
        mainPanel.setLayout(mainLayout);
        optionsPanel.setLayout(optionsLayout);
        okButton.setText(Resource.getBundleText("OK"));
        okButton.addActionListener(new LabelEffectsActionListener(this));

        cancelButton.setText(Resource.getBundleText("Cancel"));
        cancelButton.addActionListener(new LabelEffectsCommandListener(this));

        // Check boxes are 95 wide and color combos 170, so each effect box sits beside its combo;
        // the two option boxes are 270 wide.
        shadowBox.setPreferredSize(new Dimension(95, 25));
        shadowBox.setText(Resource.getBundleText("Shadow"));
        glowBox.setPreferredSize(new Dimension(95, 25));
        glowBox.setText(Resource.getBundleText("Glow"));

        backgroundBox.setPreferredSize(new Dimension(95, 25));
        backgroundBox.setText(Resource.getBundleText("Background"));

        allowDupsBox.setPreferredSize(new Dimension(270, 25));
        allowDupsBox.setText(Resource.getBundleText("AllowDuplicates"));

        antiAliasBox.setPreferredSize(new Dimension(270, 25));
        antiAliasBox.setText(Resource.getBundleText("UseHighestTextQuality"));
        // The box starts checked while the antiAlias field starts false, so pressing OK without
        // calling setAntiAlias stores true.
        antiAliasBox.setSelected(true);

        shadowColorBox.setPreferredSize(new Dimension(170, 21));
        glowColorBox.setPreferredSize(new Dimension(170, 21));
        bgColorBox.setPreferredSize(new Dimension(170, 21));

        optionsLayout.setVgap(3);

        this.getContentPane().add(mainPanel);
        mainPanel.add(optionsPanel, BorderLayout.CENTER);
        // Add order is display order in the FlowLayout, pairing each effect check box with the
        // color combo that follows it.
        optionsPanel.add(shadowBox, null);
        optionsPanel.add(shadowColorBox, null);
        optionsPanel.add(glowBox, null);
        optionsPanel.add(glowColorBox, null);
        optionsPanel.add(backgroundBox, null);
        optionsPanel.add(bgColorBox, null);
        optionsPanel.add(allowDupsBox, null);
        optionsPanel.add(antiAliasBox, null);
        mainPanel.add(buttonPanel, BorderLayout.SOUTH);
        buttonPanel.add(okButton, null);
        buttonPanel.add(cancelButton, null);
    }


    /**
     * LabelEffects
     */
    public LabelEffects() {
        // Delegates with no parent frame, an empty title and a non-modal dialog.
        this(null, "", false);
    }

    /**
     * LabelEffects
     * @param parent component
     * @param title title
     * @param modal modal
     */
    public LabelEffects(Frame parent, String title, boolean modal) {
        super(parent, title, modal);
        optionsPanel = new JPanel();
        optionsLayout = new FlowLayout();
        okButton = new JButton();
        cancelButton = new JButton();
        buttonPanel = new JPanel();
        try {
            // Any exception from initUI is logged and pack is skipped, leaving the dialog partly
            // built and unsized.
            initUI();
            this.pack();
        } catch (Exception e) {
            MessageCentre.get().log(this, e);
        }
    }
}
