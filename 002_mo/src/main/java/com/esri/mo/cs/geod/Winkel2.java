package com.esri.mo.cs.geod;

/**
 * The Winkel II projection.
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
 * <li> The x coordinate averages the Plate Carree term with sqrt(1 - (2 * latitude / PI)^2)
 * </ul>
 */
public class Winkel2 extends GenericProjection {

	private double falseEasting;

	private double falseNorthing;

	private double centralMeridian;

	private double standardParallel;

	Winkel2() {
	}
	
	public Winkel2(ProjectionSchema schema, GeodeticRow row, int index) throws InvalidRowDataException {
		super(schema, row, index);
		loadValues();
	}

	public Winkel2(Unit angularUnit, Unit linearUnit, String[] values, int index, ProjectionSchema schema)
			throws InvalidDataException {
		super(angularUnit, linearUnit, values, index, schema);
		loadValues();
	}

	/**
	 * Slots 2 to 5 must match the slots written by assignValues.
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
		return new Winkel2(angularUnit, linearUnit, values, index, getSchema());
	}

    /**
     * Returns the clone of this object.
     */
	public Object clone() {
		Winkel2 clone = null;
		clone = (Winkel2)super.clone();
		clone.centralMeridian = centralMeridian;
		clone.standardParallel = standardParallel;
		clone.falseNorthing = falseNorthing;
		clone.falseEasting = falseEasting;
		
		try {
			// init rebuilds the horizon for the copied values; a validation failure is ignored and
			// the clone is still returned.
			clone.init();
		}
		catch (ValidationException e) { }
		
		return clone;
	}

	public GeodeticObject createObject(GeodeticRow row, int index) throws InvalidRowDataException {
		return new Winkel2(getSchema(), row, index);
	}

	/**
	 * The Winkel2 constructor allows the user to explicity set the ellipsoid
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
	public Winkel2(Ellipsoid ellipsoid, double centralMeridian, double standardParallel, double falseEasting,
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
		makeHorizon(centralMeridian, -Math.PI / 2.0, Math.PI / 2.0);
	}

    /**
     * X/Y =&gt; Longitude/Latitude
     * 
     */
	public void toGeographic(Point3D P) throws CalculationException {
		// Offsets come off first. After the division, P.y holds the latitude in radians, which the
		// x inverse needs.
		P.y -= falseNorthing;
		P.x -= falseEasting;
		P.y /= _ellipsoid.getRadius();
		// D is clamped to -1..1 so the square root never gets a negative argument past a pole.
		// Example: latitude PI/4 gives D = 0.5 and y = sqrt(0.75), about 0.866.
		double D = (2.0 * P.y) / Math.PI;
		if (Math.abs(D) > 1.0) {
			D = (D > 0.0) ? 1 : -1;
		}
		double 	y = Math.sqrt(1.0 - D * D);
		// Inverts x = R*l*(y + cos(standardParallel))/2. The denominator is zero at a pole when
		// the standard parallel is also at a pole.
		P.x = Utilities.longitude180(centralMeridian
                    + (2.0 * P.x / (_ellipsoid.getRadius() * (y + Math.cos(standardParallel)))));
	}

	/**
	 * Longitude/Latitude =&gt; X/Y
	 * 
	 */
	public void fromGeographic(Point3D P) throws CalculationException {
		double dLongitude = Utilities.longitude180(P.x - centralMeridian);
		double D = (2.0 * P.y) / Math.PI;
		if (Math.abs(D) > 1.0) {
			D = (D > 0.0) ? 1 : -1;
		}
		double y = Math.sqrt(1.0 - (D * D));
		// At the equator y = 1, so with standard parallel 0, x = R*l. At a pole y = 0 and x =
		// R*l*cos(standardParallel)/2.
		P.x = falseEasting + (_ellipsoid.getRadius() * dLongitude * ( y + Math
				.cos(standardParallel)) / 2.0);
		// Latitude is scaled linearly, as in Plate Carree.
		P.y = falseNorthing + (_ellipsoid.getRadius() * P.y);
	}

	/**
	 * Test program of Winkel2 projection.
	 */
	public static void main(String[] args) {
		// Round-trips one point on a unit sphere; any exception is dropped silently.
		try {
			
			Winkel2 p = new Winkel2(new Ellipsoid(1.0, 0.0), Utilities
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
