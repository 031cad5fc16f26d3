/*
 * Hides the ParameterDialog's dialog on an action without passing any value to the query builder
 * and without disposing the dialog.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParameterDialogHideListener implements ActionListener {
    private final ParameterDialog parameterDialog;

    public void actionPerformed(ActionEvent e) {
        ParameterDialog.getDialog(parameterDialog).setVisible(false);
    }

    ParameterDialogHideListener(ParameterDialog parameterDialog) {
        this.parameterDialog = parameterDialog;
    }
}
