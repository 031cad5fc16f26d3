/*
 * A named geodetic object read from a row starting at column 0, which must also have a non-null
 * column 3.
 */
package com.esri.mo.cs.geod;

public class ParameterSchema extends BaseNamedGeodeticObject {

	public GeodeticObject createObject(GeodeticRow row, int tableFormatID)
			throws InvalidRowDataException {
		return new ParameterSchema(row);
	}

	public ParameterSchema(GeodeticRow row) throws InvalidRowDataException {
		super(row, 0);
		// A length of 3 or less means column 3 does not exist.
		if (row.getLength() <= 3) {
			throw new InvalidRowDataException(row);
		}
		if (row.getColumn(3) == null) {
			throw new InvalidRowDataException(row);
		}
	}

	ParameterSchema() {
	}

}
