/*
 * Describes a parameter that is a PE, geodetic and named object. It can build a Swing editing
 * component and convert string or object values between two units.
 */
package com.esri.mo.cs.geod;

import javax.swing.JComponent;

public interface Parameter extends PEObject, GeodeticObject, NamedObject {
	public JComponent createComponent(GeoDialogInfo dialogInfo)
			throws InvalidDataException;

	public String convertFrom(Object value, Unit fromUnit, Unit toUnit)
			throws InvalidDataException;

	public double convertDouble(String value, Unit fromUnit, Unit toUnit)
			throws InvalidDataException;

	public Object convert(String value, Unit fromUnit, Unit toUnit)
			throws InvalidDataException;
}
