package com.esri.mo.cs.geod;

/**
 * The Winkel I projection.
 * 
 * <br>
 * <br>
 * 
 * Projection properties
 * <ul>
 * <li> Parameters: Central meridian, Standard parallel, False Easting, False Northing
 * </ul>
 * 
 * <p>
 * <ul>
 * <li> The "standard parallel" is the latitude of secant
 * <li> The vertical bounds for the projected rectangle are -PI/2 &lt; Y &lt; PI/2
 * <li> The x coordinate is the average (arithmetic mean) of the Plate Carree and Sinusoidal x coordinates
 * </ul>
 */
public class Winkel1 extends GenericProjection {

	private double falseEasting;

	private double falseNorthing;

	private double centralMeridian;

	private double standardParallel;

	Winkel1() {
	}
	
	public Winkel1(ProjectionSchema schema, GeodeticRow row, int index) throws InvalidRowDataException {
		super(schema, row, index);
		loadValues();
	}
	
	public Winkel1(Unit angularUnit, Unit linearUnit, String[] values, int index, ProjectionSchema schema)
			throws InvalidDataException {
		super(angularUnit, linearUnit, values, index, schema);
		loadValues();
	}

	/**
	 * Slots 2 to 5 hold central meridian, standard parallel, false easting and false northing.
	 * assignValues writes the same slots, so both must change together.
	 */
	private void loadValues() {
		centralMeridian = getValue(2);
		standardParallel = getValue(3);
		falseEasting = getValue(4);
		falseNorthing = getValue(5);
	}

	/**
	 * This method assigns the values of the projection to values array.
	 * 
	 * @see GenericProjection#assignValues
	 */
	protected void assignValues() {
		super.assignValues();
		setValue(2, centralMeridian);
		setValue(3, standardParallel);
		setValue(4, falseEasting);
		setValue(5, falseNorthing);
	}

	public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] values, int index)
			throws InvalidDataException {
		return new Winkel1(angularUnit, linearUnit, values, index, getSchema());
	}

    /**
     * Returns the clone of this object.
     */
	public Object clone() {
		Winkel1 clone = null;
		clone = (Winkel1)super.clone();
		clone.centralMeridian = centralMeridian;
		clone.standardParallel = standardParallel;
		clone.falseNorthing = falseNorthing;
		clone.falseEasting = falseEasting;
		
		// init rebuilds the horizon for the copied values; a validation failure is ignored and the
		// clone is still returned.
		try {
			clone.init();
		}
		catch (ValidationException e) { }
		
		return clone;
	}

	public GeodeticObject createObject(GeodeticRow row, int index) throws InvalidRowDataException {
		return new Winkel1(getSchema(), row, index);
	}

	/**
	 * The Winkel1 constructor allows the user to explicity set the ellipsoid
	 * and parameters.
	 * 
	 * @param ellipsoid
	 *            The intended ellipsoid.
	 * @param centralMeridian
	 *            Central meridian of the planar coordinate system in radians.
	 * @param standardParallel
	 *            Standard parallel of the planar coordinate system in radians.
	 * @param falseEasting
	 *            False easting of the planar coordinate system.
	 * @param falseNorthing
	 *            False northing of the planar coordinate system.
	 */
	public Winkel1(Ellipsoid ellipsoid, double centralMeridian, double standardParallel, double falseEasting,
			double falseNorthing) throws ValidationException {
		super();
		_ellipsoid = ellipsoid;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		this.standardParallel = standardParallel;
		init();
	}

	/**
	 * Initialize the projection object: sets the horizon for the projection.
	 */
	public void init() throws ValidationException {
		// The horizon spans all latitudes, -PI/2 to PI/2, around the central meridian.
		makeHorizon(centralMeridian, -Math.PI / 2.0, Math.PI / 2.0);
	}

    /**
     * X/Y =&gt; Longitude/Latitude
     * 
     */
	public void toGeographic(Point3D P) throws CalculationException {
		// False offsets come off before scaling. Latitude is recovered first because the x inverse
		// needs cos(latitude).
		P.y -= falseNorthing;
		P.x -= falseEasting;
		P.y /= _ellipsoid.getRadius();
		// Inverts x = R*l*(cos(standardParallel) + cos(latitude))/2. The denominator is zero when
		// both angles are at a pole.
		P.x = Utilities.longitude180(centralMeridian
                    + (2.0 * P.x / (_ellipsoid.getRadius() * (Math.cos(standardParallel) + Math.cos(P.y)))));
	}

	/**
	 * Longitude/Latitude =&gt; X/Y
	 * 
	 */
	public void fromGeographic(Point3D P) throws CalculationException {
		double l = Utilities.longitude180(P.x - centralMeridian);
		// Example: R = 1, standard parallel 0, latitude 60 degrees and l = 1 radian give x = 1*(1
		// + 0.5)/2 = 0.75.
		P.x = falseEasting + (_ellipsoid.getRadius() * l * (Math
				.cos(standardParallel) + Math.cos(P.y)) / 2.0);
		// Latitude is scaled linearly, as in Plate Carree.
		P.y = falseNorthing + (_ellipsoid.getRadius() * P.y);
	}

	/**
	 * Test program for Winkel1 projection.
	 */
	public static void main(String[] args) {
		// Round-trips one point on a unit sphere; any exception is dropped silently.
		try {

			Winkel1 p = new Winkel1(new Ellipsoid(1.0, 0.0), Utilities
					.decimalDegreesToRadians(-90.0), Utilities
					.decimalDegreesToRadians(-10.0), 0.0, 0.0);
			Point3D P = new Point3D(Utilities.decimalDegreesToRadians(-75.0),
					Utilities.decimalDegreesToRadians(-50.0), 0.0);
			p.fromGeographic(P);
			System.out.println(P.x + "," + P.y);
			p.toGeographic(P);
			System.out.println(Utilities.radiansToDecimalDegrees(P.x) + ", " +
				Utilities.radiansToDecimalDegrees(P.y));
		} catch (Exception e) {
		}
	}	
}
