/*
 * Passes each item state change, together with its event, to StoredQueryUI.updateExpression.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class StoredQueryItemListener implements ItemListener {
    private final StoredQueryUI storedQueryUI;

    public void itemStateChanged(ItemEvent ie) {
        storedQueryUI.updateExpression(ie);
    }

    StoredQueryItemListener(StoredQueryUI storedQueryUI) {
        this.storedQueryUI = storedQueryUI;
    }
}
