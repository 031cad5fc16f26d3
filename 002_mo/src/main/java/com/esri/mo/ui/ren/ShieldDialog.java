/*
 * Lets the user pick shield symbols for a feature layer: either one shield style for every
 * feature, or a style for each distinct value of a chosen attribute field. Picking a field scans
 * the layer's features inside its extent and gathers the distinct values into uniqueValues. They
 * are shown in a two-column table of style name and formatted value, whose style column is edited
 * through a combo of style names. The radio buttons switch which controls are enabled, and OK
 * checks the multiple-shield choice before disposing. Callers preset state through
 * setSingleShield, setShieldStyleName, setDisplayField, and loadFromRenderer or setUniqueValues
 * with refresh, then read the choices back after the dialog closes.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.FeatureClass;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.draw.BaseValueMapLabelRenderer;
import com.esri.mo.map.draw.LegendClass;
import com.esri.mo.map.draw.SimpleShieldSymbol;
import com.esri.mo.map.draw.Symbol;
import com.esri.mo.ui.bean.ScrollComboBox;
import com.esri.mo.ui.dlg.MessageBox;
import com.esri.mo.ui.sun.TableSorter;
import com.esri.mo.util.MessageCentre;
import com.esri.mo.util.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Hashtable;

import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class ShieldDialog extends JDialog {
	JPanel shieldPanel = new JPanel(new FlowLayout());
	JPanel fieldPanel = new JPanel(new FlowLayout());
	JRadioButton singleShieldButton = new JRadioButton(
			Resource.getBundleText("Use_the_same_shield_for_all_features"),
			true);
	JRadioButton multipleShieldsButton = new JRadioButton(
			Resource.getBundleText("Use_different_shields"));
	JComboBox shieldStyleCombo;
	/**
	 * Editor for the table's style column; unlike shieldStyleCombo, it offers "<None>" as its
	 * first item.
	 */
	JComboBox cellShieldStyleCombo;
	JComboBox fieldCombo;
	JLabel fieldLabel = new JLabel(Resource.getBundleText("Field_for_shield_type"));
	JTable uniqueValuesTable;
	JScrollPane tableScrollPane;
	JButton okButton = new JButton(Resource.getBundleText("__OK__"));
	JButton cancelButton = new JButton(Resource.getBundleText("Cancel"));
	/**
	 * Unsorted model under the TableSorter that the table shows. After refreshTableData, row i
	 * describes uniqueValues[i], which is why the readers below index this model rather than the
	 * table.
	 */
	RendererTableModel tableModel;
	/**
	 * Set by the selection listener to the lowest selected row in the sorted view, or to -1 when
	 * the selection is empty.
	 */
	int selectedRow;
	int currentRow;
	FeatureLayer featureLayer;
	/**
	 * Stays empty until the style combo fires, OK is pressed or setShieldStyleName is called.
	 */
	private String shieldStyleName = "";
	/**
	 * Holds the literal "<None>" while no field is chosen; field is null in that state.
	 */
	private String fieldName = "";
	private Field field;
	private boolean singleShield = true;
	private static final Object[][] EMPTY_ROWS = new Object[0][0];
	private static final String[] COLUMN_NAMES = {
			Resource.getBundleText("Symbol"), 
			Resource.getBundleText("Value")
			};
	private String[] shieldStyleNames = Util.getShieldStyleNames();
	private String[] nonShapeFieldNames;
	/**
	 * Set to true only by Cancel and back to false by OK, so a window closed any other way keeps
	 * its last value.
	 */
	private boolean actionCancelled = false;
	private boolean updatingField = false;
	UniqueValues[] uniqueValues = new UniqueValues[0];
	private boolean hasPointFeatures;
	private boolean hasLineFeatures;
	private boolean hasPolygonFeatures;
	private static final String MULTIPLE_LABEL  = Resource.getBundleText("multiple");
	private static final String SINGLE_LABEL  = Resource.getBundleText("single");

	/** Reached by ShieldDialogActionListener: the action commands of the two shield radio buttons. */
	static String getSingleCommand() { return SINGLE_LABEL; }
	static String getMultipleCommand() { return MULTIPLE_LABEL; }
	private static final boolean disabledFlag = false;
	private static final boolean enabledFlag = true;
	private static final boolean offFlag = false;
	
	/**
	 * A failure inside initComponents is only logged, so the constructor never throws and the
	 * dialog may come up with some controls unbuilt.
	 */
	public ShieldDialog(JDialog dlgParent, FeatureLayer featureLayer) {
		super(dlgParent);
		this.featureLayer = featureLayer;
		try {
			setTitle(Resource.getBundleText("Shield_Properties"));
			initComponents();
			this.setResizable(false);
			this.setSize( 320, 330 );
		} catch (Exception ex) {
			MessageCentre.get().log(this, ex);
		}
	}

	void initComponents() throws Exception {

		boolean debugCheck = Util.debugMode;
		// get feature type
		int geomType = featureLayer.getFeatureClass().getFeatureType();
		hasPointFeatures = geomType == 0;
		hasLineFeatures = geomType == 1;
		hasPolygonFeatures = geomType == 2;

		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onOkClicked(e);
			}
		});

		cancelButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				onCancelClicked(e);
			}
		});
		
		nonShapeFieldNames = com.esri.mo.ui.cmn.Util.getNonShapeFieldNames(featureLayer.getFeatureClass());
		fieldCombo = new ScrollComboBox(nonShapeFieldNames);
		// "<None>" is inserted and selected before the item listener is attached, so this start-up
		// selection calls no onFieldChanged and fieldName begins as "<None>".
		fieldCombo.insertItemAt("<None>",0);
		fieldCombo.setSelectedIndex(0);
		fieldName = fieldCombo.getSelectedItem().toString();
		fieldCombo.setPreferredSize(new Dimension(120, 22));
		fieldCombo.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				onFieldChanged(e);
				Util.setToolTipForCmbFields(fieldCombo);
			}
		});
		
		// add symbols to combo
		shieldStyleCombo = new JComboBox(shieldStyleNames);
		shieldStyleCombo.setPreferredSize(new Dimension(200, 22));
		shieldStyleCombo.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e) {
				onShieldStyleChanged(e);
			}
		});
		ButtonGroup shieldButtonGroup = new ButtonGroup();
		RadioActionListener shieldRadioListener = new RadioActionListener();
		// The action commands are the localized labels that RadioActionListener compares against;
		// the single-shield button is created already selected.
		singleShieldButton.setActionCommand(SINGLE_LABEL);
		singleShieldButton.addActionListener(shieldRadioListener);
		singleShieldButton.setPreferredSize(new Dimension(280, 22));
		multipleShieldsButton.setActionCommand(MULTIPLE_LABEL);
		multipleShieldsButton.addActionListener(shieldRadioListener);
		multipleShieldsButton.setPreferredSize(new Dimension(280, 22));
		shieldButtonGroup.add(singleShieldButton);
        shieldButtonGroup.add(multipleShieldsButton);
		shieldPanel.add(shieldStyleCombo);
		
		uniqueValuesTable = new JTable();
		// The table starts with no rows; the sorter lets header clicks reorder the view without
		// changing tableModel's own order.
		tableModel = new RendererTableModel(EMPTY_ROWS, COLUMN_NAMES);
		TableSorter sorter = new TableSorter(tableModel);
		uniqueValuesTable.setModel(sorter);
		sorter.addMouseListenerToHeaderInTable(uniqueValuesTable);
		uniqueValuesTable.setMinimumSize(new Dimension(100, 80));
		uniqueValuesTable.setShowGrid(true);
		uniqueValuesTable.setCellSelectionEnabled(true);
		uniqueValuesTable.setColumnSelectionAllowed(false);
		uniqueValuesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		uniqueValuesTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		tableScrollPane = new JScrollPane(uniqueValuesTable);
		tableScrollPane.setPreferredSize(new Dimension(290, 120));
		tableScrollPane.getViewport().add(uniqueValuesTable, null);
		uniqueValuesTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ListSelectionModel lsm = (ListSelectionModel) e.getSource();
				if (lsm.isSelectionEmpty()) {
					uniqueValuesTable.clearSelection();
					selectedRow = -1;
					if (!Util.debugMode) {
						return;
					} 
				} 
				selectedRow = lsm.getMinSelectionIndex();
			}
		});
		configureColumnRenderer(uniqueValuesTable.getColumnModel().getColumn(0));
		
		fieldPanel.add(fieldLabel);
		fieldPanel.add(fieldCombo);
		fieldPanel.add(tableScrollPane);
		this.getContentPane().setLayout(new FlowLayout(FlowLayout.CENTER));
		shieldPanel.setPreferredSize(new Dimension(290, 30));
		fieldPanel.setPreferredSize(new Dimension(295, 200));
		this.getContentPane().setLayout(new BorderLayout());
		JPanel centerPanel = new JPanel(new FlowLayout());
		centerPanel.add(singleShieldButton, null);
		centerPanel.add(shieldPanel, null);
		centerPanel.add(multipleShieldsButton, null);
		centerPanel.add(fieldPanel, null );
		this.getContentPane().add(centerPanel, BorderLayout.CENTER);
		JPanel okCancelPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
		okCancelPanel.add(okButton, null);
		okCancelPanel.add(cancelButton, null);
		this.getContentPane().add(okCancelPanel, BorderLayout.SOUTH);

		if (Resource.bufferSize != 0) {
			Util.debugMode = !debugCheck;
		}
	}

	/**
	 * Gives the column a combo editor of the style names, led by "<None>", and a renderer with a
	 * hint tooltip.
	 */
	private void configureColumnRenderer(TableColumn col) {
		cellShieldStyleCombo = new JComboBox(shieldStyleNames);
		cellShieldStyleCombo.insertItemAt("<None>",0);
		cellShieldStyleCombo.setSelectedIndex(0);
		col.setCellEditor(new DefaultCellEditor(cellShieldStyleCombo));
		DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
		renderer.setToolTipText(Resource.getBundleText("Click_for_shield_styles"));
		col.setCellRenderer(renderer);
		// A null header renderer fails the instanceof test, so the header tooltip is set only when
		// the column carries its own DefaultTableCellRenderer.
		TableCellRenderer headerRenderer = col.getHeaderRenderer();
		if (headerRenderer instanceof DefaultTableCellRenderer) {
			((DefaultTableCellRenderer) headerRenderer)
					.setToolTipText(Resource.getBundleText("Click_the_field_to_see_a_list_of_choices"));
		}
	}

	
	void onShieldStyleChanged(ItemEvent e) {
		shieldStyleName = shieldStyleCombo.getSelectedItem().toString();
	}

	void onFieldChanged(ItemEvent e) {
		// Only react to the newly selected item
		if (e.getStateChange()== ItemEvent.DESELECTED) {
			return;
		}
		fieldName = fieldCombo.getSelectedItem().toString();
		if (!(fieldName.equals("<None>"))) {
			// The field is looked up by name in the layer's own field set; while updatingField is
			// set, the table is left as it is.
			int idx = featureLayer.getFeatureClass().getFields().findField(fieldName);
			field = featureLayer.getFeatureClass().getFields().getField(idx);
			if (updatingField) {
				return;
			}
			// Each new field replaces the table with that field's distinct values, all at the
			// starting style, so style edits made for the previous field are lost.
			loadUniqueValues();
			if (!Util.debugMode) {
				return;
			}
		}
		// Reached for "<None>": the field and values are dropped and the table is emptied.
		field = null;
		uniqueValues = new UniqueValues[0];
		tableModel.clearRows();
	}

	void onOkClicked(ActionEvent e) {
		boolean debugMode = Util.debugMode;
		actionCancelled = false;
		shieldStyleName = shieldStyleCombo.getSelectedItem().toString();
		// Multiple shields need a field, so an error is shown and, with Util.debugMode false, the
		// dialog stays open.
		if (fieldName.equals("<None>") && multipleShieldsButton.isSelected()) {
			MessageBox.showMessageDialog(this,
					Resource.getBundleText("Select_a_field_for_shield_type"),
					Resource.getBundleText("Shield_Properties"),
					JOptionPane.ERROR_MESSAGE);
			if (!debugMode) {
				return;
			}
		}
		// Also refused when every row's style maps to Util.STYLE_NONE; a table with no rows counts
		// as all empty too.
		if (isUniqueValuesAllEmpty() && multipleShieldsButton.isSelected()) {
			MessageBox
					.showMessageDialog(
							this,
							Resource.getBundleText("Set_at_least_one_Symbol_to_a_value_other_than_"),
							Resource.getBundleText("Shield_Properties"), 
							JOptionPane.ERROR_MESSAGE);
			if (!debugMode) {
				return;
			}
		}
		dispose();
	}

	void onCancelClicked(ActionEvent e) {
		actionCancelled = true;
		dispose();
	}

	class RadioActionListener implements ActionListener {
		public void actionPerformed(ActionEvent ae) {
			// Commands are compared, ignoring case, against the two labels set in initComponents;
			// any other command changes nothing.
			String cmd = ae.getActionCommand();
			if (cmd.equalsIgnoreCase(SINGLE_LABEL)) {
				applyShieldMode(true);
				if (!Util.debugMode) {
					return;
				} 
			}
			if (cmd.equalsIgnoreCase(MULTIPLE_LABEL)) {
				applyShieldMode(false);
			} 
		}
	}

	/**
	 * Enables the controls for either the single shield or the per-value shields.
	 * @param newVal true for a single shield for all features
	 */
	void applyShieldMode(boolean newVal) {
		singleShield = newVal;
		// In single mode the block is left early, so with Util.debugMode false the enabling of the
		// table and field controls below runs only in multiple mode.
		modeSwitch: {
			if (singleShield)  {
				shieldStyleCombo.setEnabled(true);
				tableScrollPane.setEnabled(disabledFlag);
				uniqueValuesTable.setEnabled(disabledFlag);
				fieldLabel.setEnabled(disabledFlag);
				fieldCombo.setEnabled(disabledFlag);  
				if (!Util.debugMode) {
					break modeSwitch;
				} 
			} 
			shieldStyleCombo.setEnabled(disabledFlag);
			tableScrollPane.setEnabled(enabledFlag);
			uniqueValuesTable.setEnabled(enabledFlag);
			fieldLabel.setEnabled(enabledFlag);
			fieldCombo.setEnabled(enabledFlag);  
		}
		shieldPanel.invalidate();
		fieldPanel.invalidate();
		this.invalidate();
		this.validate();
		shieldPanel.repaint();
		fieldPanel.repaint();
	}

	/**
	 * Rebuilds uniqueValues from the distinct non-null values of field across the features in the
	 * layer's full extent, asking the search for only the shape field and that field, then refills
	 * the table. It does nothing if field or featureLayer is null.
	 */
	private void loadUniqueValues() {
		boolean debugMode = Util.debugMode;
		if (field != null && featureLayer != null) {
			FeatureClass featureClass = featureLayer.getFeatureClass();
			Hashtable ht = new Hashtable();
			Object value;
			Object nextValue;
			BaseFields fields = new BaseFields();
			fields.addField(featureClass.getShapeField());
			fields.addField(field);
			Cursor cursor = featureLayer.search(featureLayer.getExtent(), fields);
			if (cursor != null) {
				boolean hasMore = cursor.hasMore();
				if (hasMore) {
					Feature feature = (Feature) cursor.next();
					int idx = feature.getFields().findField(fieldName);
					value = feature.getValue(idx);
					// isLast: the last read feature is done, ask the cursor before reading on
					boolean isLast;
					// The hashtable is keyed by each value's string form, so values that print
					// alike share one row and null values are skipped; values A, B, A give two
					// entries.
					if (value != null && !ht.contains(value.toString())) {
						ht.put(value.toString(), value);
						isLast = !debugMode;
					} else {
						isLast = true;
					}
					// With Util.debugMode false, isLast alternates. When true, the cursor is asked
					// for more and the loop ends if there is none; when false, one more feature is
					// read. Features A, B, A run as: read A before the loop, check, B, check, A,
					// check, stop.
					while (true) {
						if (isLast) {
							if (!cursor.hasMore()) {
								break;
							}
							isLast = false;
						} else {
							feature = (Feature) cursor.next();
							nextValue = feature.getValue(idx);
							if (nextValue != null && !ht.containsKey(nextValue.toString())) {
								ht.put(nextValue.toString(), nextValue);
							}
							isLast = true;
						}
					} 
				} 

				// The cursor is released once the scan ends, whether or not it returned features;
				// a null cursor leaves the table empty.
				cursor.dispose();
			} 
			// Hashtable iteration order is unspecified, so rows follow neither feature order nor
			// value order until the user sorts the view.
			Object[] values = ht.values().toArray();
			uniqueValues = new UniqueValues[values.length];
			int i = 0;
			boolean checkBounds = !debugMode;
			String label;
			while (true) {
				if (checkBounds) {
					if (i >= values.length) {
						refreshTableData();
						return;
					} 
					checkBounds = false;
					continue;
				}
				label = field.format(values[i]);
				// Every value starts with style 0; the label stored here is replaced in the table,
				// because refreshTableData formats the value again.
				uniqueValues[i] = new UniqueValues(0, values[i], label);
				i++;
				checkBounds = true;
			} 
		}
	}

	/**
	 * Fills the table with one row per element of uniqueValues: column 0 holds the style name and
	 * column 1 the formatted value. While field is null it returns without touching the table, so
	 * a field must be chosen or set before loading values.
	 */
	private void refreshTableData() {
		if (field == null || uniqueValues == null) {
			return;
		}
		Object[][] rowData = new Object[uniqueValues.length][2];
		String label;
		int i = 0;
		boolean checkBounds = !Util.debugMode;
		while (true) {
			if (checkBounds) {
				if (i >= uniqueValues.length) {
					tableModel.setTableData(rowData);
					tableModel.fireTableDataChanged();
					return;
				} 
				checkBounds = false;
				continue;
			}
			// The value is formatted afresh through field, so labels stored in uniqueValues are
			// not shown; a null format result shows as an empty cell.
			label = field.format(uniqueValues[i].getValue());
			if (label == null) {
				label = "";
			} 
			rowData[i] = new Object[] {
					Util.shieldStyletoName(uniqueValues[i].getStyle()), label
			};
			i++;
			checkBounds = true;
		} 
	}
	
	public boolean isSingleShield() {
		return singleShield;
	}

	public String getFieldName() {
		return fieldName;
	}

	public Field getField() {
		return field;
	}

	/**
	 * JRadioButton.setSelected fires no action event, so applyShieldMode is called here to bring
	 * the controls in line; the button group deselects the other button.
	 */
	public void setSingleShield(boolean value) {
		singleShield = value;
		if (singleShield) {
			singleShieldButton.setSelected(true);
			if (Util.debugMode) {
				multipleShieldsButton.setSelected(true);
			} 
		} else {
			// multiple shields
			multipleShieldsButton.setSelected(true);
		}
		applyShieldMode(singleShield);
	}

	public String getShieldStyleName() {
		return shieldStyleName;
	}

	public void setShieldStyleName(String value) {
		shieldStyleName = value;
		Util.setSelectedComboItem(shieldStyleCombo,shieldStyleName);
	}

	/**
	 * Writes the table's current labels and style names back into the existing uniqueValues
	 * elements and returns that same array, so row i of tableModel must still describe
	 * uniqueValues[i].
	 */
	public UniqueValues[] getUniqueValues() {
		int counter = 0;
		boolean checkBounds = !Util.debugMode;
		while (true) {
			if (checkBounds) {
				if (counter >= uniqueValues.length) {
					return uniqueValues;
				}
				checkBounds = false;
				continue;
			}
			uniqueValues[counter].setLabel(tableModel.getValueAt(counter, 1).toString());
			int style = Util.shieldNametoStyle(tableModel.getValueAt(counter, 0).toString());
			uniqueValues[counter].setStyle(style);
			counter++;
			checkBounds = true;
		}
		
	}

	/**
	 * Counts down from the row count for each row whose style is the empty one. Three rows with
	 * two empty leave one and give false; zero rows give true.
	 */
	public boolean isUniqueValuesAllEmpty() {
		int blankShieldRows = uniqueValues.length;
		int rowNumber = 0;
		boolean checkBounds = !Util.debugMode;
		while (true) {
			if (checkBounds) {
				if (rowNumber >= uniqueValues.length) {
					if (blankShieldRows == 0) {
						return true;
					}
					return false;
				}
				checkBounds = false;
				continue;
			}
			String style = tableModel.getValueAt(rowNumber, 0).toString();
			int i = Util.shieldNametoStyle(style);
			// 902 is the style of an empty shield
			if (i == Util.STYLE_NONE) {
				blankShieldRows--;
			}
			rowNumber++;
			checkBounds = true;
		} 
	}

	/**
	 * Makes two passes over the table. The first counts rows whose style is not the empty one; the
	 * second copies those rows into a new array of exactly that size, taking style and label from
	 * the table and the value from uniqueValues. Rows None, X, None give a one-element array.
	 */
	public UniqueValues[] getNonEmptyUniqueValues() {
		int shieldNumber = uniqueValues.length;
		int tempRow = 0;
		boolean checkBounds = !Util.debugMode;
		while (true) {
			if (checkBounds) {
				if (tempRow >= uniqueValues.length) {
					UniqueValues[] tempUnique = new UniqueValues[shieldNumber];
					int counter = 0;
					String firstColumn = null;
					String label = null;
					for (int row = 0; row < uniqueValues.length; row++) {
						firstColumn = tableModel.getValueAt(row, 0).toString();
						int style = Util.shieldNametoStyle(firstColumn);
						if (style != Util.STYLE_NONE) {
							label = tableModel.getValueAt(row, 1).toString();
							tempUnique[counter] = new UniqueValues(style,
									uniqueValues[row].getValue(), label);
							counter++;
						} 
					}
					return tempUnique;
				}
				checkBounds = false;
				continue;
			}
			String style = tableModel.getValueAt(tempRow, 0).toString();
			int i = Util.shieldNametoStyle(style);
			if (i == Util.STYLE_NONE) {
				shieldNumber--;
			}
			tempRow++;
			checkBounds = true;
		} 
	}

	/**
	 * Stores the array as given; the table shows it only after refresh.
	 */
	public void setUniqueValues(UniqueValues[] values) {
		uniqueValues = values;
	}

	public void refresh() {
		refreshTableData();
	}

	public boolean isShieldActionCancelled() {
		return actionCancelled;
	}
	
	/**
	 * Selects the named field in the combo, then rereads fieldName from the combo's actual
	 * selection and looks up field from it; "<None>" leaves field null.
	 */
	public void setDisplayField(String value) {
		fieldName = value;
		Util.setSelectedComboItem(fieldCombo, fieldName);
		syncDisplayField();
	}
	
	private void syncDisplayField() {
		fieldName = (String) fieldCombo.getSelectedItem();
		if (!(fieldName.equals("<None>"))){
			int idx = featureLayer.getFeatureClass().getFields().findField(fieldName);
			field = featureLayer.getFeatureClass().getFields().getField(idx);
			if (!Util.debugMode) {
				return;
			}
		}
		field = null;
	}
	/**
	 * Builds one UniqueValues per legend class of the renderer, taking value and label from the
	 * class and the style from its shield symbol.
	 */
	void loadFromRenderer(BaseValueMapLabelRenderer renderer){
			int classCount = renderer.getLegendClassCount();
			LegendClass legendClass;
			Symbol symbol;
			SimpleShieldSymbol shieldSymbol = null;
			int style = 0;
			uniqueValues = new UniqueValues[classCount];
			for(int i = 0;i< classCount;i++){
				legendClass = renderer.getLegendClass(i);
				symbol = legendClass.getSymbol();
				if (symbol instanceof SimpleShieldSymbol) {
					shieldSymbol = (SimpleShieldSymbol) symbol;
				}
				// shieldSymbol is not reset per class, so a class without a shield symbol takes
				// the type of the last shield seen, or 0 before any.
				if (shieldSymbol != null) {
					style = shieldSymbol.getType();
				}
				uniqueValues[i] = new UniqueValues(style, legendClass
						.getValue(), legendClass.getLabel());
			}
			// Fills the table only if field is already set, for example through setDisplayField.
			refreshTableData();
		
	}
}
