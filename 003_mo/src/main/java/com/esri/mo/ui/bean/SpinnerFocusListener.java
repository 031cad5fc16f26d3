/*
 * On focus loss, commits the trimmed integer in the spinner's text field if it lies between the
 * minimum and maximum, inclusive. Out-of-range or non-numeric text is replaced by the spinner's
 * current value.
 */
package com.esri.mo.ui.bean;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

class SpinnerFocusListener implements FocusListener {
	private final Spinner spinner;
	
	SpinnerFocusListener(Spinner spinner) {
		this.spinner = spinner;
	}
	
	public void focusGained(FocusEvent e) {}
	
	public void focusLost(FocusEvent e) {
		try {
			Integer value = new Integer(Integer.parseInt(
					spinner.textField.getText().trim()));
			if ((value.intValue() < spinner.getMinimumValue())
					|| (value.intValue() > spinner.getMaximumValue())) {
				// For example, with range 0–10, typing 12 or "abc" restores the old value, while "
				// 7 " sets 7.
				spinner.textField.setText(String.valueOf(spinner.getIntValue()));
			} else
				spinner.setValue(value);
		} catch (NumberFormatException ex) {
			spinner.textField.setText(String.valueOf(spinner.getIntValue()));
		}
	}
}
