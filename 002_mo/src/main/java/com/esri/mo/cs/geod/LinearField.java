/*
 * Text field whose contents are a length in the dialog's current linear unit. getValue and
 * validation convert the text to MKS, and setValue formats an MKS value back into that unit.
 * validation also checks the inherited minimum and maximum.
 */
package com.esri.mo.cs.geod;

import java.awt.Toolkit;
import java.text.NumberFormat;

public class LinearField
	extends NumericField {
	private GeoDialogInfo dialogInfo;

	public LinearField(double value, GeoDialogInfo info) {
		super(value, 0, NumberFormat.getInstance());
		this.dialogInfo = info;
		this.setDocument(new FormattedDocument(NumberFormat.getInstance()));
		this.setValue(value);
	}

	/**
	 * A lone minus sign, the start of a negative number, reads as 0; text that fails to convert
	 * beeps and also yields 0.
	 */
	public double getValue() {
		double value = 0.0D;

		try {
			if (this.getText().equals("-")) {
				return 0.0D;
			}

			value = this.dialogInfo.getLinearUnit().convertToMKS(this.getText());
		} catch (NumberFormatException e) {
			Toolkit.getDefaultToolkit().beep();
		} catch (ValidationException e) {
			Toolkit.getDefaultToolkit().beep();
		}

		return value;
	}

	public void setValue(double value) {
		// dialogInfo is null until the constructor assigns it, so a call before then writes
		// nothing.
		if (this.dialogInfo != null) {
			this.setText(this.dialogInfo.getLinearUnit().convertFromMKSToString(value));
		}

	}

	public double validation()
		throws InvalidDataException, RangeValidationException {
		double value = 0.0D;

		try {
			value = this.dialogInfo.getLinearUnit().convertToMKS(this.getText());
		} catch (Exception e) {
			throw new InvalidDataException();
		}

		// Both bounds are inclusive and are compared after conversion to MKS.
		if (value >= this._minValue && value <= this._maxValue) {
			return value;
		} else {
			throw new RangeValidationException();
		}
	}
}
