package com.esri.mo.ui.sun;

import java.util.Date;

import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * A sortable view of another table model: the rows of the wrapped model in the order of one of
 * its columns. A click on a column header of the table (see addMouseListenerToHeaderInTable)
 * sorts by that column, ascending first and descending on the next click of the same column.
 * Values are compared as numbers, dates, booleans or else as strings; empty cells come first.
 * Changes of the wrapped model show its rows in their own order again.
 */
public class TableSorter extends TableMap {

	/**
	 * indexes[i] is the row of the wrapped model shown as row i.
	 */
	private int[] indexes = new int[0];

	/**
	 * -1 means no column is sorted; it is reset whenever indexes go back to the wrapped model's
	 * own order.
	 */
	private int sortingColumn = -1;

	private boolean ascending = true;

	public TableSorter() {
	}

	public TableSorter(TableModel model) {
		setModel(model);
	}

	public void setModel(TableModel model) {
		super.setModel(model);
		reallocateIndexes();
	}

	private void reallocateIndexes() {
		int rowCount = model == null ? 0 : model.getRowCount();
		indexes = new int[rowCount];
		for (int i = 0; i < rowCount; i++)
			indexes[i] = i;
	}

	/**
	 * A wrapped model that changed without telling the sorter shows its rows in their own order.
	 */
	private void checkModel() {
		// Only a differing row count triggers the reset.
		if (model != null && indexes.length != model.getRowCount()) {
			reallocateIndexes();
			sortingColumn = -1;
		}
	}

	public void tableChanged(TableModelEvent e) {
		// Reset before passing the event on, so listeners that read rows see the wrapped model's
		// order.
		reallocateIndexes();
		sortingColumn = -1;
		super.tableChanged(e);
	}

	public int getRowCount() {
		checkModel();
		return super.getRowCount();
	}

	public Object getValueAt(int row, int column) {
		checkModel();
		return model.getValueAt(indexes[row], column);
	}

	public void setValueAt(Object value, int row, int column) {
		checkModel();
		model.setValueAt(value, indexes[row], column);
	}

	/**
	 * The row of the wrapped model shown as the given row.
	 */
	public int getModelRow(int row) {
		checkModel();
		return indexes[row];
	}

	/**
	 * The direction the next sort by the column takes: descending when the table is sorted by
	 * this column in ascending order, else ascending.
	 */
	public boolean isAscending(TableModel tableModel, int column) {
		// Clicks on one column alternate ascending, descending, ascending; a click on another
		// column starts ascending.
		return !(column == sortingColumn && ascending);
	}

	/**
	 * Orders the rows by the values of the column.
	 */
	public void sortByColumn(int column, boolean ascending) {
		checkModel();
		this.sortingColumn = column;
		this.ascending = ascending;
		// An insertion sort keeps rows with equal values in their order.
		for (int i = 1; i < indexes.length; i++) {
			int row = indexes[i];
			int j = i - 1;
			while (j >= 0 && compareRows(indexes[j], row, column) > 0) {
				indexes[j + 1] = indexes[j];
				j--;
			}
			indexes[j + 1] = row;
		}
		fireTableChanged(new TableModelEvent(this));
	}

	private int compareRows(int row1, int row2, int column) {
		int result = compareValues(model.getValueAt(row1, column), model.getValueAt(row2, column));
		// Negated for descending, so ties still compare 0 and keep their order; empty cells then
		// come last.
		return ascending ? result : -result;
	}

	private static int compareValues(Object o1, Object o2) {
		if (o1 == null && o2 == null)
			return 0;
		if (o1 == null)
			return -1;
		if (o2 == null)
			return 1;
		if (o1 instanceof Number && o2 instanceof Number) {
			double d1 = ((Number) o1).doubleValue();
			double d2 = ((Number) o2).doubleValue();
			// Any two Number types compare by double value, so Integer 2 sorts before Double 2.5;
			// NaN compares equal to everything.
			return d1 < d2 ? -1 : (d1 > d2 ? 1 : 0);
		}
		if (o1 instanceof Date && o2 instanceof Date)
			return ((Date) o1).compareTo((Date) o2);
		if (o1 instanceof Boolean && o2 instanceof Boolean) {
			boolean b1 = ((Boolean) o1).booleanValue();
			boolean b2 = ((Boolean) o2).booleanValue();
			// false sorts before true.
			return b1 == b2 ? 0 : (b1 ? 1 : -1);
		}
		// Mixed types and everything else compare as strings by char code: "10" before "9", "Z"
		// before "a".
		return o1.toString().compareTo(o2.toString());
	}

	/**
	 * Sorts the table by a column when its header is clicked.
	 */
	public void addMouseListenerToHeaderInTable(JTable table) {
		table.setColumnSelectionAllowed(false);
		table.getTableHeader().addMouseListener(new SortHeaderListener(this, table, model, this));
	}
}
