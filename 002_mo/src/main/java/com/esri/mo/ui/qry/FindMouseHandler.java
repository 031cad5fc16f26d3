package com.esri.mo.ui.qry;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * MouseAdapter for tracking mouse interrupts from the Find dialog.
 */
class FindMouseHandler extends MouseAdapter {
    private final Find find;

    /**
     * Creates a new MouseAdapter for the given Find dialog.
     *
     * @param find - the <CODE>Find</CODE> dialog
     */
    FindMouseHandler(Find find)
    {
        this.find = find;
    }

    /**
     * Invoked when a mouse button has been clicked (pressed and released) on a component.
     *
     * @param mouseEvent - the <CODE>MouseEvent</CODE>
     */
    public void mouseClicked(MouseEvent mouseEvent)
    {
        // A single click passes offset 0, keeping the clicked row instead of moving from it.
        // Clicks with a higher count are not handled here.
        if(mouseEvent.getClickCount() == 1) {
            Find.moveSelection(find, 0);
        }
    }
}
