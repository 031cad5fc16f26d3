package com.esri.mo.cs.geod;

/**
 * Add a constant based on geographic lon/lat/height to the coordinates of a point.
 */
public class GeographicOffset extends BaseDatumTransformation {
	private double				heightOffset;
	private double				eastOffset;
	private double				northOffset;

	/**
	 * Always empty.
	 */
	public String getPEString () {
		return "";
	}

	public GeodeticObject createObject (GeodeticRow row, int offset) throws InvalidRowDataException {
		return new GeographicOffset(row, offset);
	}

	public Object clone () {
		GeographicOffset result = null;
		result = (GeographicOffset) super.clone();
		result.eastOffset = eastOffset;
		result.northOffset = northOffset;
		result.heightOffset = heightOffset;
		return result;
	}

	/**
	 * Subtracts exactly what forward adds, so forward then inverse restores the point.
	 */
	public void inverse (Point3D point) throws CalculationException {
		point.x -= eastOffset;
		point.y -= northOffset;
		point.z -= heightOffset;
	}

	public void forward (Point3D point) throws CalculationException {
		point.x += eastOffset;
		point.y += northOffset;
		point.z += heightOffset;
	}

	GeographicOffset () {
	}

	/**
	 * Create Geographic Offset based on table row.
	 * @param row row of table
	 * @param offset offset of row from which to create object
	 * @exception InvalidRowDataException the row is of insufficient length
	 */
	public GeographicOffset (GeodeticRow row, int offset) throws InvalidRowDataException {
		// Columns offset to offset+2 must exist; shorter rows are rejected.
		if (row.getLength() <= offset + 2)
			throw new InvalidRowDataException(row);
		try {
			// arc seconds to radians
			eastOffset = Double.parseDouble(row.getColumn(0 + offset)) * 4.84813681109536e-06;
			northOffset = Double.parseDouble(row.getColumn(1 + offset)) * 4.84813681109536e-06;
			// A value that fails to parse is reported as InvalidRowDataException.
			heightOffset = Double.parseDouble(row.getColumn(2 + offset)); // meters
		} catch (Exception e) {
			throw new InvalidRowDataException(row);
		}
	}
}
