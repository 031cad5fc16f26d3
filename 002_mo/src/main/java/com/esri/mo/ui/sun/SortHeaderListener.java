/*
 * Sorts a table when its header gets a single click. The click's x position is mapped to a view
 * column and then to a model column. One sorter decides the direction for that column and the
 * other performs the sort.
 */
package com.esri.mo.ui.sun;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

class SortHeaderListener extends MouseAdapter {

	public void mouseClicked(final MouseEvent e) {
		final int xcordinate = e.getX();
		final TableColumnModel columnModel = this.table.getColumnModel();
		final int columnIndexModel = columnModel.getColumnIndexAtX(xcordinate);
		final int sort = this.table.convertColumnIndexToModel(columnIndexModel);
		// Double clicks are skipped, as are clicks past every column, where getColumnIndexAtX
		// gives -1 and the model conversion keeps it.
		if (e.getClickCount() != 1 || sort == -1) {
			return;
		}
		final boolean ascending = this.orderSorter.isAscending(this.tableModel, sort);
		this.tableSorter.sortByColumn(sort, ascending);
	}

	SortHeaderListener(final TableSorter orderSorter, final JTable table, final TableModel tableModel,
			final TableSorter tableSorter) {
		this.orderSorter = orderSorter;
		this.table = table;
		this.tableModel = tableModel;
		this.tableSorter = tableSorter;
	}

	private final TableSorter orderSorter;
	private final TableModel tableModel;
	private final JTable table;
	private final TableSorter tableSorter;
}
