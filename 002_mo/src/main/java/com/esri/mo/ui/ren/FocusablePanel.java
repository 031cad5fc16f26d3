/*
 * Panel that always reports itself focus-traversable, keeping a reference to its owning placement
 * panel.
 */
package com.esri.mo.ui.ren;

import javax.swing.JPanel;

class FocusablePanel extends JPanel {
    private final LabelPointPlacement panel;

    FocusablePanel(LabelPointPlacement panel) {
        this.panel = panel;
    }

    public boolean isFocusTraversable() { return true; }

}
