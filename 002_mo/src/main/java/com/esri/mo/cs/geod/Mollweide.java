package com.esri.mo.cs.geod;

import static com.esri.mo.cs.geod.Utilities.longitude180;
import static java.lang.Math.*;

/**
 * Mollweide projection on a sphere of the ellipsoid's radius; parameters sit at schema slots 2 to
 * 4.
 */
public class Mollweide extends GenericProjection {
	/*
	 * Mollweide parameters: 2 - longitude of central meridian, 3 - false
	 * easting, 4 - false northing
	 */

	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;
	private double yScale;
	private double xScale;

	Mollweide() {
	}

	public String getSchemaKey() {
		return "MOLLWEIDE";
	}

	public Mollweide(ProjectionSchema projectionSchema, GeodeticRow geodeticRow, int column)
			throws InvalidRowDataException {
		super(projectionSchema, geodeticRow, column);
		loadParams();
	}

	public Mollweide(Unit angularUnit, Unit linearUnit, String[] array, int column, ProjectionSchema schema)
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
		return new Mollweide(angularUnit, linearUnit, array, column, getSchema());
	}

	public Object clone() {
		Mollweide proj = null;

		try {
			proj = (Mollweide) super.clone();
			proj.centralMeridian = centralMeridian;
			proj.falseNorthing = falseNorthing;
			proj.falseEasting = falseEasting;
			proj.init();
		} catch (ValidationException exception) {
		}

		return proj;
	}

	/**
	 * Creates a <code>Mollweide</code> object from a geodetic table row.
	 * 
	 * @exception InvalidRowDataException
	 *                This exception is thrown when the row does not contain
	 *                proper values for each parameter definition.
	 */
	public GeodeticObject createObject(GeodeticRow geodeticRow, int column) throws InvalidRowDataException {
		return new Mollweide(getSchema(), geodeticRow, column);
	}

	/**
	 * Constructor for a Mollweide projection.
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
	public Mollweide(Ellipsoid e, double lon0, double x0, double y0) throws ValidationException {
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

		// The scales are derived only here, so init must run before either conversion.
		yScale = _ellipsoid.getRadius() * sqrt(2d);
		xScale = _ellipsoid.getRadius() * sqrt(8d);
	}

	/**
	 * Converts projected coordinates (x,y) in place to longitude and latitude
	 * (both in radians).
	 * 
	 * @exception CalculationException
	 *                This exception is thrown when the calculation fails.
	 */
	public void toGeographic(Point3D xy) throws CalculationException {
		xy.x -= falseEasting;
		xy.y -= falseNorthing;

		double theta = asin(xy.y / yScale);
		// The auxiliary angle doubled, which is the variable Newton's method solves for in
		// fromGeographic.
		double muPiOverTwo = theta * 2;

		xy.y = asin((muPiOverTwo + sin(muPiOverTwo)) / PI);
		xy.x = centralMeridian + PI * xy.x / (xScale * cos(theta));
	}

	/**
	 * Converts geographic coordinates (longitude and latitude in radians) in
	 * place to projected coordinates (easting and northing).
	 * 
	 * @exception CalculationException
	 *                This exception is thrown when the calculation fails.
	 */
	public void fromGeographic(Point3D xy) throws CalculationException {
		double theta;
		double diff;
		double phi = xy.y;
		int itr = 0;

		// Newton iteration for phi + sin(phi) = PI sin(lat), where phi is twice the auxiliary
		// angle; it stops once a step is at most 1e-13, or after 50 steps.
		do {
			// Near a pole 1 + cos(phi) nears zero, so rounding can keep the step above 1e-13 there.
			diff = -(phi + sin(phi) - PI * sin(xy.y)) / (1 + cos(phi));
			phi += diff;
		} while (Math.abs(diff) > 1e-13 && ++itr < 50);
		// At a pole the root is PI itself, which the iteration only nears.
		if (abs(sin(xy.y)) == 1)
			phi = PI * sin(xy.y);

		theta = phi / 2;

		xy.x = xScale / PI * longitude180((xy.x) - centralMeridian) * cos(theta) + falseEasting;
		xy.y = yScale * sin(theta) + falseNorthing;
	}
}
