/*
 * Steps the Find table's selection with the Down, Up and Enter keys by passing a row offset to
 * Find.moveSelection; other keys are ignored.
 */
package com.esri.mo.ui.qry;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

//class for navigating through table
class FindKeyNavigator extends KeyAdapter {

    FindKeyNavigator(Find find) {
        this.find = find;
    }

    public void keyPressed(KeyEvent e) {
        int keyCode = e.getKeyCode();
        int selectedIndex = Find.getTable(find).getSelectedRow();
        if (keyCode == KeyEvent.VK_DOWN) {
            // Down stops at the last row; on an empty table getSelectedRow gives -1, which equals
            // rowCount - 1, so nothing moves.
            if (selectedIndex == Find.getTable(find).getRowCount() - 1) {
                return;
            } else {
                Find.moveSelection(find, 1);
            }
        } else if (keyCode == KeyEvent.VK_ENTER) {
            if (selectedIndex == Find.getTable(find).getRowCount() - 1) {
                // Enter on the last row wraps around: with 5 rows the offset is -4, which takes
                // row 4 back to row 0 when applied relatively.
                Find.moveSelection(find, -(Find.getTable(find).getRowCount() - 1));
            } else {
                Find.moveSelection(find, 1);
            }
        } else if (keyCode == KeyEvent.VK_UP) {
            if (selectedIndex == 0) {
                return;
            } else {
                Find.moveSelection(find, -1);
            }
        }
    }
    private final Find find;
}
