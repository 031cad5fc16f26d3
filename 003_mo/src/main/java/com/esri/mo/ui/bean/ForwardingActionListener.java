/*
 * Passes each action event, unchanged, to onBrowse of the single editor fixed when the listener is
 * built.
 */
package com.esri.mo.ui.bean;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Routes the browse button's click to NameDatasetEditor.onBrowse.
 */
class ForwardingActionListener implements ActionListener
{
    private final NameDatasetEditor editor;

    ForwardingActionListener(NameDatasetEditor editor) {
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent event) {
        // A null editor is not rejected when the listener is built; it fails here, at the first
        // event.
        this.editor.onBrowse(event);
    }
}
