/*
 * Angular parameter for a longitude, read from a schema row; its dialog component is an
 * AngularField that starts at zero with a limited range.
 */
package com.esri.mo.cs.geod;

import javax.swing.JComponent;

public class LongitudeParameter
	extends AngularParameter {
	LongitudeParameter() {
	}

	public LongitudeParameter(GeodeticRow row, int index)
		throws InvalidRowDataException {
		super(row, index);
	}

	public GeodeticObject createObject(GeodeticRow row, int index)
		throws InvalidRowDataException {
		return new LongitudeParameter(row, index);
	}

	public JComponent createComponent(GeoDialogInfo info)
		throws InvalidDataException {
		AngularField field = new AngularField(0.0D, info);
		// Entries are limited to this range, symmetric about zero.
		field.setRange(- 3.1415926535898033D, 3.1415926535898033D);
		return field;
	}
}
