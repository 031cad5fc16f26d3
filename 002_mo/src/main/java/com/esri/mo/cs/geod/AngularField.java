package com.esri.mo.cs.geod;

import java.awt.Toolkit;
import java.text.NumberFormat;

/**
 * AngularField is a text field for entering angular values. It stores its
 * value in MKS consistent units (radians) and shows it to the user in the
 * angular unit given by the GeoDialogInfo.
 */
public class AngularField extends NumericField {
	
	
	/** Supplies the AngularUnit in which values are shown. */
	private GeoDialogInfo		dialogInfo;
	
	
	/** Creates new AngularField and initializes it with a starting value and a
	 * reference to a GeoDialogInfo for units.
	 * @param startingValue
	 * The starting value in MKS, radians.
	 * @param info
	 * The reference to the GeoDialogInfo.
	 */
	public AngularField(double startingValue, GeoDialogInfo info) {
		// The document and the displayed text are set again below, once dialogInfo exists to
		// supply the unit.
		super(startingValue, 0, NumberFormat.getInstance());
		
		dialogInfo = info;
		setDocument(new FormattedDocument(NumberFormat.getInstance()));
		// Repeated here because setValue does nothing while dialogInfo is null.
		setValue(startingValue);
	} // constructor

	
	/** Get the field's text converted to a double in MKS units. If the text
	 * cannot be converted, a beep is sounded and 0 is returned.
	 * @return double The value converted to MKS.
	 */
	public double getValue() {
		double value = 0;
		// A lone minus sign, as left while a negative number is being typed, reads as zero instead
		// of beeping.
		try {
			// A lone minus sign counts as zero.
			if (getText().equals("-"))
				return 0;
			value = dialogInfo.getAngularUnit().convertToMKS(getText());
		}
		catch (java.lang.NumberFormatException e) {
			Toolkit.getDefaultToolkit().beep();
		}
		catch (ValidationException e) {
			Toolkit.getDefaultToolkit().beep();
		}
		// 0 is also returned after a failed conversion, so callers cannot tell it from a typed
		// zero.
		return value;
	}
	
	
	/** Set the value. The value in radians is shown to the user converted
	 * to the current angular unit.
	 * @param newValue
	 * The new value in radians.
	 */
	public void setValue(double newValue) {
		// Skipped while dialogInfo is null, which is the case until the constructor assigns it.
		if (dialogInfo != null)
			setText(dialogInfo.getAngularUnit().convertFromMKSToString(newValue));
	}
	
	
	/** Converts the field's text to a double in MKS consistent units (radians)
	 * and checks it against the range set in NumericField, which is likewise
	 * in radians.
	 * @return double
	 * Value typed by the user represented as a double in radians (MKS units).
	 * @throws InvalidDataException Thrown if the text cannot be converted.
	 * @throws RangeValidationException Thrown if the value is out of range.
	 */
	public double validation() throws InvalidDataException, RangeValidationException {
		double value;
		/* Convert the value in the field. */
		try {
			value = dialogInfo.getAngularUnit().convertToMKS(getText());
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new InvalidDataException();
		}
		// Both bounds are inclusive and in radians, whatever unit the field shows.
		if (value < _minValue || value > _maxValue)
			throw new RangeValidationException();
		return value;
	} // validation
} // Class AngularField
