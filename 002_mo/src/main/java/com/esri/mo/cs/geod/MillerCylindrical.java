package com.esri.mo.cs.geod;

import static com.esri.mo.cs.geod.Utilities.longitude180;
import static java.lang.Math.*;

/**
 * Miller Cylindrical projection on a sphere of the ellipsoid's radius; parameters sit at schema
 * slots 2 to 4.
 */
public class MillerCylindrical extends GenericProjection {
	/*
	 * Miller Cylindrical parameters: 2 - longitude of central meridian, 3 -
	 * false easting, 4 - false northing
	 */

	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;

	/**
	 * Subtracted from the inverse latitude so that a northing of zero maps back to latitude zero.
	 */
	private static double yOffset = 1.9634954084936207;

	MillerCylindrical() {
	}

	public MillerCylindrical(ProjectionSchema projectionSchema, GeodeticRow geodeticRow, int column)
			throws InvalidRowDataException {
		super(projectionSchema, geodeticRow, column);
		loadParams();
	}

	public MillerCylindrical(Unit angularUnit, Unit linearUnit, String[] array, int column, ProjectionSchema schema)
			throws InvalidDataException {
		super(angularUnit, linearUnit, array, column, schema);
		loadParams();
	}

	private void loadParams() {
		centralMeridian = getValue(2);
		falseEasting = getValue(3);
		falseNorthing = getValue(4);
	}

	protected void assignValues() {
		super.assignValues();
		setValue(2, centralMeridian);
		setValue(3, falseEasting);
		setValue(4, falseNorthing);
	}

	public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] array, int column)
			throws InvalidDataException {
		return new MillerCylindrical(angularUnit, linearUnit, array, column, getSchema());
	}

	public Object clone() {
		MillerCylindrical proj = null;

		try {
			proj = (MillerCylindrical) super.clone();
			proj.centralMeridian = centralMeridian;
			proj.falseNorthing = falseNorthing;
			proj.falseEasting = falseEasting;
			proj.init();
		} catch (ValidationException exception) {
		}

		return proj;
	}

	/**
	 * Creates a <code>MillerCylindrical</code> object from a geodetic table
	 * row.
	 * 
	 * @exception InvalidRowDataException
	 *                This exception is thrown when the row does not contain
	 *                proper values for each parameter definition.
	 */
	public GeodeticObject createObject(GeodeticRow geodeticRow, int column) throws InvalidRowDataException {
		return new MillerCylindrical(getSchema(), geodeticRow, column);
	}

	/**
	 * Constructor for a MillerCylindrical projection.
	 * 
	 * @param e
	 *            An Ellipsoid object.
	 * @param lon0
	 *            Longitude of the central meridian in radians.
	 * @param x0
	 *            False easting.
	 * @param y0
	 *            False northing.
	 */
	public MillerCylindrical(Ellipsoid e, double lon0, double x0, double y0) throws ValidationException {
		_ellipsoid = e;
		falseEasting = x0;
		falseNorthing = y0;
		centralMeridian = lon0;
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
		xy.x = centralMeridian + xy.x / _ellipsoid.getRadius();
		// Inverts the forward formula: y = R/1.6 * ln((1+s)/(1-s)) with s = sin(0.8 lat) gives lat
		// = 2.5 atan(exp(0.8 y/R)) minus that offset.
		xy.y = 2.5 * atan(exp(0.8 * xy.y / _ellipsoid.getRadius())) - yOffset;
	}

	/**
	 * Converts geographic coordinates (longitude and latitude in radians) in
	 * place to projected coordinates (easting and northing).
	 * 
	 * @exception CalculationException
	 *                This exception is thrown when the calculation fails.
	 */
	public void fromGeographic(Point3D xy) throws CalculationException {
		xy.x = falseEasting + _ellipsoid.getRadius() * longitude180(xy.x - centralMeridian);

		double s = sin(0.8 * xy.y);

		// Scaling latitude by 0.8 keeps s below 1 even at the poles, so the northing stays finite.
		xy.y = falseNorthing + _ellipsoid.getRadius() / 1.6 * log((1 + s) / (1 - s));
	}
}
