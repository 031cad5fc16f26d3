/*
 * Read-only table model that reads its rows straight from the owning AllThreadPanel's thread list
 * and its headers from the panel's fixed column-name array. It copies nothing, so it always
 * reflects the current list contents.
 */
package com.esri.mo.sys.tp;

import javax.swing.table.AbstractTableModel;

final class AllThreadTableModel extends AbstractTableModel {

	private final AllThreadPanel panel;

	AllThreadTableModel(AllThreadPanel panel, AllThreadPanelTag tag) {
		this(panel);
	}

	private AllThreadTableModel(AllThreadPanel panel) {
		this.panel = panel;
	}

	/** cells are not editable */
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/** get the value of a cell */
	public Object getValueAt(int row, int col) {
		// Each row must be a String array at least as long as the column names. A shorter array,
		// or an entry that is not a String array, throws.
		String[] data = (String[]) AllThreadPanel.getThreads(panel).get(row);
		return data[col];
	}

	/** get column count */
	public int getColumnCount() {
		return AllThreadPanel.getColumnNames().length;
	}

	/** get row count */
	public int getRowCount() {
		return AllThreadPanel.getThreads(panel).size();
	}

	public String getColumnName(int col) {
		return AllThreadPanel.getColumnNames()[col];
	}

}
