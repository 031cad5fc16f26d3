/*
 * Three-column table model over a ThreadPoolPanel that reads each row from its parallel
 * threadNames, taskNames and startTimes lists. The row count comes from threadNames alone, so the
 * other two lists must be at least as long, or getValueAt throws.
 */
package com.esri.mo.sys.tp;

import javax.swing.table.AbstractTableModel;

final class PoolTableModel extends AbstractTableModel {

	private final ThreadPoolPanel panel;

	PoolTableModel(ThreadPoolPanel panel, PoolPanelTag tag) {
		this(panel);
	}

	private PoolTableModel(ThreadPoolPanel panel) {
		this.panel = panel;
	}

	/**
	 * Returns the column name which is column dependent
	 * 
	 * @param col
	 *            the column index
	 */
	public String getColumnName(int col) {
		switch (col) {
		case 0:
			return "Thread";
		case 1:
			return "Task";
		case 2:
			return "Start time";
		}
		// A column index outside 0 to 2 gets an empty header rather than an exception.
		return "";

	}

	public int getColumnCount() {
		return 3;
	}

	public int getRowCount() {
		return panel.threadNames.size();
	}

	public Object getValueAt(int row, int col) {
		switch (col) {
		case 0:
			return panel.threadNames.get(row);
		case 1:
			return panel.taskNames.get(row);
		case 2:
			return panel.startTimes.get(row);
		}
		// Out-of-range columns yield an empty string.
		return "";
	}
}
