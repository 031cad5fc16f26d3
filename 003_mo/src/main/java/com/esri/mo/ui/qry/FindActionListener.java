/*
 * Routes every action event to the static Find.handleAction for the stored Find; the event itself
 * is not passed on.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

//forwards action events to the find dialog
class FindActionListener implements ActionListener {

    FindActionListener(Find find) {
        this.find = find;
    }

    public void actionPerformed(ActionEvent e) {
        Find.handleAction(find);
    }
    private final Find find;
}
