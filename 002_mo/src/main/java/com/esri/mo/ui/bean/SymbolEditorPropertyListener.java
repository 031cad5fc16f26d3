/*
 * Forwards every property change event unchanged to the color button panel's applyColorProperty
 * method.
 */
package com.esri.mo.ui.bean;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

class SymbolEditorPropertyListener implements PropertyChangeListener {
	private final ColorButtonPanel editor;

	public void propertyChange(PropertyChangeEvent event) {
		editor.applyColorProperty(event);
	}

	SymbolEditorPropertyListener(ColorButtonPanel editor) {
		this.editor = editor;
	}
}
