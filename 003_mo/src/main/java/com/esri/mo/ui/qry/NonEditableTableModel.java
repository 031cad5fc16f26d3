package com.esri.mo.ui.qry;

import javax.swing.table.DefaultTableModel;

/**
 * Table model whose cells can never be edited
 */
class NonEditableTableModel extends DefaultTableModel {
    /**
     * Every cell is read-only whatever the row or column.
     */
    public boolean isCellEditable(int nRow, int nCol) {
        return false;
    }
}
