/*
 * Converts points in place between geographic radians and an oblique azimuthal equidistant grid on
 * the ellipsoid, centred at _lon0 and the reference latitude _lat1. Spheres go to the parent's
 * sphere routines. init must run before either transform, since it caches the reference-latitude
 * terms both of them read.
 */
package com.esri.mo.cs.geod;

public class AzimuthalEquidistantMicronesiaObliqueAspect extends AzimuthalEquidistantGuamObliqueAspect {

	private double _rho0;
	private double _cosTheta;
	private double _sinTheta;
	private double _eSquaredNSinTheta;
	private double _eo;
	private double _complem;

	AzimuthalEquidistantMicronesiaObliqueAspect() {
	}

	public AzimuthalEquidistantMicronesiaObliqueAspect(
			ProjectionSchema factory, GeodeticRow row, int id)
			throws InvalidRowDataException {
		super(factory, row, id);
	}

	public AzimuthalEquidistantMicronesiaObliqueAspect(Unit linear,
			Unit angular, String[] args, int start, ProjectionSchema factory)
			throws InvalidDataException {
		super(linear, angular, args, start, factory);
	}

	public GeodeticObject createObject(Unit linear, Unit angular,
			String[] args, int start) throws InvalidDataException {
		return new AzimuthalEquidistantMicronesiaObliqueAspect(linear, angular,
				args, start, getSchema());
	}

	public Object clone() {

		return (AzimuthalEquidistantMicronesiaObliqueAspect) super.clone();

	}

	public GeodeticObject createObject(GeodeticRow row, int id)
			throws InvalidRowDataException {
		return new AzimuthalEquidistantMicronesiaObliqueAspect(getSchema(),
				row, id);
	}

	public AzimuthalEquidistantMicronesiaObliqueAspect(Ellipsoid elps,
			double centralLon, double falseEasting, double falseNorthing,
			double theta) throws ValidationException {
		super(elps, centralLon, theta, falseEasting, falseNorthing);
	}

	/*
	 * Precompute the ellipsoid terms that depend only on the reference
	 * latitude.
	 */
	public void init() throws ValidationException {
		super.init();
		// Without an ellipsoid the cached terms stay zero.
		if (_ellipsoid == null) {
			return;
		}
		// The horizon covers the full latitude range about _lon0.
		makeHorizon(_lon0, -Math.PI / 2, Math.PI / 2);
		// N at the reference latitude turns grid distance into angle in toGeographic and angle
		// back into distance in fromGeographic.
		_rho0 = _ellipsoid.radiusOfCurvatureN(_lat1);
		_cosTheta = Math.cos(_lat1);
		_sinTheta = Math.sin(_lat1);
		_eSquaredNSinTheta = _ellipsoid.eccentricitySquared() * _rho0
				* _sinTheta;
		// This is the second eccentricity, e/sqrt(1-e²), used in the distance series.
		_eo = _ellipsoid.eccentricity()
				/ Math.sqrt(1. - _ellipsoid.eccentricitySquared());
		_complem = 1. - _ellipsoid.eccentricitySquared();
	}

	public void toGeographic(Point3D loc) throws CalculationException {
		double phi, h, S, T, U, V, rho, rho2, latitude, sinLat, lat2;

		if (_ellipsoid.isSphere()) {
			sphereToGeographic(loc);
			return;
		}
		// Removing the false origin puts the centre at (0,0).
		loc.y -= _y0;
		loc.x -= _x0;
		h = Math.sqrt(loc.x * loc.x + loc.y * loc.y);

		// The azimuth is measured clockwise from grid north: atan2(x, y) gives 0 straight up and
		// π/2 to the east.
		phi = Math.atan2(loc.x, loc.y);
		S = Math.cos(phi);
		T = Math.sin(phi);
		U = -_ellipsoid.eccentricitySquared() * _cosTheta * _cosTheta * S * S
				/ _complem;
		V = 3. * _ellipsoid.eccentricitySquared() * (1. - U) * _sinTheta
				* _cosTheta * S / _complem;
		// rho is the angular distance from the centre; U and V above correct it for the
		// eccentricity along this azimuth.
		rho = h / _rho0;
		rho2 = rho * rho;
		latitude = rho - U * (1. + U) * (rho2 * rho) / 6. - V * (1. + 3. * U)
				* (rho2 * rho2) / 24.;

		sinLat = Math.sin(latitude);
		lat2 = latitude * latitude;
		// V and U are reused: V becomes a correction factor and U the spherical latitude of the
		// point.
		V = 1. - U * lat2 / 2. - V * (lat2 * latitude) / 6.;
		U = Math
				.asin(_sinTheta * Math.cos(latitude) + _cosTheta * sinLat * S);
		loc.x = _lon0 + Math.asin(T * sinLat / Math.cos(U));
		loc.y = Math
				.atan((1. - _ellipsoid.eccentricitySquared() * V * _sinTheta
						/ Math.sin(U))
						* Math.tan(U) / _complem);
	}

	public void fromGeographic(Point3D loc) throws CalculationException {
		double r, g, S, T, Az, az, Czdx, Fzdx, phi, edx, sinlamb, coslamb, eo2h;

		if (_ellipsoid.isSphere()) {
			sphereFromGeographic(loc);
			return;
		}
		r = _ellipsoid.radiusOfCurvatureN(loc.y);
		Az = Math.atan(_complem * Math.tan(loc.y) + _eSquaredNSinTheta
				/ (r * Math.cos(loc.y)));
		edx = loc.x - _lon0;
		sinlamb = Math.sin(edx);
		coslamb = Math.cos(edx);

		az = Math.atan2(sinlamb, _cosTheta * Math.tan(Az) - _sinTheta * coslamb);
		Czdx = Math.sin(az);
		Fzdx = Math.cos(az);
		// On the central meridian sin(az) is near 0, so dividing by it would blow up. The angle
		// instead comes from the latitude difference, signed by cos(az); a point due north has
		// az=0 and Fzdx=1, giving a positive angle.
		if (Math.abs(Czdx) < 1.e-14) {
			phi = Utilities.signum(Fzdx)
					* Math.asin(_cosTheta * Math.sin(Az) - _sinTheta
							* Math.cos(Az));
			if (ValidationException.traceFlag != 0)
				phi = Math.asin(Math.sin(edx) * Math.cos(Az) / Czdx);
		} else
			phi = Math.asin(Math.sin(edx) * Math.cos(Az) / Czdx);

		// edx, g and eo2h are reused as T², phi² and phi³ in the series that scales the angle by N
		// into a distance.
		S = _sinTheta * _eo;
		T = _cosTheta * _eo * Fzdx;
		edx = T * T;
		g = phi * phi;
		eo2h = phi * g;
		phi = _rho0
				* phi
				* (1. - g * edx * (1. - edx) / 6. + eo2h / 8. * S * T
						* (1. - 2. * edx) + g * g / 120.
						* (edx * (4. - 7. * edx) - 3. * S * S * (1. - 7. * edx)) - eo2h
						* g / 48. * S * T);
		// Polar to grid: x = s·sin(az), y = s·cos(az), then the false origin is added back.
		loc.x = phi * Czdx + _x0;
		loc.y = phi * Fzdx + _y0;
	}
}
