package com.esri.mo.ui.ren;

import com.esri.mo.util.Resource;

import javax.swing.table.DefaultTableModel;

/** 
 * This class extends DefaultTableModel and holds the information 
 * for table of the class breaks properties of the layer.
 * 
 */
public class RendererTableModel extends DefaultTableModel
{

	/** 
	 * Stores the data used in the table's cells
	 */
	Object tableData[][] = new Object[0][];

	/** 
	 * Stores the values used in the table's column headers.
	 */
	Object columnNames[] =
	{
		Resource.getBundleText("RendererTableModel_Symbol"), Resource.getBundleText("RendererTableModel_Range"), Resource.getBundleText("RendererTableModel_Label")
	};

	/**
	 * Column names and rows are kept in fields of their own, and the overrides below read those
	 * rather than the parent's vector.
	 */
	private static final boolean debugEnabled = false;
	private Object currentRow[];
	private int editColumns[] =
	{
		-1, -1
	};

	/** 
	 * Creates a RendererTableModel.
	 */
	public RendererTableModel()
	{
		init(tableData, columnNames);
	}

	/** 
	 * Creates a RendererTableModel with specific table data and column names.
	 * @param data a two-dimensional array that specifies the table data. 
	 * The first dimension is the row, and the second dimension is the column.
	 * @param nameArray an array objects containing the column names.
	 */
	public RendererTableModel(Object data[][], Object nameArray[])
	{
		init(data, nameArray);
	}

	/** 
	 * Performs the initialization for the class.
	 * @param data a two-dimensional array that specifies the table data. 
	 * The first dimension is the row, and the second dimension is the column.
	 * @param nameArray an array objects containing the column names.
	 */
	public void init(Object data[][], Object nameArray[])
	{
		tableData = data;
		columnNames = nameArray;
		setDataVector(data, nameArray);
	}

	/** 
	 * Sets the table data to a specified two-dimensional array.
	 * @param data a two-dimensional array containing the new table data.
	 */
	public void setTableData(Object data[][])
	{
		this.tableData = data;
	}

	/** 
	 * Sets the columns used for editing.
	 * @param columns an array containing the indexes of the columns to be used for editing.
	 */
	public void setEditColumns(int columns[])
	{
		this.editColumns = columns;
	}

	/** 
	 * Returns the number of columns in the model.
	 * @return the number of columns in the model.
	 */
	public int getColumnCount()
	{
		return columnNames.length;
	}

	/** 
	 * Returns the number of rows in the model. 
	 * @return the number of rows in the model.
	 */
	public int getRowCount()
	{
		try
		{
			// After clearRows tableData is null; the exception is caught so the row count reads 0.
			return tableData.length;
		}
		catch (Exception e)
		{
			return 0;
		}
	}

	/** 
	 * Returns the name of the column at a specified position in the view.
	 * @param column the index of the column.
	 * @return the name of the column.
	 */
	public String getColumnName(int column)
	{
		return columnNames[column].toString();
	}

	/** 
	 * Returns an attribute value for the cell at columnIndex and rowIndex.
	 * @param rowIndex the row whose value is to be queried.
	 * @param columnIndex the column whose value is to be queried.
	 * @return the value Object at the specified cell.
	 */
	public Object getValueAt(int rowIndex, int columnIndex)
	{
		return tableData[rowIndex][columnIndex];
	}

	/** 
	 * Returns the class of the cell column.
	 * @param col the column being queried.
	 * @return the Class for the column cells.
	 */
	public Class getColumnClass(int col)
	{
		// The class is taken from row 0, so it needs at least one non-null row; an empty table
		// throws here.
		return getValueAt(0, col).getClass();
	}

	/** 
	 * Returns whether the cell at row and col is editable.
	 * @param row The row being queried.
	 * @param col The column being queried.
	 * @return true unless col is 1.
	 */
	public boolean isCellEditable(int row, int col)
	{
		// Note that the data/cell address is constant,
		// no matter where the cell appears onscreen.
		if (col != 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}

	/** 
	 * Sets the object value for the cell at column and row.
	 * @param value the new value.
	 * @param rowIndex the row whose value is to be changed.
	 * @param columnIndex the column whose value is to be changed.
	 */
	public void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		tableData[rowIndex][columnIndex] = value;
		fireTableCellUpdated(rowIndex, columnIndex);
	}

	/** 
	 * Clears all of the rows from the table model, but leaves the column headers visible
	 */
	public void clearRows()
	{
		setTableData(null);
		fireTableDataChanged();
	}
}
