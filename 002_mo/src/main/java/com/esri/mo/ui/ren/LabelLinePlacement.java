/*
 * Builds the line-label options panel: radio buttons pick a placement code (1 above, 2 below, 4 on
 * the line), and a check box with a Shields button switches labels to shield symbols. At
 * construction the panel reads the owning LabelRendererUI's renderer. A simple label renderer sets
 * either the shield style or the placement. A value-map renderer instead fills a per-value style
 * table by scanning the layer's features. The Shields button opens a modal ShieldDialog seeded
 * from that state, and on confirm copies its choices back. Callers then read the result through
 * the public getters.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.draw.BaseSimpleLabelRenderer;
import com.esri.mo.map.draw.BaseValueMapLabelRenderer;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.Renderer;
import com.esri.mo.map.draw.SimpleShieldSymbol;
import com.esri.mo.map.draw.SimpleTextSymbol;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

/**
 * Panel that sets line placement options.
 */
public class LabelLinePlacement extends JPanel {
	/**
	 * Grouped so only one is selected; each sends an action command that PlacementListener maps to
	 * a placement code.
	 */
	JRadioButton aboveButton = new JRadioButton();
	JRadioButton onButton = new JRadioButton();
	JRadioButton belowButton = new JRadioButton();

	JCheckBox useShieldsBox = new JCheckBox(Resource.getBundleText("UseShields"), false);
	JButton shieldsButton = new JButton(Resource.getBundleText("Shields"));

	JComboBox fieldComboBox;

	/**
	 * Shield type code, read from a SimpleShieldSymbol or converted from the dialog's style name
	 * by Util.shieldNametoStyle.
	 */
	int shieldStyle;
	/**
	 * Assigned only after the dialog is confirmed with more than one shield.
	 */
	String fieldName;

	ShieldDialog shieldDialog;

	Border border;

	private LabelRendererUI rendererUI; // must be initialized before
										// initFromRenderer() is called
	private int placement = 1;

	private boolean useShields = false;
	/**
	 * True for a simple label renderer or no renderer; set false for a value-map renderer and
	 * afterwards taken from the dialog.
	 */
	private boolean singleShield = true;

	/**
	 * Reached by LabelLineOptionListener (the use-shields box) and LabelLinePlacementCommandListener
	 * (above, below, on). Unlike setPlacement(int), which only selects a button, the static form
	 * records the placement the way PlacementListener does.
	 */
	static void setOptionSelected(LabelLinePlacement owner, boolean selected) { owner.useShields = selected; }
	static boolean isOptionSelected(LabelLinePlacement owner) { return owner.useShields; }
	static void setPlacement(LabelLinePlacement owner, int placement) { owner.placement = placement; }
	/**
	 * Field whose values get distinct shields; comes from the value-map renderer or from the
	 * confirmed dialog.
	 */
	private Field field; // layer's field

	/**
	 * One entry per distinct field value found on the layer, including values with no shield
	 * style.
	 */
	private UniqueValues[] uniqueValues = new UniqueValues[0];
	/**
	 * Subset of uniqueValues that have a shield style; may become null when none do, and this is
	 * what getShieldUniqueValues hands out.
	 */
	private UniqueValues[] nonEmptyUniqueValues = new UniqueValues[0];

	/**
	 * Cached once per JVM by onShieldsClicked so the class lookup happens only on the first click.
	 */
	static Class layerPropertiesClass;

	public LabelLinePlacement(LabelRendererUI labelRendererUI) {
		this.rendererUI = labelRendererUI;

		try {
			buildUI();
		} catch (Exception e) {
			MessageCentre.get().log(this, e);
		}
	}

	void buildUI() throws Exception {
		border = BorderFactory.createEtchedBorder(Color.white,
				new Color(148, 145, 140));

		setLayout(new BorderLayout());
		setBorder(new TitledBorder(border, Resource.getBundleText("Options")));
		setPreferredSize(new Dimension(300, 54));

		JPanel shieldsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT, 5, 10));
		shieldsPanel.setPreferredSize(new Dimension(100, 100));
		// Stays disabled until shields are turned on, by the check box or by initFromRenderer.
		shieldsButton.setEnabled(false);
		shieldsButton.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				onShieldsClicked(e);
			}
		});
		useShieldsBox.setPreferredSize(new Dimension(90, 22));
		useShieldsBox.addActionListener(new java.awt.event.ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Keeps the flag and the Shields button in step with the box on every toggle.
				useShields = useShieldsBox.isSelected();
				shieldsButton.setEnabled(useShields);
			}
		});
		shieldsPanel.add(useShieldsBox);
		shieldsPanel.add(shieldsButton);

		JPanel placementPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
		Border emptyBorder = BorderFactory.createEmptyBorder();

		placementPanel.setBorder(new TitledBorder(emptyBorder, Resource.getBundleText("Placement")));
		placementPanel.setPreferredSize(new Dimension(150, 100));

		ButtonGroup buttonGroup = new javax.swing.ButtonGroup();
		PlacementListener placementListener = new PlacementListener();

		aboveButton.setPreferredSize(new Dimension(220, 24));
		aboveButton.setText(Resource.getBundleText("AboveTheLine"));
		aboveButton.setActionCommand("above");
		aboveButton.addActionListener(placementListener);

		belowButton.setPreferredSize(new Dimension(220, 24));
		belowButton.setText(Resource.getBundleText("BelowTheLine"));
		belowButton.setActionCommand("below");
		belowButton.addActionListener(placementListener);

		onButton.setPreferredSize(new Dimension(220, 24));
		onButton.setText(Resource.getBundleText("OnTheLine"));
		onButton.setActionCommand("on");
		onButton.addActionListener(placementListener);

		buttonGroup.add(aboveButton);
		buttonGroup.add(belowButton);
		buttonGroup.add(onButton);

		placementPanel.add(aboveButton, null);
		placementPanel.add(onButton, null);
		placementPanel.add(belowButton, null);

		add(placementPanel, BorderLayout.WEST);
		add(shieldsPanel, BorderLayout.EAST);

		// Runs last so every button exists before it is selected. setSelected fires no action
		// events, so initFromRenderer stores placement itself.
		initFromRenderer();

	}

	/**
	 * Builds the per-value shield table. It first maps each legend class's value string to its
	 * index. It then reads the field for every feature in the layer's extent, keeping one object
	 * per distinct string form.
	 */
	void loadUniqueValues(BaseValueMapLabelRenderer renderer) {
		boolean boo = true;
		int size = renderer.getLegendClassCount();
		Hashtable val = new Hashtable();
		int defaultStyle = 0;
		field = renderer.getField();
		SimpleShieldSymbol shieldSymbol = null;
		int style;
		for (int i = 0; i < size; i++) {
			LegendClass legendClass = renderer.getLegendClass(i);
			// Keys are toString forms, so a legend value and a feature value match when their
			// strings are equal.
			val.put(legendClass.getValue().toString(), new Integer(i));
		}

		// Get set of unique values
		FeatureClass featureClass = rendererUI.featureLayer.getFeatureClass();
		// Requests only the shape and label field so the search fetches no other attributes.
		BaseFields baseFields = new BaseFields();
		baseFields.addField(featureClass.getShapeField());
		baseFields.addField(field);
		Cursor cursor;
		Feature feature;

		Hashtable uniqueTable = new Hashtable();

		cursor = rendererUI.featureLayer.search(rendererUI.featureLayer
				.getExtent(), baseFields);
		if (cursor != null) {
			// The first feature is read before the loop to get the field's index, which is reused
			// for every later feature.
			if (cursor.hasMore()) {
				feature = (Feature) cursor.next();
				int fieldId = feature.getFields().findField(field);
				Object newObj = feature.getValue(fieldId);
				if (newObj != null && !uniqueTable.contains(newObj.toString())) {
					uniqueTable.put(newObj.toString(), newObj);
				}
				// The flag alternates the loop between two steps. When true, it checks hasMore and
				// leaves the loop once the cursor is drained. When false, it reads one more
				// feature. Null values are skipped, and a value whose string is already a key is
				// not added again.
				do
					if (boo) {
						if (!cursor.hasMore()) {
							break;
						}
						boo = false;
					} else {
						feature = (Feature) cursor.next();
						newObj = feature.getValue(fieldId);
						if (newObj != null
								&& !uniqueTable.containsKey(newObj.toString())) {
							uniqueTable.put(newObj.toString(), newObj);
							boo = true;
						} else {
							boo = true;
						}
					}
				while (true);
			}
			// Disposed after the scan and skipped when search returned null, so a null cursor
			// yields an empty table.
			cursor.dispose(); // Cursor dispose
		}
		Object uniqueObjects[] = uniqueTable.values().toArray();
		uniqueValues = new UniqueValues[uniqueObjects.length];
		for (int i = 0; i < uniqueObjects.length; i++) {
			// Example: legend classes "I-5" at index 0 and features with "I-5" and "US-101". "I-5"
			// takes its legend's shield type and label. "US-101" gets STYLE_NONE and a label
			// formatted by the field, so only "I-5" survives the filter.
			if (val.containsKey(uniqueObjects[i].toString())) {
				LegendClass legendClass = renderer.getLegendClass(((Integer) val
						.get(uniqueObjects[i].toString())).intValue());
				Symbol symbol = legendClass.getSymbol();
				if (symbol instanceof SimpleShieldSymbol) {
					shieldSymbol = (SimpleShieldSymbol) symbol;
				}
				style = shieldSymbol != null ? shieldSymbol.getType()
						: defaultStyle;
				uniqueValues[i] = new UniqueValues(style, uniqueObjects[i],
						legendClass.getLabel());
			} else {
				String label = field.format(uniqueObjects[i]);
				uniqueValues[i] = new UniqueValues(Util.STYLE_NONE,
						uniqueObjects[i], label);
			}
		}
		nonEmptyUniqueValues = withoutEmptyValues(uniqueValues);
	}

	/**
	 * Counts the entries with a style first, so the result array is sized exactly. It returns
	 * null, not an empty array, when no entry has a style. Each kept entry is a new UniqueValues
	 * with the same style, value and label.
	 */
	private UniqueValues[] withoutEmptyValues(UniqueValues[] uv) {
		int size = 0;
		for (int i = 0; i < uv.length; i++) {
			if (uv[i].getStyle() != Util.STYLE_NONE) {
				size++;
			}

		}
		if (size == 0) {
			return null;
		}

		UniqueValues[] newValues = new UniqueValues[size];
		int ind = 0;
		for (int j = 0; j < uv.length; j++) {
			if (uv[j].getStyle() != Util.STYLE_NONE) {
				newValues[ind] = new UniqueValues(uv[j].getStyle(), uv[j]
						.getValue(), uv[j].getLabel());
				ind++;
			} // end if

		} // end j
		return newValues;
	}

	/**
	 * Reads the existing label placement/field
	 */
	void initFromRenderer() {
		// Leaves the defaults in place (placement 1, shields off, single shield) when there is no
		// renderer yet.
		Renderer renderer = rendererUI.renderer;
		if (renderer == null)
			return;
		if (renderer instanceof BaseSimpleLabelRenderer) {
			singleShield = true;
			BaseSimpleLabelRenderer labelRenderer = (BaseSimpleLabelRenderer) renderer;
			// A shield symbol returns early, so no placement button is selected and placement
			// keeps its prior value.
			if (labelRenderer.getSymbol() instanceof SimpleShieldSymbol) {
				useShieldsBox.setSelected(true);
				useShields = true;
				shieldsButton.setEnabled(true);
				shieldStyle = ((SimpleShieldSymbol) labelRenderer.getSymbol())
						.getType();
				return;
			}
			// Any symbol that is not a shield is cast to SimpleTextSymbol. A position other than
			// 1, 2 or 4 is stored but selects no button.
			placement = ((SimpleTextSymbol) labelRenderer.getSymbol())
					.getLineLabelPosition();
			switch (placement) {
			case 1:
				aboveButton.setSelected(true);
				break;
			case 2:
				belowButton.setSelected(true);
				break;
			case 4:
				onButton.setSelected(true);
				break;
			}
			return;
		}

		// A value-map renderer always implies shields with one style per value, so the box is
		// checked before the table is loaded.
		if (renderer instanceof BaseValueMapLabelRenderer) {
			singleShield = false;
			useShieldsBox.setSelected(true);
			useShields = true;
			shieldsButton.setEnabled(true);
			loadUniqueValues((BaseValueMapLabelRenderer) renderer);
		}

	}

	/**
	 * Returns selected placement for label on the line.
	 * 
	 * @return Returns selected placement for label on the line.
	 */
	public int getPlacement() {
		return placement;
	}

	/**
	 * Sets label placement for label on the line.
	 * 
	 * @param placement
	 *            label placement for label on the line.
	 */
	public void setPlacement(int placement) {
		// A code other than 1, 2 or 4 leaves the current selection unchanged.
		if (placement == 1) {
			aboveButton.setSelected(true);
		}
		if (placement == 2) {
			belowButton.setSelected(true);
		}
		if (placement == 4) {
			onButton.setSelected(true);
		}
	}

	/**
	 * Action on Shields button clicked.
	 * 
	 * @param e
	 *            ActionEvent to process.
	 */
	void onShieldsClicked(ActionEvent e) {
		// Uses the enclosing LayerProperties dialog, if any, as the owner of the modal shield
		// dialog.
		JDialog dialog = (JDialog) SwingUtilities
				.getAncestorOfClass(layerPropertiesClass == null ? layerPropertiesClass = loadClass(
						"com.esri.mo.ui.ren.LayerProperties")
						: layerPropertiesClass, rendererUI);
		// This local dialog is separate from the shieldDialog field, which it leaves unset.
		ShieldDialog shieldDialog = new ShieldDialog(dialog, rendererUI.featureLayer);
		shieldDialog.setSingleShield(singleShield);

		if (rendererUI.renderer instanceof BaseValueMapLabelRenderer) {
			BaseValueMapLabelRenderer renderer = (BaseValueMapLabelRenderer) rendererUI.renderer;
			shieldDialog.setDisplayField(renderer.getField().format(
					renderer.getField().getName()));
		} else {

			// Without a value-map renderer, the field name is shown only if a unique-value scan
			// has already run and set field.
			if (uniqueValues.length > 0) {
				shieldDialog.setDisplayField(field.format(field.getName()));
			}
		}
		shieldDialog.setShieldStyleName(Util.shieldStyletoName(shieldStyle));
		if (!singleShield) {
			shieldDialog.setUniqueValues(uniqueValues);
		}
		shieldDialog.refresh();
		// setVisible blocks here until the modal dialog closes, so the reads below see the user's
		// final choices.
		shieldDialog.setModal(true);
		shieldDialog.setVisible(true);
		// On cancel, style, single-shield flag and the full table are kept, and only the non-empty
		// subset is refreshed. It is rebuilt from uniqueValues when the dialog field is "<None>"
		// or all its values are empty. Otherwise the dialog's subset is taken.
		if (shieldDialog.isShieldActionCancelled()) {
			if (shieldDialog.getFieldName().equals("<None>")) {
				nonEmptyUniqueValues = withoutEmptyValues(uniqueValues);
				return;
			}
			if (shieldDialog.isUniqueValuesAllEmpty()) {
				nonEmptyUniqueValues = withoutEmptyValues(uniqueValues);
				return;
			}
			nonEmptyUniqueValues = shieldDialog.getNonEmptyUniqueValues();
			return;
		}
		singleShield = shieldDialog.isSingleShield();
		shieldStyle = Util
				.shieldNametoStyle(shieldDialog.getShieldStyleName());
		uniqueValues = shieldDialog.getUniqueValues();
		nonEmptyUniqueValues = shieldDialog.getNonEmptyUniqueValues();
		// A confirmed single shield keeps the previous field and fieldName.
		if (!singleShield) {
			fieldName = shieldDialog.getFieldName();
			field = shieldDialog.getField();
		}
	}

	/**
	 * Returns true if user wishes to use shields instead of regular labels.
	 * 
	 * @return Returns true if user wishes to use shields instead of regular
	 *         labels.
	 */
	public boolean useShields() {
		return useShields;
	}

	/**
	 * Returns true if user wishes to use single shields vs unique text.
	 * 
	 * @return Returns true if user wishes to use single shields vs unique text.
	 */
	public boolean isSingleShield() {
		return singleShield;
	}

	/**
	 * Returns current shield style.
	 * 
	 * @return int
	 */
	public int getShieldStyle() {
		return shieldStyle;
	}

	/**
	 * Returns current shield field.
	 * 
	 * @return Field
	 */
	public Field getField() {
		return field;
	}

	/**
	 * Sets shield style
	 */
	public void setShieldStyle(int shieldStyle) {
		this.shieldStyle = shieldStyle;
	}

	/**
	 * Returns unique values
	 */
	public UniqueValues[] getShieldUniqueValues() {
		return nonEmptyUniqueValues;
	}

	/**
	 * Turns a missing class into an unchecked NoClassDefFoundError, so the click handler needs no
	 * checked-exception handling.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Maps button commands to placement codes (above 1, below 2, on 4), matching initFromRenderer.
	 */
	class PlacementListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			// Commands are compared ignoring case, and any other command leaves placement
			// unchanged.
			String cmd = e.getActionCommand();
			if (cmd.equalsIgnoreCase("above")) {
				placement = 1;
			}
			if (cmd.equalsIgnoreCase("below")) {
				placement = 2;
			}
			if (cmd.equalsIgnoreCase("on")) {
				placement = 4;
			}
		}
	}
}
