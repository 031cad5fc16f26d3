/*
 * Acts as a pass-through projection: coordinates stay as latitude and longitude and are only
 * scaled by _linearUnit. isLatitudeLongitude reports true, and init sets a horizon covering
 * longitude -pi to pi and latitude -pi/2 to pi/2. The constructors that call init discard any
 * ValidationException.
 */
package com.esri.mo.cs.geod;

public class LatLonProjection extends GenericProjection {

	LatLonProjection()
	{
		try {
			init();
		} catch (ValidationException e) {
		}
	}

	public boolean isLatitudeLongitude()
	{
		return true;
	}
	
	public LatLonProjection(ProjectionSchema schema, GeodeticRow r, int row) throws InvalidRowDataException {
		super(schema, r, row);
		try {
			init();
		} catch (ValidationException e) {
		}
	}

	public GeodeticObject createObject(GeodeticRow r, int row) throws InvalidRowDataException {
		return new LatLonProjection(getSchema(), r, row);
	}
	
	public LatLonProjection(Ellipsoid ellipsoid, Unit lu)
	{
		super();
		_angleUnit = lu;
		// Angle and linear units are the same, because the planar values here are angles.
		_linearUnit = lu;
		_ellipsoid = ellipsoid;
		try {
			init();
		} catch (ValidationException e) {
		}
	}	
	
	public void init() throws ValidationException {
		_horizon = new EnvelopeHorizon(-Math.PI, Math.PI, -Math.PI / 2, Math.PI / 2);
	}
	public void fromGeographic(Point3D p) throws CalculationException {
		// fromGeographic converts out of MKS into the unit, and toGeographic converts back. Only
		// toGeographic's ValidationException is turned into a CalculationException, which drops
		// its message.
		p.x = _linearUnit.convertFromMKS(p.x);
		p.y = _linearUnit.convertFromMKS(p.y);
	}

	public void toGeographic(Point3D p)
			throws CalculationException {
		try {
			p.x = _linearUnit.convertToMKS(p.x);
			p.y = _linearUnit.convertToMKS(p.y);
		} catch (ValidationException vex) {
			throw new CalculationException();
		}
	}
	
	public GeodeticObject createObject(Unit au, Unit lu, String[] row, int index) throws InvalidDataException {
		return new LatLonProjection(au, lu, row, index, getSchema());
	}	

	public LatLonProjection(Unit au, Unit lu, String[] row, int index, ProjectionSchema schema) throws InvalidDataException {
		super(au, lu, row, index, schema);
	}
}
