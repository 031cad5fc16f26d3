/*
 * Keeps up to three QueryBuilder selection buttons in step with a list selection: an empty
 * selection disables them, and a non-empty one enables them only while the builder reports
 * selection as enabled.
 */
package com.esri.mo.ui.qry;

import javax.swing.ListSelectionModel;

//class for selection buttons listener
class SelectionButtonsListener implements javax.swing.event.ListSelectionListener {

    SelectionButtonsListener(QueryBuilder qb) {
        this.qb = qb;
    }

    public void valueChanged(javax.swing.event.ListSelectionEvent lse) {
        // The cast needs the event source to be a ListSelectionModel, so this listener must be
        // registered on the model rather than on a JList.
        boolean isEmpty = ((ListSelectionModel) lse.getSource()).isSelectionEmpty();
        if (isEmpty) {
            // Any of the three buttons may be absent, so each is null-checked before use.
            if (QueryBuilder.getFirstSelectionButton(qb) != null) {
                QueryBuilder.getFirstSelectionButton(qb).setEnabled(false);
            }
            if (QueryBuilder.getSecondSelectionButton(qb) != null) {
                QueryBuilder.getSecondSelectionButton(qb).setEnabled(false);
            }
            if (QueryBuilder.getThirdSelectionButton(qb) != null) {
                QueryBuilder.getThirdSelectionButton(qb).setEnabled(false);
            }
        } else if (QueryBuilder.isSelectionEnabled(qb)) {
            if (QueryBuilder.getFirstSelectionButton(qb) != null) {
                QueryBuilder.getFirstSelectionButton(qb).setEnabled(true);
            }
            if (QueryBuilder.getSecondSelectionButton(qb) != null) {
                QueryBuilder.getSecondSelectionButton(qb).setEnabled(true);
            }
            if (QueryBuilder.getThirdSelectionButton(qb) != null) {
                QueryBuilder.getThirdSelectionButton(qb).setEnabled(true);
            }
        }
    }
    private final QueryBuilder qb;
}
