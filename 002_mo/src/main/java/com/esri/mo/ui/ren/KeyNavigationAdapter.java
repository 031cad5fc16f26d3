package com.esri.mo.ui.ren;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * When the left and right arrowkeys are pressed, the buttons move in the direction of the position.
 * Cycling in the directionpanel takes place due to this.
 */
class KeyNavigationAdapter extends KeyAdapter {
    private final LabelPointPlacement panel;

    KeyNavigationAdapter(LabelPointPlacement panel) {
        this.panel = panel;
    }

    /**
     * Right arrow steps clockwise through the placements and left arrow counterclockwise, wrapping
     * between 1 and 8. Other keys are ignored.
     */
    public void keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_RIGHT) {
            this.panel.moveToNextPlacement();
        }

        if (e.getKeyCode() == KeyEvent.VK_LEFT) {
            this.panel.moveToPreviousPlacement();
        }
    }
}
