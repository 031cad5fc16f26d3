/*
 * Shows a length in the dialog's current linear unit but exchanges values in MKS: setValue
 * converts from MKS to unit text, while getValue and validation parse the text back through the
 * unit fetched from _info on each call.
 */
package com.esri.mo.cs.geod;

import java.awt.Toolkit;
import java.text.NumberFormat;

/**
* This text field displays linear numbers in the appropriate current unit.
*/
public class LinearField extends NumericField {

	private com.esri.mo.cs.geod.GeoDialogInfo _info;

	public double validation() throws com.esri.mo.cs.geod.RangeValidationException, com.esri.mo.cs.geod.InvalidDataException {
	  double mks;
	  try {
	    com.esri.mo.cs.geod.Unit lu = _info.getLinearUnit();
        mks = lu.convertToMKS(getText());
      }
      catch (Exception ex) {
        throw new com.esri.mo.cs.geod.InvalidDataException();
      }

      // The limits are compared against the MKS value, so they must be given in MKS.
      if (mks < _minValue || mks > _maxValue)
        throw new com.esri.mo.cs.geod.RangeValidationException();

      return mks;
    }

	public void setValue(double d) {
      // Leaves the text unchanged until _info is set; the constructor assigns it and then calls
      // setValue itself.
      if (_info == null)
		return;

	  com.esri.mo.cs.geod.Unit u = _info.getLinearUnit();

	  String suffix = u.convertFromMKSToString(d);

      setText(suffix);
	}

	public double getValue() {
      // A lone minus sign, as typed before any digits, reads as 0.0 instead of failing to parse.
      if(getText().equals("-"))
        return 0.0;
      else{
		double retValue = 0.0; // Preinit

		try {
	      double d = _info.getLinearUnit().convertToMKS(getText());
		  retValue = d;
		} catch (java.lang.NumberFormatException nfe) {
		  // Unparsable text beeps and returns the preset 0.0 rather than throwing.
		  Toolkit.getDefaultToolkit().beep();
        }
        catch (com.esri.mo.cs.geod.ValidationException ve)
        {
          Toolkit.getDefaultToolkit().beep();
        }
		return retValue;
      }
	}

	public LinearField(double d, com.esri.mo.cs.geod.GeoDialogInfo gdi) {
		super(d, 0, NumberFormat.getInstance());
		_info = gdi;
		setDocument(new FormattedDocument(NumberFormat.getInstance()));
		setValue(d);
	}
}
