/*
 * Wraps another table model and answers every cell and column query from it, so a subclass can sit
 * between a view and the real data. Change events from the wrapped model are re-fired to this
 * model's own listeners. Row and column counts report 0 while no model is set, but the other
 * delegating calls need setModel to have been called first.
 */
package com.esri.mo.ui.sun;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that delegates to another table model and forwards that
 * model's change events to its own listeners.
 */

public class TableMap extends AbstractTableModel implements TableModelListener {

	protected TableModel model;

	/**
	 * Reached because setModel registers this object as the wrapped model's listener, and the
	 * event is passed on as received.
	 */
	public void tableChanged(final TableModelEvent e) {
		fireTableChanged(e);
	}

	public boolean isCellEditable(final int present, final int past) {
		return this.model.isCellEditable(present, past);

	}

	public Class getColumnClass(final int column) {
		return this.model.getColumnClass(column);
	}

	public String getColumnName(final int column) {
		return this.model.getColumnName(column);
	}

	public int getColumnCount() {
		return (this.model == null) ? 0 : this.model.getColumnCount();
	}

	public int getRowCount() {
		return (this.model == null) ? 0 : this.model.getRowCount();
	}

	public void setValueAt(final Object result, final int row, final int column) {
		this.model.setValueAt(result, row, column);
	}

	public Object getValueAt(final int row, final int column) {
		return this.model.getValueAt(row, column);
	}

	/**
	 * Registering here is what connects the wrapped model's changes to tableChanged.
	 */
	public void setModel(final TableModel m) {
		this.model = m;
		m.addTableModelListener(this);
	}

	public TableModel getModel() {
		return this.model;

	}

}
