/*
 * Backs a three-column table of find results. Each row is an array of a layer, a feature and a
 * boxed field index. Layer name, field name and display value are read from those objects each
 * time a cell is requested.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.Feature;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.util.Resource;

import javax.swing.table.AbstractTableModel;

class FindResultsTableModel extends AbstractTableModel {
	private final Find find;
	final String[] columnNames;

	/**
	 * Each element follows the layout {Layer, Feature, Integer field index}.
	 */
	private Object[][] rows;

	// the listener argument is not used
	FindResultsTableModel(Find find, FindListener listener) {
		this(find);
	}

	private FindResultsTableModel(Find find) {
		this.find = find;
		columnNames = new String[] { Resource.getBundleText("Find_Layer"), Resource.getBundleText("Find_Field"), //$NON-NLS-1$ //$NON-NLS-2$
				Resource.getBundleText("Find_Value") }; //$NON-NLS-1$
		// Starting with an empty array makes getRowCount return 0 before setData is first called.
		rows = new Object[0][];
	}

	public void setData(Object[][] rows) {
		// The array is kept as given and no table change event is fired here.
		this.rows = rows;
	}

	public int getRowCount() {
		return rows.length;
	}

	public int getColumnCount() {
		return columnNames.length;
	}

	public String getColumnName(int col) {
		return columnNames[col];
	}

	public Object getValueAt(int row, int col) {
		if (col == 0)
			return ((Layer) rows[row][col]).getName();
		// Columns 1 and 2 both read from the feature at index 1 using the field index at index 2;
		// any column past 2 yields null.
		Feature feature = (Feature) rows[row][1];
		int fieldIndex = ((Integer) rows[row][2]).intValue();
		if (col == 1)
			return feature.getFields().getField(fieldIndex).getName();
		else if (col == 2)
			return feature.getDisplayValue(fieldIndex);
		else
			return null;
	}

	public Object[] getRowAt(int rowIndex) {
		return rows[rowIndex];
	}
}
