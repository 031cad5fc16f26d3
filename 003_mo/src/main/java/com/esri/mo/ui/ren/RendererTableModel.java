/*
 * Table model over a rows array with default Symbol, Range and Label headings, where every column
 * except the second can be edited.
 */
package com.esri.mo.ui.ren;

import com.esri.mo.util.Resource;

import javax.swing.table.DefaultTableModel;

public class RendererTableModel extends DefaultTableModel{

	private int[] editColumns;
	private Object[] columns;
	private static final boolean debug = false;
	Object[] columnNames;
	/**
	 * Starts empty so the no-argument constructor has rows to pass to init.
	 */
	Object[][] rows = new Object[0][];
	/**
	 * Sets rows to null; getRowCount then reports 0 through its catch.
	 */
	public void clearRows(){
		setTableData(null);
        fireTableDataChanged();
	}
	/**
	 * Writes straight into rows, the array given to init or setTableData, and notifies listeners
	 * of that single cell.
	 */
	public void setValueAt(Object value, int row, int col) {
        rows[row][col] = value;
        fireTableCellUpdated(row, col);
    }
	public boolean isCellEditable(int row, int col) {
		if (col!=1)
			return true;
		else
			return false;
    }
	/**
	 * The column class comes from the value in row 0.
	 */
	public Class getColumnClass(int c) {
        return getValueAt(0, c).getClass();
    }
	public Object getValueAt(int row, int col) {
        return rows[row][col];
    }
	public String getColumnName(int column) {
		return columnNames[column].toString();
	}
	public int getRowCount() {
		try {
			return rows.length;
		} catch (Exception e) {
			return 0;
		}
	}
	public int getColumnCount() {
		return columnNames.length;
	}
	public void setEditColumns(int[] editColumnsIn){
		editColumns = editColumnsIn;
	}
	public void setTableData(Object[][] rowsIn){
		rows = rowsIn;
	}
	/**
	 * Keeps its own references to both arrays and also loads them into the DefaultTableModel
	 * store; the overridden getters read only the local arrays.
	 */
	public void init(Object[][] rowsIn, Object[] colNames){
		rows = rowsIn;
		columnNames = colNames;
		setDataVector(rows, columnNames);
		
	}
	/**
	 * The default headings set here are replaced by colNames in init.
	 */
	public RendererTableModel(Object[][] data, Object[] colNames) {
		columnNames = new Object[] {Resource.getBundleText("RendererTableModel_Symbol"), Resource.getBundleText("RendererTableModel_Range"), Resource.getBundleText("RendererTableModel_Label")};
		editColumns = new int[] {-1,-1};
		init(data, colNames);
	}
	public RendererTableModel(){
		super();
		columnNames = new Object[] {Resource.getBundleText("RendererTableModel_Symbol"), Resource.getBundleText("RendererTableModel_Range"), Resource.getBundleText("RendererTableModel_Label")};
		editColumns = new int[] {-1,-1};
		init(rows, columnNames);		
	}
}
