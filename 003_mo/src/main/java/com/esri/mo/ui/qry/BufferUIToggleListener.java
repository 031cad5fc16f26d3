/*
 * Keeps the option combo box enabled only while the enable check box is selected, copying the
 * check box state on each action.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferUIToggleListener implements ActionListener {
    private final BufferUI bufferUI;

    public void actionPerformed(ActionEvent e) {
        BufferUI.getOptionComboBox(bufferUI).setEnabled(
                BufferUI.getEnableCheckBox(bufferUI).isSelected());
    }

    BufferUIToggleListener(BufferUI bufferUI) {
        this.bufferUI = bufferUI;
    }
}
