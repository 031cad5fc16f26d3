/*
 * Maps points in place between geographic radians and a north-polar azimuthal equidistant grid.
 * The radius is the meridian arc from the pole, and the bearing is the longitude offset from
 * _lon0. The three parameters sit at schema indices 2–4; they are read after the superclass
 * constructor and written back by assignValues.
 */
package com.esri.mo.cs.geod;

public class AzimuthalEquidistantNorthPolarAspect extends GenericProjection {

	protected double _x0, _y0, _lon0;

	AzimuthalEquidistantNorthPolarAspect() {
	}

	public AzimuthalEquidistantNorthPolarAspect(ProjectionSchema factory,
			GeodeticRow row, int id) throws InvalidRowDataException {
		super(factory, row, id);
		loadParameters();
	}

	private void loadParameters() {
		_lon0 = getValue(2);
		_x0 = getValue(3);
		_y0 = getValue(4);
	}

	protected void assignValues() {
		super.assignValues();
		setValue(2, _lon0);
		setValue(3, _x0);
		setValue(4, _y0);
	}

	public AzimuthalEquidistantNorthPolarAspect(Unit linear, Unit angular,
			String[] args, int id, ProjectionSchema factory)
			throws InvalidDataException {
		super(linear, angular, args, id, factory);
		loadParameters();
	}

	public GeodeticObject createObject(Unit linear, Unit angular, String[] args,
			int id) throws InvalidDataException {
		return new AzimuthalEquidistantNorthPolarAspect(linear, angular, args, id,
				getSchema());
	}

	public Object clone() {
		AzimuthalEquidistantNorthPolarAspect clon = (AzimuthalEquidistantNorthPolarAspect) super
				.clone();
		clon._lon0 = _lon0;
		clon._y0 = _y0;
		clon._x0 = _x0;
		try {
			// init rebuilds the clone's horizon; a ValidationException leaves it as cloned.
			clon.init();
		} catch (ValidationException ve) {
		}
		return clon;
	}

	public GeodeticObject createObject(GeodeticRow row, int id)
			throws InvalidRowDataException {
		return new AzimuthalEquidistantNorthPolarAspect(getSchema(), row, id);
	}

	public AzimuthalEquidistantNorthPolarAspect(Ellipsoid elps,
			double centralLon, double falseEasting, double falseNorthing)
			throws ValidationException {
		_ellipsoid = elps;
		_x0 = falseEasting;
		_y0 = falseNorthing;
		_lon0 = centralLon;
		init();
	}

	public void init() throws ValidationException {
		// The horizon covers only the northern hemisphere.
		makeHorizon(_lon0, 0.0, Math.PI / 2.0);
	}

	public void toGeographic(Point3D loc) throws CalculationException {
		double rho;

		loc.y -= _y0;
		loc.x -= _x0;
		rho = Math.sqrt(loc.x * loc.x + loc.y * loc.y);
		// The central meridian runs down from the pole, so -y is used: x=0, y=-1000 gives
		// atan2(0,1000)=0, which is longitude _lon0.
		loc.x = _lon0 + Math.atan2(loc.x, -loc.y);
		if (_ellipsoid.isSphere()) {
			// rho/R is the colatitude, and asin(cos c) = π/2 - c; rho=0 gives π/2.
			loc.y = Math.asin(Math.cos(rho / _ellipsoid.getRadius()));
			if (ValidationException.traceFlag == 0)
				return;
		}
		// Subtracting from the pole distance gives the arc from the equator, which is converted to
		// rectifying latitude and then to latitude.
		rho = _ellipsoid.meridianDistanceToPole() - rho;
		rho = _ellipsoid.meridianDistanceToRectifying(rho);
		loc.y = _ellipsoid.rectifyingToLatitude(rho);
	}

	public void fromGeographic(Point3D loc) throws CalculationException {
		double rho, dlon;

		if (_ellipsoid.isSphere()) {
			// A latitude of π/2 gives rho=0, so the pole lands on (x0, y0).
			rho = _ellipsoid.getRadius() * (Math.PI / 2. - loc.y);
			if (ValidationException.traceFlag != 0)
				rho = _ellipsoid.meridianDistanceToPole()
						- _ellipsoid.meridianDistance(loc.y);
		} else
			rho = _ellipsoid.meridianDistanceToPole()
					- _ellipsoid.meridianDistance(loc.y);
		dlon = loc.x - _lon0;

		loc.x = _x0 + rho * Math.sin(dlon);
		// The minus sign puts the central meridian below the pole on the grid.
		loc.y = _y0 + -rho * Math.cos(dlon);
	}
}
