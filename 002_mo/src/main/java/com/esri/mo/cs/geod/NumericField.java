package com.esri.mo.cs.geod;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.text.ParseException;

import javax.swing.JTextField;

/**
 * A text field for a number, shown and read through a NumberFormat, with an allowed range for
 * validation. AngularField and LinearField show their value in a unit of the dialog.
 */
public class NumericField extends JTextField {

	/** Lowest value that validation accepts. */
	protected double _minValue = -Double.MAX_VALUE;

	/** Highest value that validation accepts. */
	protected double _maxValue = Double.MAX_VALUE;

	private NumberFormat format;

	/**
	 * @param value the starting value.
	 * @param columns the width of the field in columns.
	 * @param format the format the value is shown and read with.
	 */
	public NumericField(double value, int columns, NumberFormat format) {
		super(columns);
		this.format = format;
		// The document is set before setValue, so the starting text already goes through the
		// formatted document.
		setDocument(new FormattedDocument(format));
		setValue(value);
	}

	/**
	 * Sets the range, both bounds included, that validation accepts.
	 */
	public void setRange(double minValue, double maxValue) {
		_minValue = minValue;
		_maxValue = maxValue;
	}

	/**
	 * Returns the number in the field. Text that cannot be read beeps and gives 0.
	 */
	public double getValue() {
		// A typed 0 and unreadable text both give 0 here; validation() tells them apart.
		double value = 0.0;
		try {
			value = format.parse(getText()).doubleValue();
		} catch (ParseException e) {
			Toolkit.getDefaultToolkit().beep();
		}
		return value;
	}

	public void setValue(double value) {
		setText(format.format(value));
	}

	/**
	 * Reads the number in the field and checks it against the range.
	 * @throws InvalidDataException if the text cannot be read.
	 * @throws RangeValidationException if the value is out of range.
	 */
	public double validation() throws InvalidDataException, RangeValidationException {
		double value;
		try {
			value = format.parse(getText()).doubleValue();
		} catch (Exception e) {
			throw new InvalidDataException();
		}
		// Both bounds are accepted; by default every finite double passes.
		if (value < _minValue || value > _maxValue)
			throw new RangeValidationException();
		return value;
	}
}
