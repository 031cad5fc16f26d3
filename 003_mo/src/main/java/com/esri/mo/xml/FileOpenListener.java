package com.esri.mo.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Forwards action events to the frame's onOpen (File | Open).
 */
class FileOpenListener  implements ActionListener{
    private final EditorFrame frame;

    /**
     * The listener keeps no state of its own; each event goes to the frame given here.
     */
    FileOpenListener(EditorFrame frame) {
      this.frame = frame;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.frame.onOpen(event);
    }
  }
