/*
 * Read-only table model over the owning ThreadDialog's rows, where each row is a String[] indexed
 * by column; the column count and headers come from the dialog's column-name list.
 */
package com.esri.mo.ui.dlg;

import javax.swing.table.AbstractTableModel;

final class ThreadTableModel extends AbstractTableModel{
	private final ThreadDialog owner;

	/**
	 * The token is not used; this constructor only delegates to the private one.
	 */
	ThreadTableModel(ThreadDialog dlg, ThreadTableModelToken token){
		this(dlg);
	}

	public boolean isCellEditable(int row,int col){
		return false;
	}

	public Object getValueAt(int row,int col){
		String[] r=(String[])ThreadDialog.getRows(owner).get(row);
		return r[col];
	}

	public int getColumnCount(){
		return ThreadDialog.getColumnNames().length;
	}

	public int getRowCount(){
		return ThreadDialog.getRows(owner).size();
	}

	public String getColumnName(int index){
		return ThreadDialog.getColumnNames()[index];
	}

	private ThreadTableModel(ThreadDialog dlg){
		owner=dlg;
	}

}
