/*
 * Finishes a buffer session on an action: it repaints the display, runs prepareBuffer and then
 * applyBuffer on the BufferUI, and disposes the window only after both have run.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferUICloseListener implements ActionListener {
    private final BufferUI bufferUI;

    public void actionPerformed(ActionEvent e) {
        BufferUI.getDisplayComponent(bufferUI).repaint();
        BufferUI.prepareBuffer(bufferUI);
        BufferUI.applyBuffer(bufferUI);
        bufferUI.dispose();
    }

    BufferUICloseListener(BufferUI bufferUI) {
        this.bufferUI = bufferUI;
    }
}
