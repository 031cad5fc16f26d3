/*
 * Mirrors the slider's value into layerGeneral.transparencyField by replacing that field's whole
 * document with the value as decimal text.
 */
package com.esri.mo.ui.ren;

import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.text.BadLocationException;

/**
 * Listener for the slider.
 */
class LayerGeneralSliderListener implements ChangeListener {
	private final LayerGeneral layerGeneral;
	/**
	 * Stored but not read; the update goes to layerGeneral.transparencyField.
	 */
	JTextField valueField = null;

	public LayerGeneralSliderListener(LayerGeneral layerGeneral, JTextField valueField) {
		this.layerGeneral = layerGeneral;
		this.valueField = valueField;
	}

	public void stateChanged(ChangeEvent e) {
		JSlider slider = (JSlider) e.getSource();

		try {
			// Everything is removed first, so the insert at offset 0 leaves only the new value;
			// for example, a slider at 35 leaves exactly "35".
			this.layerGeneral.transparencyField.getDocument().remove(0, this.layerGeneral.transparencyField.getDocument().getLength());
			Integer newValue = new Integer(slider.getValue());
			// The offsets come from the document's own length, and any BadLocationException is
			// ignored without a message.
			this.layerGeneral.transparencyField.getDocument().insertString(0, newValue.toString(), null);
		} catch (BadLocationException ex) {
		}
	}
}
