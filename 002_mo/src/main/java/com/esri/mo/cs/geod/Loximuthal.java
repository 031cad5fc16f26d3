package com.esri.mo.cs.geod;

import static com.esri.mo.cs.geod.Utilities.angleIsHalfPi;
import static com.esri.mo.cs.geod.Utilities.angleIsZero;
import static com.esri.mo.cs.geod.Utilities.decimalDegreesToRadians;
import static com.esri.mo.cs.geod.Utilities.longitude180;
import static com.esri.mo.cs.geod.Utilities.radiansToDecimalDegrees;
import static com.esri.mo.cs.geod.Utilities.signum;
import static java.lang.Math.*;

/**
 * Loximuthal projection on a sphere of the ellipsoid's radius; parameters sit at schema slots 2 to
 * 5, in the order loadParams reads them.
 */
public class Loximuthal extends GenericProjection {
	/*
	 * Loximuthal parameters: 2 - longitude of central meridian, 3 - latitude
	 * of origin, 4 - false easting, 5 - false northing
	 */

	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;
	private double latitudeOrigin;

	Loximuthal() {
	}

	public Loximuthal(ProjectionSchema projectionSchema, GeodeticRow geodeticRow, int column)
			throws InvalidRowDataException {
		super(projectionSchema, geodeticRow, column);
		loadParams();
	}

	public Loximuthal(Unit angularUnit, Unit linearUnit, String[] array, int column, ProjectionSchema schema)
			throws InvalidDataException {
		super(angularUnit, linearUnit, array, column, schema);

		loadParams();
	}

	private void loadParams() {
		centralMeridian = getValue(2);
		latitudeOrigin = getValue(3);
		falseEasting = getValue(4);
		falseNorthing = getValue(5);
	}

	protected void assignValues() {
		super.assignValues();

		setValue(2, centralMeridian);
		setValue(3, latitudeOrigin);
		setValue(4, falseEasting);
		setValue(5, falseNorthing);
	}

	public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] array, int column)
			throws InvalidDataException {
		return new Loximuthal(angularUnit, linearUnit, array, column, getSchema());
	}

	public Object clone() {
		Loximuthal proj = null;

		try {
			proj = (Loximuthal) super.clone();
			proj.centralMeridian = centralMeridian;
			proj.latitudeOrigin = latitudeOrigin;
			proj.falseNorthing = falseNorthing;
			proj.falseEasting = falseEasting;
			// The copy's derived state is rebuilt by init; a ValidationException is swallowed, so
			// the copy is still returned.
			proj.init();
		} catch (ValidationException exception) {
		}

		return proj;
	}

	/**
	 * Creates a <code>Loximuthal</code> object from a geodetic table row.
	 * 
	 * @exception InvalidRowDataException
	 *                This exception is thrown when the row does not contain
	 *                proper values for each parameter definition.
	 */
	public GeodeticObject createObject(GeodeticRow geodeticRow, int column) throws InvalidRowDataException {
		return new Loximuthal(getSchema(), geodeticRow, column);
	}

	/**
	 * Constructor for a Loximuthal projection.
	 * 
	 * @param e
	 *            An Ellipsoid object.
	 * @param lon0
	 *            Longitude of the central meridian in radians.
	 * @param lat0
	 *            Latitude of origin in radians.
	 * @param x0
	 *            False easting.
	 * @param y0
	 *            False northing.
	 */
	public Loximuthal(Ellipsoid e, double lon0, double lat0, double x0, double y0) throws ValidationException {
		_ellipsoid = e;
		falseEasting = x0;
		falseNorthing = y0;
		centralMeridian = lon0;
		latitudeOrigin = lat0;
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
		// The horizon spans all latitudes around the central meridian.
		makeHorizon(centralMeridian, -PI / 2, PI / 2);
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

		double dLon;

		// A northing of zero means the point lies on the latitude of origin, where the general
		// formula divides zero by zero, so longitude comes from the parallel's length instead.
		if (angleIsZero(xy.y)) {
			xy.y = latitudeOrigin;
			dLon = xy.x / (_ellipsoid.getRadius() * cos(latitudeOrigin));

			// When ValidationException.flowFlag is nonzero the special case falls through and the
			// general formula overwrites its result.
			if (ValidationException.flowFlag == 0) {
				xy.x = longitude180(centralMeridian + dLon);
				return;
			}
		}

		xy.y = xy.y / _ellipsoid.getRadius() + latitudeOrigin;
		// The log of the ratio of tangents is the rhumb-line term; it and the latitude difference
		// both go to zero at the origin parallel.
		dLon = xy.x / ((xy.y - latitudeOrigin) * _ellipsoid.getRadius())
				* log(tan(PI / 4 + xy.y / 2) / tan(PI / 4 + latitudeOrigin / 2));
		xy.x = longitude180(centralMeridian + dLon);
	}

	/**
	 * Converts geographic coordinates (longitude and latitude in radians) in
	 * place to projected coordinates (easting and northing).
	 * 
	 * @exception CalculationException
	 *                This exception is thrown when the calculation fails.
	 */
	public void fromGeographic(Point3D xy) throws CalculationException {
		double dLon = longitude180(xy.x - centralMeridian);

		// At the latitude of origin both the latitude difference and the log term are zero, so the
		// easting uses the scaled parallel instead.
		if (angleIsZero(latitudeOrigin - xy.y)) {
			xy.x = falseEasting + _ellipsoid.getRadius() * dLon * cos(latitudeOrigin);
			xy.y = falseNorthing;

			if (ValidationException.flowFlag == 0)
				return;
		}

		// At a pole tan(PI/4 + lat/2) is infinite or zero, so the latitude is nudged 1e-12 toward
		// the equator first.
		if (angleIsHalfPi(abs(xy.y)))
			xy.y -= signum(xy.y) * 1e-12;

		xy.x = falseEasting + _ellipsoid.getRadius() * dLon * (xy.y - latitudeOrigin)
				/ log(tan(PI / 4 + xy.y / 2) / tan(PI / 4 + latitudeOrigin / 2));
		// The northing is proportional to the latitude difference, so parallels are evenly spaced.
		xy.y = falseNorthing + _ellipsoid.getRadius() * (xy.y - latitudeOrigin);
	}

	// Projects a sample point on the unit sphere and back, printing both results.
	public static void main(String[] args) {
		try {
			Loximuthal loximuthal = new Loximuthal(new Ellipsoid(1, 0), decimalDegreesToRadians(-90),
					decimalDegreesToRadians(-10), 0, 0);
			Point3D d = new Point3D(decimalDegreesToRadians(-75), decimalDegreesToRadians(-50), 0);
			loximuthal.fromGeographic(d);
			System.out.println(d.x + "," + d.y);
			loximuthal.toGeographic(d);
			System.out.println(radiansToDecimalDegrees(d.x) + ", " + radiansToDecimalDegrees(d.y));
		} catch (Exception e) {
		}
	}
}
