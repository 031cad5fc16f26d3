/*
 * Linear unit defined by a suffix, a factor to MKS and a display precision, built either from
 * those values or from a schema row.
 */
package com.esri.mo.cs.geod;

public class LinearUnit
	extends FactorBasedUnit
	implements Unit {
	/**
	 * Base unit, with factor 1 to MKS and precision 3.
	 */
	public static final LinearUnit METERS = new LinearUnit("METERS", "m", 3, 1.0D);

	LinearUnit() {
	}

	public LinearUnit(GeodeticRow row, int index)
		throws InvalidRowDataException {
		super(row, index);
		// Columns 3 to 5 hold the suffix, the factor to MKS and the precision, so rows of five or
		// fewer columns are rejected, as is any value that fails to parse.
		if (row.getLength() <= 5) {
			throw new InvalidRowDataException(row);
		} else {
			try {
				this._suffix = row.getColumn(3);
				this._toMKS = Double.parseDouble(row.getColumn(4));
				this._precision = Integer.parseInt(row.getColumn(5));
			} catch (Exception e) {
				throw new InvalidRowDataException(row);
			}
		}
	}

	public LinearUnit(String name, String suffix, int precision, double toMKS) {
		super(name, suffix, precision, toMKS);
	}

	public GeodeticObject createObject(GeodeticRow row, int index)
		throws InvalidRowDataException {
		return new LinearUnit(row, index);
	}
}
