package com.esri.mo.ui.qry;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * KeyAdapter for tracking keyboard interrupts from the Find dialog.
 */
class FindKeyHandler extends KeyAdapter {
    private final Find find;

    /**
     * Creates a new KeyAdapter for the given Find dialog
     *
     * @param find - the <CODE>Find</CODE> dialog
     */
    FindKeyHandler(Find find)
    {
        this.find = find;
    }

    /**
     * Invoked when a key has been pressed. See the class description for
     * KeyEvent for a definition of a key pressed event.
     *
     * @param keyEvent - the <CODE>KeyEvent</CODE>
     */
    public void keyPressed(KeyEvent keyEvent)
    {
        int keyCode = keyEvent.getKeyCode();

        // Rows are moved by relative offsets. Down stops at the last row and Up at the first.
        // Enter advances and wraps from the last row back to the first: with 5 rows, row 4 gets
        // offset -4 and lands on 0.
        int selectedRow = find.resultTable.getSelectedRow();
        if (keyCode  == keyEvent.VK_DOWN) {

            if (selectedRow == find.resultTable.getRowCount() - 1) {
                return;
            }
            Find.moveSelection(find, 1);
        }
        if (keyCode == keyEvent.VK_ENTER) {

            if (selectedRow == find.resultTable.getRowCount() - 1) {
                Find.moveSelection(find, -(find.resultTable.getRowCount()-1));
            } else {
                Find.moveSelection(find, 1);
            }
        }
        if (keyCode  == keyEvent.VK_UP) {
            if (selectedRow == 0) {
                return;
            }
            Find.moveSelection(find, -1);
        }
    }
}
