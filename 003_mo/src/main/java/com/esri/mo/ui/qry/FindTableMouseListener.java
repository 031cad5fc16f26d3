/*
 * Reacts only to single clicks on the Find table, calling Find.moveSelection with a zero offset;
 * double and longer clicks return early.
 */
package com.esri.mo.ui.qry;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

//mouse clicked listener
class FindTableMouseListener extends MouseAdapter {

    FindTableMouseListener(Find find) {
        this.find = find;
    }

    public void mouseClicked(MouseEvent e) {
        if (e.getClickCount() != 1) {
            return;
        }
        Find.moveSelection(find, 0);
    }
    private final Find find;
}
