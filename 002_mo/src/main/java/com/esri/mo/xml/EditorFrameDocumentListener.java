/*
 * Forwards each insert, remove and attribute change on the editor's document to the matching
 * callback of the EditorFrame it was given, and those callbacks mark the text as modified.
 */
package com.esri.mo.xml;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class EditorFrameDocumentListener implements DocumentListener {
	EditorFrame frame;
	
	EditorFrameDocumentListener(EditorFrame editorFrame)
	{
		frame = editorFrame;
	}
	
    public void changedUpdate(DocumentEvent e) {
    	frame.onChanged(e);
    }
    public void insertUpdate(DocumentEvent e) {
    	frame.onInserted(e);
    }
    public void removeUpdate(DocumentEvent e) {
    	frame.onRemoved(e);
    }
}
