/*
 * Angular parameter for a latitude, read from a schema row; its dialog component is an
 * AngularField that starts at zero with a limited range.
 */
package com.esri.mo.cs.geod;

import javax.swing.JComponent;

public class LatitudeParameter
	extends AngularParameter {
	LatitudeParameter() {
	}

	public LatitudeParameter(GeodeticRow row, int index)
		throws InvalidRowDataException {
		super(row, index);
	}

	public GeodeticObject createObject(GeodeticRow row, int index)
		throws InvalidRowDataException {
		return new LatitudeParameter(row, index);
	}

	public JComponent createComponent(GeoDialogInfo info)
		throws InvalidDataException {
		AngularField field = new AngularField(0.0D, info);
		// Entries are limited to this range, symmetric about zero.
		field.setRange(- 1.5707963267949066D, 1.5707963267949066D);
		return field;
	}
}
