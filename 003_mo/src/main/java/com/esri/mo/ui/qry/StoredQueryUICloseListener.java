/*
 * Closes the stored query window by disposing the StoredQueryUI on any action, with no other
 * cleanup.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class StoredQueryUICloseListener implements ActionListener {
    private final StoredQueryUI storedQueryUI;

    public void actionPerformed(ActionEvent e) {
        storedQueryUI.dispose();
    }

    StoredQueryUICloseListener(StoredQueryUI storedQueryUI) {
        this.storedQueryUI = storedQueryUI;
    }
}
