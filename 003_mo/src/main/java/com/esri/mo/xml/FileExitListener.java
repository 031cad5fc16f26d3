/*
 * Passes each received action event unchanged to the fileExit_actionPerformed method of the editor
 * frame supplied at construction.
 */
package com.esri.mo.xml;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class FileExitListener implements ActionListener {
  private final EditorFrame editorFrame;

  public void actionPerformed(ActionEvent ae) {
    editorFrame.fileExit_actionPerformed(ae);
      
    }

  FileExitListener(EditorFrame editorFrame) {
    this.editorFrame = editorFrame;
    
  }
}
