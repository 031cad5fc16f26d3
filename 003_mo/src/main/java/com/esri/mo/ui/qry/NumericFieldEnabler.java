package com.esri.mo.ui.qry;

import com.esri.mo.data.query.clause.NumericFieldEvent;
import com.esri.mo.data.query.clause.NumericFieldListener;

//enables a button only while a numeric field is present
class NumericFieldEnabler implements NumericFieldListener {

    NumericFieldEnabler(QueryBuilder qb) {
        this.qb = qb;
    }

    public void numericFieldChanged(NumericFieldEvent e) {
        // Runs on every change, so the button is switched both on and off to match whether a
        // numeric field is present.
        QueryBuilder.getNumericButton(qb).setEnabled(e.hasNumericField());
    }
    private final QueryBuilder qb;
}
