package com.esri.mo.ui.qry;

import javax.swing.table.DefaultTableModel;

/**
 * Provides a TableModel for use in displaying attribute information.
 */
class AttributeTableModel extends DefaultTableModel
{
	/**
	 * Returns whether the given cell is available for editing, which is always
	 * false for this TabelModel.
	 * 
	 * @param row
	 *            the row number of the cell to check for editing
	 * @param column
	 *            the column number of the cell to check for editing
	 * @return false, indicating no cell is available for editing.
	 */
	public boolean isCellEditable(int row, int column)
	{
		// Every cell is read-only, so the table never starts an edit and the rows always show the
		// stored values.
		return false;
	}
}
