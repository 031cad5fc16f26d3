/*
 * Disposes the Find dialog on any action event; the event is never inspected, so every bound
 * source closes it.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//class for closing the find dialog
class FindCloseListener implements ActionListener {

    FindCloseListener(Find find) {
        this.find = find;
    }

    public void actionPerformed(ActionEvent e) {
        find.dispose();
    }
    private final Find find;
}
