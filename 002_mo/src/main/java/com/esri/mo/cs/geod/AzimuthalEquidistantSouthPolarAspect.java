/*
 * Mirrors the north-polar projection about the equator, with the pole at the south and the central
 * meridian running up the grid from it. Parameter loading and false origin are inherited
 * unchanged; only the horizon and the signs in both transforms differ.
 */
package com.esri.mo.cs.geod;

public class AzimuthalEquidistantSouthPolarAspect extends
		AzimuthalEquidistantNorthPolarAspect {
	AzimuthalEquidistantSouthPolarAspect() {
	}

	public AzimuthalEquidistantSouthPolarAspect(ProjectionSchema factory,
			GeodeticRow row, int id) throws InvalidRowDataException {
		super(factory, row, id);
	}

	public AzimuthalEquidistantSouthPolarAspect(Unit linear, Unit angular,
			String[] args, int id, ProjectionSchema factory)
			throws InvalidDataException {
		super(linear, angular, args, id, factory);
	}

	public GeodeticObject createObject(Unit linear, Unit angular, String[] args,
			int id) throws InvalidDataException {
		return new AzimuthalEquidistantSouthPolarAspect(linear, angular, args, id,
				getSchema());
	}

	public void init() throws ValidationException {
		// The horizon covers only the southern hemisphere. The parent constructor and the parent
		// clone both call init, and dispatch reaches this override.
		makeHorizon(_lon0, -Math.PI / 2.0, 0.0);
	}

	public Object clone() {
		return (AzimuthalEquidistantSouthPolarAspect) super.clone();
	}

	public GeodeticObject createObject(GeodeticRow row, int id)
			throws InvalidRowDataException {
		return new AzimuthalEquidistantSouthPolarAspect(getSchema(), row, id);
	}

	public AzimuthalEquidistantSouthPolarAspect(Ellipsoid elps,
			double centralLon, double falseEasting, double falseNorthing)
			throws ValidationException {
		super(elps, centralLon, falseEasting, falseNorthing);
	}

	public void toGeographic(Point3D loc) throws CalculationException {
		double rho;

		loc.y -= _y0;
		loc.x -= _x0;
		rho = Math.sqrt(loc.x * loc.x + loc.y * loc.y);
		// The central meridian runs up from the south pole, so +y is used: x=0, y=1000 gives
		// longitude _lon0.
		loc.x = _lon0 + Math.atan2(loc.x, loc.y);
		if (_ellipsoid.isSphere()) {
			// The colatitude c gives the latitude -(π/2 - c); rho=0 gives -π/2.
			loc.y = Math.asin(-Math.cos(rho / _ellipsoid.getRadius()));
			if (ValidationException.traceFlag == 0) {
				return;
			}
		}
		// The sign is the reverse of the north aspect, so the arc from the equator comes out
		// negative for southern points.
		rho = rho - _ellipsoid.meridianDistanceToPole();
		rho = _ellipsoid.meridianDistanceToRectifying(rho);
		loc.y = _ellipsoid.rectifyingToLatitude(rho);
	}

	public void fromGeographic(Point3D loc) throws CalculationException {
		double rho, dlon;

		dlon = loc.x - _lon0;

		if (_ellipsoid.isSphere()) {
			// A latitude of -π/2 gives rho=0, so the pole lands on (x0, y0).
			rho = _ellipsoid.getRadius() * (Math.PI / 2. + loc.y);
			if (ValidationException.traceFlag != 0)
				rho = _ellipsoid.meridianDistanceToPole()
						+ _ellipsoid.meridianDistance(loc.y);
		} else
			rho = _ellipsoid.meridianDistanceToPole()
					+ _ellipsoid.meridianDistance(loc.y);

		loc.x = _x0 + rho * Math.sin(dlon);
		loc.y = _y0 + rho * Math.cos(dlon);
	}
}
