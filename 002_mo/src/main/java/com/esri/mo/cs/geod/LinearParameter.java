/*
 * Parameter holding a length: text in the given linear unit is turned into an MKS Double and back,
 * and the angle unit is ignored. Any failure in these conversions, including a value that is not a
 * Double, becomes an InvalidDataException.
 */
package com.esri.mo.cs.geod;

import javax.swing.JComponent;

public class LinearParameter
	extends BaseParameter
	implements Parameter {
	LinearParameter() {
	}

	public LinearParameter(GeodeticRow row, int index)
		throws InvalidRowDataException {
		super(row, index);
	}

	public Object convert(String text, Unit angleUnit, Unit linearUnit)
		throws InvalidDataException {
		try {
			return new Double(linearUnit.convertToMKS(text));
		} catch (Exception e) {
			throw new InvalidDataException();
		}
	}

	public String convertFrom(Object value, Unit angleUnit, Unit linearUnit)
		throws InvalidDataException {
		try {
			return linearUnit.convertFromMKSToString((Double) value);
		} catch (Exception e) {
			throw new InvalidDataException();
		}
	}

	public double convertDouble(String text, Unit angleUnit, Unit linearUnit)
		throws InvalidDataException {
		try {
			return linearUnit.convertToMKS(text);
		} catch (Exception e) {
			throw new InvalidDataException();
		}
	}

	public GeodeticObject createObject(GeodeticRow row, int index)
		throws InvalidRowDataException {
		return new LinearParameter(row, index);
	}

	public JComponent createComponent(GeoDialogInfo info)
		throws InvalidDataException {
		// The dialog component starts at 0 and takes its unit from info.
		return new LinearField(0.0D, info);
	}
}
