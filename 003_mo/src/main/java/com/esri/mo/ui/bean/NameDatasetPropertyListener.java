package com.esri.mo.ui.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * Routes the "set" property changes of a NameDatasetEditor to its onPropertyChange, which shows
 * the new path.
 */
class NameDatasetPropertyListener implements PropertyChangeListener
{
    private final NameDatasetEditor editor;

    NameDatasetPropertyListener(NameDatasetEditor editor) {
        this.editor = editor;
    }

    /**
     * Forwards every event whatever its property name; any filtering is left to onPropertyChange.
     */
    public void propertyChange(PropertyChangeEvent event) {
        this.editor.onPropertyChange(event);
    }
}
