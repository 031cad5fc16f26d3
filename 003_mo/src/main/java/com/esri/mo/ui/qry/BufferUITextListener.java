package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferUITextListener implements ActionListener {
    private final BufferUI bufferUI;

    public void actionPerformed(ActionEvent e) {
        // A distance of zero or less puts the last accepted text back and selects it for editing.
        if (BufferUI.getDistance(bufferUI) <= 0.0D) {
            BufferUI.getDistanceField(bufferUI).setText(
                    BufferUI.getLastDistance(bufferUI));
            BufferUI.getDistanceField(bufferUI).selectAll();
        }
        BufferUI.setDistanceText(bufferUI,
                BufferUI.getDistanceField(bufferUI).getText());
    }

    BufferUITextListener(BufferUI bufferUI) {
        this.bufferUI = bufferUI;
    }
}
