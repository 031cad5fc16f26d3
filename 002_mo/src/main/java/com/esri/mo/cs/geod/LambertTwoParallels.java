/*
 * Converts points between geographic coordinates and a Lambert conformal conic grid defined by a
 * central meridian, an origin latitude, two standard parallels and a false easting and northing.
 * Parameters come either from the explicit constructor, which calls init at once, or from value
 * slots 2 to 7 read by loadParameters, which assignValues writes back in the same order. init
 * derives the cone constant, the scale F and the origin radius from those parameters and the
 * ellipsoid, and builds the horizon. Both fromGeographic and toGeographic read those derived
 * fields, so init must run after any parameter change. Both conversions overwrite the Point3D
 * passed in, with longitude in x and latitude in y.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class LambertTwoParallels
	extends GenericProjection {
	/**
	 * Central meridian; fromGeographic subtracts it from the longitude and toGeographic adds it
	 * back.
	 */
	protected double _lon0;
	protected double _lat1;
	protected double _lat2;
	/**
	 * Latitude of the origin; init uses it only to fix the origin radius, so it moves grid y
	 * without changing the cone.
	 */
	protected double _lat0;
	/**
	 * False easting and northing; fromGeographic adds them after scaling by _k0 and toGeographic
	 * removes them first.
	 */
	protected double _x0;
	protected double _y0;
	/**
	 * Scale factor, set to 1 by the explicit constructor and by loadParameters; assignValues does
	 * not write it back.
	 */
	protected double _k0;
	/**
	 * Cone constant n; its sign selects the branches in init and toGeographic, and toGeographic
	 * divides the angle by it to get longitude.
	 */
	private double coneConstant;
	/**
	 * Grid radius rho0 of the origin parallel; both conversions measure y from it, so the origin
	 * maps to (x0, y0).
	 */
	private double radiusAtOrigin;
	/**
	 * Constant F; multiplied by the semi-major axis it turns t^n into a grid radius.
	 */
	private double projectionScale;
	private double eccentricity;
	/**
	 * Half the eccentricity, used as the exponent in the inverse latitude iteration.
	 */
	private double halfEccentricity;

	LambertTwoParallels() {}

	/**
	 * Angles are in radians, as main shows; init runs here, so its ValidationException reaches the
	 * caller.
	 */
	public LambertTwoParallels(Ellipsoid ellipsoid, double lon0, double lat0, double lat1, double lat2,
							   double x0, double y0)
		throws ValidationException {
		this._ellipsoid = ellipsoid;
		this._lat1 = lat1;
		this._lat2 = lat2;
		this._lat0 = lat0;
		this._lon0 = lon0;
		this._x0 = x0;
		this._y0 = y0;
		this._k0 = 1.0D;
		this.init();
	}

	/**
	 * With skipLoad true the parameter fields keep their defaults and must be filled in by the
	 * caller.
	 */
	public LambertTwoParallels(ProjectionSchema schema, GeodeticRow row, int index, boolean skipLoad)
		throws InvalidRowDataException {
		super(schema, row, index);
		if (! skipLoad) {
			this.loadParameters();
		}

	}

	public LambertTwoParallels(Unit angleUnit, Unit linearUnit, String[] values, int index, ProjectionSchema schema)
		throws InvalidDataException {
		this(angleUnit, linearUnit, values, index, schema, false);
	}

	public LambertTwoParallels(Unit angleUnit, Unit linearUnit, String[] values, int index, ProjectionSchema schema, boolean skipLoad)
		throws InvalidDataException {
		super(angleUnit, linearUnit, values, index, schema);
		if (! skipLoad) {
			this.loadParameters();
		}
	}

	/**
	 * Slots are read in the order lon0, lat0, lat1, lat2, x0, y0; assignValues must use the same
	 * slots.
	 */
	private void loadParameters() {
		this._lon0 = this.getValue(2);
		this._lat0 = this.getValue(3);
		this._lat1 = this.getValue(4);
		this._lat2 = this.getValue(5);
		this._x0 = this.getValue(6);
		this._y0 = this.getValue(7);
		this._k0 = 1.0D;
	}

	protected void assignValues() {
		super.assignValues();
		this.setValue(2, this._lon0);
		this.setValue(3, this._lat0);
		this.setValue(4, this._lat1);
		this.setValue(5, this._lat2);
		this.setValue(6, this._x0);
		this.setValue(7, this._y0);
	}

	public GeodeticObject createObject(Unit angleUnit, Unit linearUnit, String[] values, int index)
		throws InvalidDataException {
		return new LambertTwoParallels(angleUnit, linearUnit, values, index, this.getSchema());
	}

	public Object clone() {
		Object result = null;
		LambertTwoParallels copy = (LambertTwoParallels) super.clone();
		copy._lon0 = this._lon0;
		copy._lat1 = this._lat1;
		copy._lat2 = this._lat2;
		copy._lat0 = this._lat0;
		copy._x0 = this._x0;
		copy._y0 = this._y0;
		copy._k0 = this._k0;

		// init rebuilds the derived constants from the copied parameters; a ValidationException is
		// ignored and the copy is returned anyway.
		try {
			copy.init();
		} catch (ValidationException e) {
			;
		}

		return copy;
	}

	public GeodeticObject createObject(GeodeticRow row, int index)
		throws InvalidRowDataException {
		return new LambertTwoParallels(this.getSchema(), row, index, false);
	}

	public void init()
		throws ValidationException {
		int flag = ValidationException.controlFlag;
		// Without an ellipsoid no derived field or horizon is set.
		if (this._ellipsoid == null) {
			return;
		}
		// Parallels equally far north and south of the equator give a zero cone constant.
		if (Utilities.angleIsZero(this._lat1 + this._lat2))
			throw new ValidationMessageException(Resource.getBundleText("ECNorthAndSouth"));
		if (this._ellipsoid.isSphere()) {
			// For a sphere, n is ln(cos lat1/cos lat2) divided by
			// ln(tan(pi/4+lat2/2)/tan(pi/4+lat1/2)), and sin(lat1) when lat1 equals lat2 (one
			// standard parallel), where the quotient would be 0/0.
			this.coneConstant = (this._lat1 == this._lat2) ? Math.sin(this._lat1) : Math.log(
				Math.cos(this._lat1) / Math.cos(this._lat2)) / Math.log(
				Math.tan(Utilities.PI_OVER_4 + this._lat2 / 2.0D) /
				Math.tan(Utilities.PI_OVER_4 + this._lat1 / 2.0D));
			// F = cos(lat1)·tan(π/4+lat1/2)^n / n; for one standard parallel at 30°, n = 0.5 and F
			// ≈ 0.866·1.316/0.5 ≈ 2.28.
			this.projectionScale = Math.cos(this._lat1) * Math.pow(
				Math.tan(Utilities.PI_OVER_4 + this._lat1 / 2.0D), this.coneConstant) / this.coneConstant;
			// rho0 = R·F / tan(π/4+lat0/2)^n, the radius at which the origin parallel lies.
			this.radiusAtOrigin = this._ellipsoid.getRadius() * this.projectionScale /
								  Math.pow(Math.tan(Utilities.PI_OVER_4 + this._lat0 / 2.0D), this.coneConstant);
			// A negative n means a southern cone, which gets a horizon whose bounds mirror those
			// of the northern case below.
			if (this.coneConstant < 0.0D) {
				this.makeHorizon(this._lon0, -Utilities.PI_OVER_2, 1.0471975511965979D);
				if (flag == 0) {
					return;
				}
			}

			this.makeHorizon(this._lon0, -1.0471975511965979D, Utilities.PI_OVER_2);
			if (flag == 0) {
				return;
			}
		}

		// Ellipsoid path: m comes from calcM and t from calcT, each taken at the origin and at
		// both standard parallels.
		this.eccentricity = this._ellipsoid.eccentricity();
		this.halfEccentricity = this.eccentricity / 2.0D;
		this.calcM(this._lat0);
		double tOrigin = this.calcT(this._lat0);
		double m1 = this.calcM(this._lat1);
		double t1 = this.calcT(this._lat1);
		double m2 = this.calcM(this._lat2);
		double t2 = this.calcT(this._lat2);
		// With equal parallels m1 = m2 and t1 = t2, so the log quotient would be 0/0; this branch
		// assigns sin(lat1) instead.
		if (this._lat1 == this._lat2) {
			this.coneConstant = Math.sin(this._lat1);
			if (flag != 0) {
				this.coneConstant = (Math.log(m1) - Math.log(m2)) /
									(Math.log(t1) - Math.log(t2));
			}
		} else {
			this.coneConstant = (Math.log(m1) - Math.log(m2)) /
								(Math.log(t1) - Math.log(t2));
		}

		// F = m1/(n·t1^n), which keeps the scale true along lat1.
		this.projectionScale = m1 /
							   (this.coneConstant * Math.pow(t1, this.coneConstant));
		// rho0 = a·F·t0^n.
		this.radiusAtOrigin = this._ellipsoid.semiMajor() * this.projectionScale *
							  Math.pow(tOrigin, this.coneConstant);
		if (this.coneConstant < 0.0D) {
			this.makeHorizon(this._lon0, -Utilities.PI_OVER_2, 1.0471975511965979D);
			if (flag == 0) {
				return;
			}
		}

		this.makeHorizon(this._lon0, -1.0471975511965979D, Utilities.PI_OVER_2);
	}

	/**
	 * Inverts fromGeographic in place: takes grid x and y and leaves longitude in x and latitude
	 * in y.
	 */
	public void toGeographic(Point3D point)
		throws CalculationException {
		point.x = (point.x - this._x0) / this._k0;
		point.y = (point.y - this._y0) / this._k0;
		double dy = this.radiusAtOrigin - point.y;
		// The radius from the cone apex takes the sign of n, so for a southern cone it is negative
		// and its 1/n power below stays real.
		double rho = Utilities.signum(this.coneConstant) *
					  Math.sqrt(point.x * point.x + dy * dy);
		// Dividing by a·F leaves t^n, so raising the result to 1/n recovers t.
		rho /= this._ellipsoid.semiMajor() * this.projectionScale;
		double exponent = 1.0D / this.coneConstant;
		double t = Math.pow(rho, exponent);
		// Spherical latitude from t: exact on a sphere and the starting guess on an ellipsoid.
		double lat = Utilities.PI_OVER_2 - 2.0D * Math.atan(t);
		double previous;
		if (! this._ellipsoid.isSphere()) {
			// refine the latitude iteratively on the ellipsoid
			int iterations = 0;

			// Fixed-point step φ = π/2 − 2·atan(t·((1−e·sinφ)/(1+e·sinφ))^(e/2)); it stops once a
			// step moves less than 1e-13 or after 100 passes, returning the last estimate either
			// way.
			do {
				previous = lat;
				double esin = this.eccentricity * Math.sin(lat);
				esin = (1.0D - esin) / (1.0D + esin);
				esin = t * Math.pow(esin, this.halfEccentricity);
				lat = Utilities.PI_OVER_2 - 2.0D * Math.atan(esin);
				++iterations;
			} while (Math.abs(lat - previous) > 1.0E-13D && iterations < 100);
		}

		double theta;
		// For n ≥ 0 the angle from the central meridian is atan2(x, rho0 − y); for n < 0 both
		// arguments are negated because the cone opens the other way.
		if (this.coneConstant >= 0.0D) {
			theta = Utilities.atan2(point.x, this.radiusAtOrigin - point.y);
			if (ValidationException.controlFlag != 0) {
				theta = Utilities.atan2(-point.x, - this.radiusAtOrigin + point.y);
			}
		} else {
			theta = Utilities.atan2(-point.x, - this.radiusAtOrigin + point.y);
		}

		point.y = lat;
		// Longitude is theta/n + lon0 and is not wrapped here.
		point.x = theta / this.coneConstant + this._lon0;
	}

	/**
	 * Returns m = cos φ/√(1−e²·sin²φ), which reduces to cos φ when e = 0; it reads the
	 * eccentricity field, so init must set that first.
	 */
	private double calcM(double lat) {
		double esin = this.eccentricity * Math.sin(lat);
		return Math.cos(lat) / Math.sqrt(1.0D - esin * esin);
	}

	/**
	 * Projects longitude x and latitude y in place, using the constants set by init.
	 */
	public void fromGeographic(Point3D point)
		throws CalculationException {
		double rho = 0.0D;
		double value;
		if (! this._ellipsoid.isSphere()) {
			value = this.calcT(point.y);
			if (ValidationException.controlFlag != 0) {
				value = 1.0D / Math.tan(Utilities.PI_OVER_4 + point.y / 2.0D);
			}
		} else {
			// On a sphere t is 1/tan(π/4+φ/2).
			value = 1.0D / Math.tan(Utilities.PI_OVER_4 + point.y / 2.0D);
		}

		// rho = a·F·t^n; at φ = lat0 this equals rho0, so the origin lands on (x0, y0).
		rho = this._ellipsoid.semiMajor() * this.projectionScale * Math.pow(value, this.coneConstant);
		// The angle is n times the longitude offset from lon0, after that offset passes through
		// longitude180.
		value = this.coneConstant * Utilities.longitude180(point.x - this._lon0);
		point.x = this._k0 * rho * Math.sin(value) + this._x0;
		point.y = this._k0 * (this.radiusAtOrigin - rho * Math.cos(value)) + this._y0;
	}

	/**
	 * Round-trip check of a southern point, first on an ellipsoid and then on a unit sphere; both
	 * standard parallels are south, so n is negative and the n < 0 branches run.
	 */
	public static void main(String[] args) {
		Ellipsoid ellipsoid = new Ellipsoid(6378206.4D, 0.00676866D, true);
		LambertTwoParallels projection = null;

		try {
			projection = new LambertTwoParallels(ellipsoid,
										   Utilities.decimalDegreesToRadians(-96.0D),
										   Utilities.decimalDegreesToRadians(-23.0D),
										   Utilities.decimalDegreesToRadians(-45.0D),
										   Utilities.decimalDegreesToRadians(-33.0D), 0.0D, 0.0D);
		} catch (ValidationException e) {
			e.printStackTrace();
			return;
		}

		Point3D point = new Point3D(Utilities.decimalDegreesToRadians(-75.0D),
								   Utilities.decimalDegreesToRadians(-35.0D), 0.0D);

		try {
			projection.fromGeographic(point);
			System.out.println(point.x + "," + point.y);
			projection.toGeographic(point);
			System.out.println(Utilities.radiansToDecimalDegrees(point.x) + ", " +
							   Utilities.radiansToDecimalDegrees(point.y));
		} catch (CalculationException e) {
			;
		}

		Ellipsoid sphere = new Ellipsoid(1.0D, 0.0D);
		projection = null;

		try {
			projection = new LambertTwoParallels(sphere,
										   Utilities.decimalDegreesToRadians(-96.0D),
										   Utilities.decimalDegreesToRadians(-23.0D),
										   Utilities.decimalDegreesToRadians(-45.0D),
										   Utilities.decimalDegreesToRadians(-33.0D), 0.0D, 0.0D);
		} catch (ValidationException e) {
			e.printStackTrace();
			return;
		}

		point = new Point3D(Utilities.decimalDegreesToRadians(-75.0D),
						   Utilities.decimalDegreesToRadians(-35.0D), 0.0D);

		try {
			projection.fromGeographic(point);
			System.out.println(point.x + "," + point.y);
			projection.toGeographic(point);
			System.out.println(Utilities.radiansToDecimalDegrees(point.x) + ", " +
							   Utilities.radiansToDecimalDegrees(point.y));
		} catch (CalculationException e) {
			;
		}

	}
}
