/*
 * Forwards each action event it receives to EditorFrame.helpAbout_actionPerformed.
 */
package com.esri.mo.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class HelpAboutListener implements ActionListener {
    private final EditorFrame frame;

    HelpAboutListener(EditorFrame frame) {
      this.frame = frame;
    }

    public void actionPerformed(ActionEvent event)
    {
      this.frame.helpAbout_actionPerformed(event);
    }
  }
