/*
 * Treats geographic coordinates as their own projection. Both conversions only rescale x and y
 * between the linear unit and MKS, and init sets a horizon of longitudes −π to π and latitudes
 * −π/2 to π/2. The no-argument, ellipsoid and row constructors call init and discard any
 * ValidationException.
 */
package com.esri.mo.cs.geod;

public class LatLonProjection
	extends GenericProjection {
	public boolean isLatitudeLongitude() {
		return true;
	}

	LatLonProjection() {
		try {
			this.init();
		} catch (ValidationException e) {
			;
		}

	}

	public LatLonProjection(Ellipsoid ellipsoid, Unit unit) {
		// One unit serves as both the angle unit and the linear unit, so the conversions below,
		// which use _linearUnit, rescale angles.
		this._angleUnit = unit;
		this._linearUnit = unit;
		this._ellipsoid = ellipsoid;

		try {
			this.init();
		} catch (ValidationException e) {
			;
		}

	}

	public LatLonProjection(ProjectionSchema schema, GeodeticRow row, int index)
		throws InvalidRowDataException {
		super(schema, row, index);

		try {
			this.init();
		} catch (ValidationException e) {
			;
		}

	}

	public GeodeticObject createObject(GeodeticRow row, int index)
		throws InvalidRowDataException {
		return new LatLonProjection(this.getSchema(), row, index);
	}

	public GeodeticObject createObject(Unit angleUnit, Unit linearUnit, String[] values, int index)
		throws InvalidDataException {
		return new LatLonProjection(angleUnit, linearUnit, values, index, this.getSchema());
	}

	public LatLonProjection(Unit angleUnit, Unit linearUnit, String[] values, int index, ProjectionSchema schema)
		throws InvalidDataException {
		super(angleUnit, linearUnit, values, index, schema);
	}

	public void toGeographic(Point3D point)
		throws CalculationException {
		// z is left unchanged; a unit ValidationException is replaced by a new
		// CalculationException with no cause.
		try {
			point.x = this._linearUnit.convertToMKS(point.x);
			point.y = this._linearUnit.convertToMKS(point.y);
		} catch (ValidationException e) {
			throw new CalculationException();
		}
	}

	public void init()
		throws ValidationException {
		this._horizon = new EnvelopeHorizon(-Math.PI, Math.PI,
			-Utilities.PI_OVER_2, Utilities.PI_OVER_2);
	}

	public void fromGeographic(Point3D point)
		throws CalculationException {
		// Reverses toGeographic; z is left unchanged.
		point.x = this._linearUnit.convertFromMKS(point.x);
		point.y = this._linearUnit.convertFromMKS(point.y);
	}
}
