/*
 * Enables the dialog's OK button only while the value list has a selection. Events still marked as
 * adjusting are skipped, so the button changes once per finished selection; an index of -1 means
 * nothing is selected and disables the button.
 */
package com.esri.mo.ui.qry;

import javax.swing.JList;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ParameterListSelectionListener implements ListSelectionListener {
    private final ParameterDialog parameterDialog;

    public void valueChanged(ListSelectionEvent e) {
        JList list = (JList) e.getSource();
        if (e.getValueIsAdjusting()) {
            return;
        }
        if (list.getSelectedIndex() > -1)
            ParameterDialog.getOkButton(parameterDialog).setEnabled(true);
        else
            ParameterDialog.getOkButton(parameterDialog).setEnabled(false);
    }

    ParameterListSelectionListener(ParameterDialog parameterDialog) {
        this.parameterDialog = parameterDialog;
    }
}
