/*
 * Reapplies the buffer without closing the window, running prepareBuffer and then applyBuffer on
 * the shared BufferUI on each action.
 */
package com.esri.mo.ui.qry;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class BufferUIRefreshListener implements ActionListener {
    private final BufferUI bufferUI;

    public void actionPerformed(ActionEvent e) {
        BufferUI.prepareBuffer(bufferUI);
        BufferUI.applyBuffer(bufferUI);
    }

    BufferUIRefreshListener(BufferUI bufferUI) {
        this.bufferUI = bufferUI;
    }
}
