/*
 * Clears the buffer display on an action by emptying the BufferUI's element list, then repainting
 * its display component so the removed elements disappear.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferUIClearListener implements ActionListener {
    private final BufferUI bufferUI;

    public void actionPerformed(ActionEvent e) {
        BufferUI.getBufferElements(bufferUI).removeAllElements();
        BufferUI.getDisplayComponent(bufferUI).repaint();
    }

    BufferUIClearListener(BufferUI bufferUI) {
        this.bufferUI = bufferUI;
    }
}
