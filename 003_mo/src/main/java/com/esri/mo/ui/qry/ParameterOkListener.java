/*
 * Accepts the parameter dialog: it hides the dialog, then passes the selected list value and the
 * option check box state to the query builder's applyValue. The selected value is cast to String,
 * so the list must hold strings.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ParameterOkListener implements ActionListener {
    private final ParameterDialog parameterDialog;

    public void actionPerformed(ActionEvent e) {
        ParameterDialog.getDialog(parameterDialog).setVisible(false);
        ParameterDialog.getQueryBuilder(parameterDialog)
                .applyValue(
                        (String) ParameterDialog.getValueList(parameterDialog)
                                .getSelectedValue(),
                        ParameterDialog.getOptionCheckBox(parameterDialog).isSelected());
    }

    ParameterOkListener(ParameterDialog parameterDialog) {
        this.parameterDialog = parameterDialog;
    }
}
