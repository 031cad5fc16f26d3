/*
 * Text field for an angle shown in the dialog's angular unit. setValue formats an MKS value in
 * that unit. getValue and validation parse the text back to MKS. validation throws on bad text or
 * an out-of-range value. getValue beeps on bad text and returns 0.0.
 */
package com.esri.mo.cs.geod;

import java.awt.Toolkit;
import java.text.NumberFormat;

public class AngularField extends NumericField
{
	private GeoDialogInfo dialogInfo;


	public double validation() throws RangeValidationException, InvalidDataException
	{
		double value = 0.0;
		// Any conversion failure, not only a number format error, prints its stack trace and
		// becomes InvalidDataException.
		try {value = dialogInfo.getAngularUnit().convertToMKS( getText() );}
		catch (Exception e) {e.printStackTrace();throw new InvalidDataException();}
		// The range check uses the converted MKS value, not the displayed number.
		if (value < _minValue || value > _maxValue )
			throw new RangeValidationException();
		return value;
	}

	public void setValue( double value )
	{
		if (dialogInfo == null)
			return;
		String s = dialogInfo.getAngularUnit().convertFromMKSToString(value);
		setText( s );
	}

	public double getValue()
	{
		double value = 0.0;
		try
		{
			// A lone "-" reads as 0.0 with no beep.
			if (getText().equals("-"))
				return 0.0;
			value = dialogInfo.getAngularUnit().convertToMKS( getText() );
		}
		catch (java.lang.NumberFormatException e)
		{
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			toolkit.beep();
		}
		catch (ValidationException ve)
		{
			Toolkit toolkit = Toolkit.getDefaultToolkit();
			toolkit.beep();
		}
		return value;
	}

	public AngularField(double value, GeoDialogInfo gdi)
	{
		super(value, 0, NumberFormat.getInstance() );
		dialogInfo = gdi;
		FormattedDocument formattedDocument = new FormattedDocument(NumberFormat.getInstance());
		setDocument(formattedDocument);
		// The document is replaced after the super constructor, so the starting value is set
		// again, now through the dialog's unit.
		setValue(value);
	}
}
