/*
 * Keeps a slider in step with a text field while the user types. On each key release the text is
 * parsed and clamped to 0 through 100, written back to the field only if it was clamped, and then
 * applied to the slider.
 */
package com.esri.mo.ui.ren;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JSlider;
import javax.swing.JTextField;

/**
 * Listener for the text field.
 */
class LayerGeneralKeyListener implements KeyListener {
	private final LayerGeneral layerGeneral;
	/**
	 * The slider to update is fixed by the constructor.
	 */
	JSlider slider = null;

	public LayerGeneralKeyListener(LayerGeneral layerGeneral, JSlider slider) {
		this.layerGeneral = layerGeneral;
		this.slider = slider;
	}

	private void syncSliderWithText(KeyEvent event) {
		JTextField textField = (JTextField) event.getSource();
		String sValue = textField.getText();
		int size = 0;
		try {
			// Empty or non-numeric text leaves size at 0, so the slider moves to 0 while the text
			// itself stays unchanged.
			size = Integer.valueOf(sValue);
		} catch (NumberFormatException e) {
		}
		// For example, "150" becomes 100 and the field is rewritten as "100", and "-5" becomes 0.
		if (size > 100) {
			size = 100;
			textField.setText("100");
		} else if (size < 0) {
			size = 0;
			textField.setText("0");
		}
		this.slider.setValue(size);
	}

	public void keyTyped(KeyEvent event) {
	}

	/**
	 * The key release is used because by then the field's text already includes the typed
	 * character.
	 */
	public void keyReleased(KeyEvent event) {
		syncSliderWithText(event);
	}

	public void keyPressed(KeyEvent event) {
	}
}
