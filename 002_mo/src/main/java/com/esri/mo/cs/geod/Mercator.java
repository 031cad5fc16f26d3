package com.esri.mo.cs.geod;

import static com.esri.mo.cs.geod.Utilities.longitude180;
import static com.esri.mo.cs.geod.Utilities.signum;
import static java.lang.Math.*;

/**
 * Mercator projection with a standard parallel; parameters sit at schema slots 2 to 5.
 */
public class Mercator extends GenericProjection {
	/*
	 * Mercator parameters: 2 - longitude of central meridian, 3 - latitude of
	 * standard parallel, 4 - false easting, 5 - false northing
	 */

	private double falseEasting;
	private double falseNorthing;
	private double standardParallel;
	private double centralMeridian;

	/**
	 * Scale factor at the standard parallel.
	 */
	private double scaleFactor;

	Mercator() {
	}

	public Mercator(ProjectionSchema projectionSchema, GeodeticRow geodeticRow, int column)
			throws InvalidRowDataException {
		super(projectionSchema, geodeticRow, column);
		loadParams();
	}

	public Mercator(Unit angularUnit, Unit linearUnit, String[] array, int column, ProjectionSchema schema)
			throws InvalidDataException {
		super(angularUnit, linearUnit, array, column, schema);
		loadParams();
	}

	private void loadParams() {
		centralMeridian = getValue(2);
		standardParallel = getValue(3);
		falseEasting = getValue(4);
		falseNorthing = getValue(5);
	}

	protected void assignValues() {
		super.assignValues();
		setValue(2, centralMeridian);
		setValue(3, standardParallel);
		setValue(4, falseEasting);
		setValue(5, falseNorthing);
	}

	public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] array, int column)
			throws InvalidDataException {
		return new Mercator(angularUnit, linearUnit, array, column, getSchema());
	}

	public Object clone() {
		Mercator proj = null;

		try {
			proj = (Mercator) super.clone();
			proj.centralMeridian = centralMeridian;
			proj.standardParallel = standardParallel;
			proj.falseNorthing = falseNorthing;
			proj.falseEasting = falseEasting;
			proj.init();
		} catch (ValidationException exception) {
		}

		return proj;
	}

	/**
	 * Creates a <code>Mercator</code> object from a geodetic table row.
	 * 
	 * @exception InvalidRowDataException
	 *                This exception is thrown when the row does not contain
	 *                proper values for each parameter definition.
	 */
	public GeodeticObject createObject(GeodeticRow geodeticRow, int column) throws InvalidRowDataException {
		return new Mercator(getSchema(), geodeticRow, column);
	}

	/**
	 * Constructor for a Mercator projection.
	 * 
	 * @param e
	 *            An Ellipsoid object.
	 * @param lon0
	 *            Longitude of the central meridian in radians.
	 * @param slat
	 *            Latitude of the standard parallel in radians.
	 * @param x0
	 *            False easting.
	 * @param y0
	 *            False northing.
	 */
	public Mercator(Ellipsoid e, double lon0, double slat, double x0, double y0) throws ValidationException {
		_ellipsoid = e;
		falseEasting = x0;
		falseNorthing = y0;
		centralMeridian = lon0;
		standardParallel = slat;
		init();
	}

	/**
	 * Verifies and sets projection parameters.
	 * 
	 * @exception ValidationException
	 *                This exception is thrown when all of the parameters are
	 *                not set correctly or their values are invalid.
	 */
	public void init() throws ValidationException {
		// Without an ellipsoid no scale factor can be derived, so nothing is set up.
		if (_ellipsoid == null)
			return;

		double exx, ee;

		if (!_ellipsoid.isSphere()) {
			exx = sin(standardParallel);
			ee = sqrt(1 - _ellipsoid.eccentricitySquared() * exx * exx);

			// On the ellipsoid the scale is cos(slat) divided by the prime-vertical radius factor;
			// at slat 0 it is 1.
			scaleFactor = cos(standardParallel) / ee;

			// A nonzero ValidationException.flowFlag discards the ellipsoidal value and keeps the
			// spherical one.
			if (ValidationException.flowFlag != 0)
				scaleFactor = cos(standardParallel);
		} else
			scaleFactor = cos(standardParallel);

		// The horizon stops just short of the poles, whose northing would be infinite.
		makeHorizon(centralMeridian, -1.5707963167948966, 1.5707963167948966);
	}

	/**
	 * Converts projected coordinates (x,y) in place to longitude and latitude
	 * (both in radians).
	 * 
	 * @exception CalculationException
	 *                This exception is thrown when the calculation fails.
	 */
	public void toGeographic(Point3D xy) throws CalculationException {
		xy.y -= falseNorthing;
		xy.x -= falseEasting;
		xy.y /= scaleFactor;
		xy.x /= scaleFactor;

		// Inverse of the isometric latitude; on a sphere phi is exact, on the ellipsoid it is the
		// first guess.
		double exp = exp(-xy.y / _ellipsoid.semiMajor());

		double phi = PI / 2 - 2 * atan(exp);
		double old;

		if (!_ellipsoid.isSphere()) {
			double increment = _ellipsoid.eccentricity() / 2;
			int itr = 0;

			// Fixed-point iteration stops when two guesses differ by at most 1e-12 radians, or
			// after 50 rounds.
			do {
				itr++;
				old = phi;

				double esi = _ellipsoid.eccentricity() * sin(phi);
				phi = PI / 2 - 2 * atan(exp * pow((1 - esi) / (1 + esi), increment));

			} while ((abs(old - phi) > 1e-12) && (itr < 50));
		}

		xy.y = phi;
		xy.x = centralMeridian + xy.x / _ellipsoid.semiMajor();
	}

	/**
	 * Converts geographic coordinates (longitude and latitude in radians) in
	 * place to projected coordinates (easting and northing).
	 * 
	 * @exception CalculationException
	 *                This exception is thrown when the calculation fails.
	 */
	public void fromGeographic(Point3D xy) throws CalculationException {
		double es;

		if (_ellipsoid.isSphere()) {
			xy.x = _ellipsoid.getRadius() * longitude180(xy.x - centralMeridian) * scaleFactor + falseEasting;

			// Within 1e-13 of a pole the northing is clamped to plus or minus 1e30 rather than
			// evaluating an infinite log.
			if (abs(xy.y) + 1e-13 >= PI / 2) {
				xy.y = signum(xy.y) * 1e30;

				if (ValidationException.flowFlag == 0)
					return;
			}

			xy.y = falseNorthing + scaleFactor * _ellipsoid.getRadius() * log(tan(PI / 4 + xy.y / 2));

			// With flowFlag zero the sphere returns here; otherwise it continues into the
			// ellipsoidal formula.
			if (ValidationException.flowFlag == 0)
				return;
		}

		es = _ellipsoid.eccentricity() * sin(xy.y);
		xy.x = _ellipsoid.semiMajor() * longitude180(xy.x - centralMeridian) * scaleFactor + falseEasting;

		if (abs(xy.y) + 1e-13 >= PI / 2) {
			xy.y = signum(xy.y) * 1e30;

			if (ValidationException.flowFlag == 0)
				return;
		}

		xy.y = falseNorthing + scaleFactor * _ellipsoid.semiMajor()
				* log(tan(PI / 4 + xy.y / 2) * pow((1 - es) / (1 + es), _ellipsoid.eccentricity() / 2));
	}
}
