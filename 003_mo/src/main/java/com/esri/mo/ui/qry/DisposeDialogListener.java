/*
 * Closes the query builder's dialog on any action event, looking the dialog up through
 * QueryBuilder.getDialog each time before disposing it.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//class for disposing dialog
class DisposeDialogListener implements java.awt.event.ActionListener {

    DisposeDialogListener(QueryBuilder qb) {
        this.qb = qb;
    }

    public void actionPerformed(ActionEvent e) {
        QueryBuilder.getDialog(qb).dispose();
    }

    private final QueryBuilder qb;
}
