/*
 * Runs the stored query chosen in the list and shows its results. Earlier results and selections
 * are cleared first, even when no query is chosen. A query with no parameters uses its
 * parameterized filter as it is, a query with one parameter builds its filter from the parameter
 * field text, and a query with more parameters only prints a message. The filter's result cursor
 * feeds the feature table model, and the first result is selected in the table and on the result
 * layer. A wait cursor shows while the query runs.
 */
package com.esri.mo.ui.qry;

import com.esri.mo.data.feat.DataSelectionSet;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.util.MessageCentre;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StoredQueryRunListener implements ActionListener {
    private final StoredQueryUI storedQueryUI;

    /*
     * Figure whether it is a parameterized query with 0 or 1+ # of parameters &
     * code for it
     */
    public void actionPerformed(ActionEvent ae) {
        StoredQueryUI.getFeatureTableModel(storedQueryUI).resetFeatures();
        StoredQueryUI.getSelectionOwner(storedQueryUI).clearSelections();

        int nSelectedQuery = StoredQueryUI.getQueryList(storedQueryUI)
                .getSelectedIndex();
        // With no query chosen, the method returns before the wait cursor is set.
        if (nSelectedQuery == -1) {
            return;
        }
        storedQueryUI.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        QueryFilter qryFilter = null;
        if (StoredQueryUI.getStoredQueries(storedQueryUI)[nSelectedQuery].size() == 0)
            qryFilter = StoredQueryUI.getStoredQueries(storedQueryUI)[nSelectedQuery]
                    .getParameterizedFilter();
        else if (StoredQueryUI.getStoredQueries(storedQueryUI)[nSelectedQuery]
                .size() == 1)
            qryFilter = StoredQueryUI.getStoredQueries(storedQueryUI)[nSelectedQuery]
                    .createFilter(new String[] { StoredQueryUI.getParameterField(
                            storedQueryUI).getText() });
        else {
            System.out.println("StoredQuery has more than 1 parameter !!!");
        }
        // The branch for more than one parameter leaves this null, so nothing is queried.
        if (qryFilter != null) {
            try {
                com.esri.mo.data.feat.Cursor qryResultsCursor = StoredQueryUI.getQueryDataset(storedQueryUI)
                        .query(qryFilter);
                storedQueryUI.setCursor(Cursor.getDefaultCursor());
                StoredQueryUI.getFeatureTableModel(storedQueryUI).setFeatures(
                        qryResultsCursor);
                StoredQueryUI.getFeatureTableModel(storedQueryUI).fireTableDataChanged();
                StoredQueryUI.getResultTableModel(storedQueryUI).fireTableDataChanged();
                // The first cell is selected, and its feature put in a new selection set on the
                // result layer, only when the query returned rows.
                if (StoredQueryUI.getResultTable(storedQueryUI).getRowCount() > 0) {
                    StoredQueryUI.getResultTable(storedQueryUI).addRowSelectionInterval(
                            0, 0);
                    StoredQueryUI.getResultTable(storedQueryUI)
                            .addColumnSelectionInterval(0, 0);
                    DataSelectionSet dss = new DataSelectionSet(StoredQueryUI
                            .getResultLayer(storedQueryUI).getSelectableDataset());
                    dss.add(StoredQueryUI.getFeatureTableModel(storedQueryUI)
                            .getFeatureAt(0));
                    StoredQueryUI.getResultLayer(storedQueryUI).setSelectionSet(dss);
                }
            } catch (Exception ex) {
                // Query or display failures are logged, not shown to the user; the cursor is still
                // reset below.
                MessageCentre.get().log(this, ex);
            }
        }
        storedQueryUI.setCursor(Cursor.getDefaultCursor());
    }

    StoredQueryRunListener(StoredQueryUI storedQueryUI) {
        this.storedQueryUI = storedQueryUI;
    }
}
