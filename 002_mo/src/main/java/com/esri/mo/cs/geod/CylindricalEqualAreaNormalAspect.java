/*
 * Implements the normal-aspect cylindrical equal-area projection for a sphere or an ellipsoid,
 * converting Point3D coordinates in place between geographic radians and projected units. init
 * derives a scale factor from the standard parallel and, for an ellipsoid, three series
 * coefficients used to recover latitude from authalic latitude. The direct constructor and clone
 * call init after the parameters are set. The schema-based constructors read the central meridian,
 * standard parallel, false easting and false northing from value indices 2 to 5.
 */
package com.esri.mo.cs.geod;

public class CylindricalEqualAreaNormalAspect extends GenericProjection {

	private double standardParallel;
	private double centralMeridian;
	private double falseEasting;
	private double falseNorthing;

	private double seriesTerm1;
	private double seriesTerm2;
	private double seriesTerm3;
	private double scaleFactor;

	CylindricalEqualAreaNormalAspect() {
	}

	public CylindricalEqualAreaNormalAspect(Ellipsoid refEllipsoid,
			double cenMeridian, double stdParallel, double easting,
			double northing) throws ValidationException {
		_ellipsoid = refEllipsoid;
		standardParallel = stdParallel;
		centralMeridian = cenMeridian;
		falseEasting = easting;
		falseNorthing = northing;
		init();
	}

	public CylindricalEqualAreaNormalAspect(ProjectionSchema schema,
			GeodeticRow row, int line) throws InvalidRowDataException {
		super(schema, row, line);
		loadValues();
	}

	public CylindricalEqualAreaNormalAspect(Unit units, Unit linearUnits,
			String[] data, int line, ProjectionSchema schema)
			throws InvalidDataException {
		super(units, linearUnits, data, line, schema);
		loadValues();
	}

	private void loadValues() {
		// Each value is cast and unboxed, so a missing value or one that is not a Double fails at
		// runtime.
		centralMeridian = (Double) getValues()[2];
		standardParallel = (Double) getValues()[3];
		falseEasting = (Double) getValues()[4];
		falseNorthing = (Double) getValues()[5];
	}

	public GeodeticObject createObject(Unit units, Unit linearUnits,
			String[] data, int line) throws InvalidDataException {
		return new CylindricalEqualAreaNormalAspect(units, linearUnits, data,
				line, getSchema());
	}

	public Object clone() {
		CylindricalEqualAreaNormalAspect copy = null;
		copy = (CylindricalEqualAreaNormalAspect) super.clone();
		copy.centralMeridian = centralMeridian;
		copy.standardParallel = standardParallel;
		copy.falseEasting = falseEasting;
		copy.falseNorthing = falseNorthing;
		// init is re-run so the copy's scale factor and series terms are recomputed from the
		// copied parameters. A ValidationException is ignored.
		try {
			copy.init();
		} catch (ValidationException never) {
		}
		return copy;
	}

	public GeodeticObject createObject(GeodeticRow row, int line)
			throws InvalidRowDataException {
		return new CylindricalEqualAreaNormalAspect(getSchema(), row, line);
	}

	public void init() throws ValidationException {
		// With no ellipsoid, init returns early and the scale factor and series terms stay zero.
		if (_ellipsoid == null)
			return;
		// STEP 1
		makeHorizon(centralMeridian, -(Math.PI / 2), +(Math.PI / 2));
		if (_ellipsoid.isSphere()) {
			// On a sphere, k0 = cos(standard parallel). For example, a standard parallel of 0
			// gives 1, and π/3 gives 0.5.
			scaleFactor = Math.cos(standardParallel);
			return;
		}
		// STEP 2
		double e = _ellipsoid.eccentricity();
		double es = _ellipsoid.eccentricitySquared();
		double es2 = es * es;
		double es3 = es * es2;
		double temp = e * Math.sin(standardParallel);
		// On an ellipsoid, k0 = cos φs / sqrt(1 − e² sin² φs).
		scaleFactor = Math.cos(standardParallel)
				/ Math.sqrt(1.0 - temp * temp);

		// STEP 3
		seriesTerm1 = es / 3.0 + 31.0 * es2 / 180.0 + 517.0 * es3 / 5040.0;
		seriesTerm2 = 23.0 * es2 / 360.0 + 251.0 * es3 / 3780.0;
		seriesTerm3 = 761.0 * es3 / 45360.0;

	}

	public void toGeographic(Point3D locn) throws CalculationException {
		// STEP 1
		locn.x -= falseEasting;
		locn.y -= falseNorthing;

		if (_ellipsoid.isSphere()) {
			// STEP 2
			locn.y = Math.asin(locn.y / _ellipsoid.getRadius() * scaleFactor);
			// STEP 3
			locn.x = centralMeridian + locn.x
					/ (_ellipsoid.getRadius() * scaleFactor);
			return;
		}
		// STEP 2
		double qpole = authalicQ(Math.PI / 2);

		// beta = asin(2·y·k0 / (a·q at the pole)). A northing beyond the pole makes the argument
		// exceed 1 and gives NaN.
		double beta = Math.asin(2.0 * locn.y * scaleFactor
				/ (_ellipsoid.semiMajor() * qpole));
		// STEP 3
		locn.y = beta + GeodesyMath.evenSineSeries(beta, seriesTerm1, seriesTerm2,
				seriesTerm3);
		// STEP 4
		locn.x = centralMeridian + locn.x
				/ (_ellipsoid.semiMajor() * scaleFactor);
	}

	/**
	 * q(φ) = (1−e²)·[sin φ/(1−e² sin² φ) − 1/(2e)·ln((1−e sin φ)/(1+e sin φ))]. An eccentricity of
	 * zero would divide by zero, and this is called only on the ellipsoid path.
	 */
	private double authalicQ(double latitude) {
		double t = Math.sin(latitude);
		double temp = t * _ellipsoid.eccentricity();
		return (1.0 - _ellipsoid.eccentricitySquared())
				* (t / (1.0 - temp * temp) - 1.0 / (2.0 * _ellipsoid.eccentricity())
				* Math.log((1.0 - temp) / (1.0 + temp)));
	}

	public void fromGeographic(Point3D locn) throws CalculationException {
		if (_ellipsoid.isSphere()) {
			// STEP 1
			locn.x = _ellipsoid.getRadius()
					* Utilities.longitude180(locn.x - centralMeridian)
					* scaleFactor + falseEasting;
			locn.y = _ellipsoid.getRadius() * Math.sin(locn.y) / scaleFactor
					+ falseNorthing;
			return;
		}
		double q = _ellipsoid.calcQ(locn.y);
		// STEP 2
		locn.x = _ellipsoid.semiMajor()
				* scaleFactor
				* Utilities.longitude180(locn.x - centralMeridian)
				+ falseEasting;
		// Ellipsoid forward: y = a·q/(2·k0) + FN, the counterpart of the beta formula in
		// toGeographic.
		locn.y = _ellipsoid.semiMajor() * q / (2 * scaleFactor)
				+ falseNorthing;
	}

}
