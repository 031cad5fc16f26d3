package com.esri.mo.cs.geod;

/** 
 * The Eckert1 projection.<br>
 * <br>
 * Parameters:<br>
 * "2" -- central meridian<br>
 * "3" -- false easting<br>
 * "4" -- false northing<br>
 */
public class Eckert1 extends GenericProjection {

	/**
	 * Offsets added after projecting and removed first when inverting, in the same units as the
	 * projected output.
	 */
	private double falseEasting;
	private double falseNorthing;
	/**
	 * Longitude of the map centre in radians; it is subtracted from the input longitude before
	 * projecting and added back after inverting.
	 */
	private double centralMeridian;
	// 2 * sqrt(2 / (3 * pi))
	private static double projectionConstant = 
		2.0 * Math.sqrt(0.2122065907891938);

	/**
	 * Radius times projectionConstant, set only by init; it stays zero until init runs.
	 */
	private double scaledRadius;

    Eckert1() {}

    public Eckert1(final ProjectionSchema ps, final GeodeticRow gr, final int obid) throws InvalidRowDataException {
        super(ps, gr, obid);
        loadParameters();
    }

    public Eckert1(final Unit rp, final Unit au, final String[] values, final int obid, final ProjectionSchema ps) throws InvalidDataException {
        super(rp, au, values, obid, ps);
        loadParameters();
    }

    /**
     * Reads parameter slots 2, 3 and 4; assignValues writes the same slots back, so the two
     * methods must keep the same numbering.
     */
    private void loadParameters() {
        // Load the Earth -- done in super().
        // Load the parameters.
        centralMeridian = getValue(2);
        falseEasting = getValue(3);
        falseNorthing = getValue(4);
    }

    protected void assignValues() {
        super.assignValues();
        setValue(2,centralMeridian);
        setValue(3,falseEasting);
        setValue(4,falseNorthing);
    }

    public GeodeticObject createObject(final Unit ru, final Unit au, final String[] values, final int obid) throws InvalidDataException {
        return new Eckert1(ru, au, values, obid, getSchema());
    }

    /**
     * Copies the three parameters onto the superclass copy, then reruns init so scaledRadius and
     * the horizon follow the copy's ellipsoid; a ValidationException from init is swallowed and
     * the copy is still returned.
     */
    public Object clone() {
        Eckert1 m = null;
        m = (Eckert1)super.clone();
        m.centralMeridian = centralMeridian;
        m.falseNorthing = falseNorthing;
        m.falseEasting = falseEasting;
        try {
            m.init();
        } catch (ValidationException ve) {
        }
        return m;
    }

    public GeodeticObject createObject(final GeodeticRow row, final int obid) throws InvalidRowDataException {
        return new Eckert1(getSchema(), row, obid);
    }

    /**
	 * @param ellipsoid
	 * @param centralMeridian
	 * @param falseEasting
	 * @param falseNorthing
	 * @throws ValidationException
	 */
	public Eckert1(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing) throws ValidationException {
		_ellipsoid = ellipsoid;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		init();
	}


	/**
	 * Calculates the constants used by the projection.
	 * @see com.esri.mo.cs.geod.GenericProjection#init()
	 */
	public void init() throws ValidationException {
        // With radius 1 this is 2 * 0.460659 = 0.921318.
        scaledRadius = _ellipsoid.getRadius() * projectionConstant;
        // Gives makeHorizon the central meridian and the latitude limits -pi/2 and pi/2.
        makeHorizon(centralMeridian, -Math.PI/2.0, Math.PI/2.0);

	}

	/**
	 * @see com.esri.mo.cs.geod.Projection#toGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void toGeographic(Point3D coord) throws CalculationException {
        coord.y -=falseNorthing;
        coord.x -= falseEasting;

        // Latitude must be recovered before the easting step, because the next line reads
        // |coord.y| as latitude; reversing the two lines would divide by a factor built from the
        // raw northing.
        coord.y /= scaledRadius;
        // For main's point: 0.174200 / (0.921318 * (1 - 0.872665 / pi)) = 0.174200 / 0.665396 =
        // 0.261799 rad, which is 15 degrees from the central meridian.
        coord.x /= scaledRadius * (1.0 - (Math.abs(coord.y) / Math.PI));

        coord.x = Utilities.longitude180(coord.x + centralMeridian);
	}


	/**
	 * @see com.esri.mo.cs.geod.Projection#fromGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void fromGeographic(Point3D coord) throws CalculationException {
		// In main, a central meridian of -90 degrees and a longitude of -75 degrees give 15
		// degrees, which is 0.261799 rad.
		double longitude = Utilities.longitude180(coord.x - centralMeridian);
		// At -50 degrees the factor is 1 - 0.277778 = 0.722222, so x = 0.921318 * 0.261799 *
		// 0.722222 = 0.174200; at either pole the factor is 0.5.
		coord.x = scaledRadius * longitude * (1.0 - (Math.abs(coord.y) / Math.PI));
		coord.x += falseEasting;
        
		// For main's point: -0.872665 * 0.921318 = -0.804001.
		coord.y *= scaledRadius;
		coord.y += falseNorthing;
	}

    /**
     * @param argv
     */
    public static void main(String[] argv) {
        // Round trip on a unit sphere; it should print about 0.174200,-0.804001 and then -75, -50.
        // Any exception is dropped without output.
        try {
            Eckert1 p = new Eckert1(
                new Ellipsoid(1.0,0.0),
                Utilities.decimalDegreesToRadians(-90.0),
                0.0,0.0);

            Point3D point = new Point3D(Utilities.decimalDegreesToRadians(-75.0), Utilities.decimalDegreesToRadians(-50.0),0.0);
            p.fromGeographic(point);
            System.out.println(point.x + "," + point.y);

            p.toGeographic(point);
            System.out.println(Utilities.radiansToDecimalDegrees(point.x) + ", " + Utilities.radiansToDecimalDegrees(point.y));
        } catch (Exception e) {
        }
    }
}
