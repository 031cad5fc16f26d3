/*
 * When the result list selection changes, passes the selected index to Identify.selectResult; an
 * empty selection, reported as -1, is ignored.
 */
package com.esri.mo.ui.qry;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class IdentifySelectionListener implements ListSelectionListener {
    private final Identify identify;

    public void valueChanged(ListSelectionEvent lse) {
        int ind = Identify.getResultList(identify).getSelectedIndex();
        if (ind == -1) {
            return;
        }
        Identify.selectResult(identify, ind);
    }

    IdentifySelectionListener(Identify identify) {
        this.identify = identify;
    }
}
