package com.esri.mo.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the frame's onOpen (File | Open).
 */
class FrameActionListenerA  implements ActionListener{
    private final EditorFrame frame;

    FrameActionListenerA(EditorFrame frame) {
      this.frame = frame;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.frame.onOpen(event);
    }
  }
