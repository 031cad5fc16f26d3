/*
 * Relays each of the three Swing document notifications (remove, insert, attribute change) to the
 * matching EditorFrame handler.
 */
package com.esri.mo.xml;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class FrameDocumentListener implements DocumentListener{
    EditorFrame frame;

    public void removeUpdate(DocumentEvent event)
    {
      this.frame.onRemoved(event);
     }

    public void insertUpdate(DocumentEvent event)
    {
      this.frame.onInserted(event);
     }

    public void changedUpdate(DocumentEvent event)
    {
      this.frame.onChanged(event);
    }

    FrameDocumentListener(EditorFrame frame) {
      this.frame = frame;
    }
  }
