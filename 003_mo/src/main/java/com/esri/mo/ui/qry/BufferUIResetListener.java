/*
 * Resets the buffer tool and closes it: it empties and repaints the element display, clears the
 * selection layer's selection set, resets the UI, then disposes the window.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferUIResetListener implements ActionListener {
    private final BufferUI bufferUI;

    public void actionPerformed(ActionEvent e) {
        BufferUI.getBufferElements(bufferUI).removeAllElements();
        BufferUI.getDisplayComponent(bufferUI).repaint();
        // Any failure while clearing the selection is swallowed, so the reset and dispose still
        // run.
        try {
            BufferUI.getSelectionLayer(bufferUI).setSelectionSet(null);
        } catch (Exception ignored) {
        }
        bufferUI.resetUI();
        bufferUI.dispose();
    }

    BufferUIResetListener(BufferUI bufferUI) {
        this.bufferUI = bufferUI;
    }
}
