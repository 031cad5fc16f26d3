/*
 * Presents one Identify result as a two-column field and value table. Identify sets the index of
 * the chosen feature and a list of name-value pairs through the static update methods. Each pair's
 * name is the field label and its value is the field index as text, which is used to read and
 * write that field of the chosen feature. Column names come from the resource bundle, and only the
 * value column can be edited, and only when Identify allows editing.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.BaseFeature;
import com.esri.mo.data.feat.BaseRow;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.ui.bean.MarkupFeatureElement;
import com.esri.mo.util.NameValuePair;
import com.esri.mo.util.Resource;
import com.esri.mo.util.Strings;

import javax.swing.table.AbstractTableModel;

/**
 * Creates Table Model of the Results of the Identify Operation
 */
class IdentifyTableModel extends AbstractTableModel {
    public void fireTableDataChanged() {
        super.fireTableDataChanged();
    }

    public String getColumnName(int columnIndex) {
        return columnNames[columnIndex];
    }

    /**
     * Editing needs both an editable Identify and column 1, the value column.
     */
    public boolean isCellEditable(int row, int col) {
        if (!identify.isEditable()) {
            return false;
        }
        if (col == 1) {
            return true;
        }
        return false;
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        // With no feature chosen (-1), every cell reads as null.
        if (selectedRow == -1) {
            return null;
        }
        NameValuePair nameValuePair = (NameValuePair) rowData.get(rowIndex);
        switch (columnIndex) {
        case 0:
            return nameValuePair.getName();
        case 1:
            // For example, a pair whose value is "3" shows the display value of field 3 of the
            // feature at selectedRow; the value must parse as an integer.
            return ((Feature) Identify.getFeatures(identify)
                    .elementAt(selectedRow)).getDisplayValue(Integer
                    .parseInt(nameValuePair.getValue()));
        }

        return null;
    }

    public void setValueAt(Object value, int row, int col) {
        // The cast means features edited here must be BaseFeature instances.
        BaseRow bfFeature = (BaseFeature) Identify.getFeatures(identify)
                .elementAt(selectedRow);

        // Only features that came from markup elements have one; the others hold null or no list.
        if (Identify.getMarkupElements(identify) != null && Identify.getMarkupElements(identify).elementAt(selectedRow) != null)
            ((MarkupFeatureElement) Identify.getMarkupElements(identify).elementAt(
                    selectedRow)).setState(MarkupFeatureElement.MODIFIED);
        // Each row's pair holds the index of the field it lists.
        bfFeature.setValue(Integer.parseInt(((NameValuePair) rowData.get(row)).getValue()), value);
    }

    public int getRowCount() {
        return rowData.size();
    }

    public int getColumnCount() {
        return columnNames.length;
    }

    static void updateRowIndex(IdentifyTableModel model, int index) {
        model.setRowIndex(index);
    }

    static void updateRowData(IdentifyTableModel model, Strings rd) {
        model.setRowData(rd);
    }

    private void setRowIndex(int index) {
        selectedRow = index;
    }

    private void setRowData(Strings rd) {
        rowData = rd;
    }

    // The listener argument is not used
    IdentifyTableModel(Identify identify, IdentifySelectionListener listener) {
        this(identify);
    }

    private IdentifyTableModel(Identify identify) {
        this.identify = identify;
        columnNames = new String[] {
                Resource.getBundleText("Identify_Field"),
                Resource.getBundleText("Identify_Value") };

        rowData = new Strings();
        selectedRow = -1;
    }

    private final Identify identify;
    /**
     * Index of the shown feature in Identify's feature list, or -1 for none.
     */
    private int selectedRow;
    /**
     * One name-value pair per table row, replaced as a whole by updateRowData.
     */
    private Strings rowData;
    final String[] columnNames;
}
