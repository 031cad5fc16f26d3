/*
 * Implements the Eckert V projection on a sphere of the ellipsoid's radius, converting in place
 * between radians and easting/northing. Northing is 2R * lat / sqrt(pi + 2). Easting is R * (1 +
 * cos lat) * lon / sqrt(pi + 2), so it halves from the equator to the poles. Neither direction
 * needs iteration, and the inverse recovers the latitude first and then uses its cosine. init only
 * builds the horizon, and the radius is read from _ellipsoid on every call.
 */
package com.esri.mo.cs.geod;

/** 
 * The Eckert5 projection.<br>
 * <br>
 * Parameters:<br>
 * "2" -- central meridian<br>
 * "3" -- false easting<br>
 * "4" -- false northing<br>
 */
public class Eckert5 extends GenericProjection {

	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;
	// sqrt(pi + 2)
	private static double projectionConstant = Math.sqrt(5.141592653589793);

     Eckert5() {}

    public Eckert5(final ProjectionSchema ps, final GeodeticRow gr, final int obid) throws InvalidRowDataException {
        super(ps, gr, obid);
        loadParameters();
    }

    public Eckert5(final Unit rp, final Unit au, final String values[], final int obid, final ProjectionSchema ps) throws InvalidDataException {
        super(rp, au, values, obid, ps);
        loadParameters();
    }

    /**
     * Slots 2, 3 and 4 must match assignValues.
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

    public GeodeticObject createObject(final Unit ru, final Unit au, final String values[], final int obid) throws InvalidDataException {
        return new Eckert5(ru, au, values, obid, getSchema());
    }

    /**
     * Reruns init, which here only rebuilds the horizon; a ValidationException is swallowed.
     */
    public Object clone() {
        Eckert5 m = null;
        m = (Eckert5)super.clone();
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
        return new Eckert5(getSchema(), row, obid);
    }

	/**
	 * @param ellipsoid
	 * @param centralMeridian
	 * @param falseEasting
	 * @param falseNorthing
	 * @throws ValidationException
	 */
	public Eckert5(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing) throws ValidationException {
		_ellipsoid = ellipsoid;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		init();
	}


	public void init() throws ValidationException {
		makeHorizon(centralMeridian, -Math.PI/2.0, Math.PI/2.0);
	}

	/**
	 * @see com.esri.mo.cs.geod.Projection#toGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void toGeographic(Point3D coord) throws CalculationException {
        coord.y -=falseNorthing;
        coord.x -= falseEasting;

        double arcCos;
        // Northing is linear in latitude, so this recovers it directly; main's -0.769703 gives
        // -0.872665.
        coord.y = projectionConstant * coord.y / (2*_ellipsoid.getRadius());
        // arcCos first holds cos(latitude) and is then reused for the longitude offset on the next
        // line.
        arcCos = Math.cos(coord.y);
        // For main's point: 2.267534 * 0.189670 / (1 + 0.642788) = 0.261799 rad.
        arcCos = projectionConstant * coord.x/ (_ellipsoid.getRadius() * (1 + arcCos));
        coord.x = Utilities.longitude180(arcCos + centralMeridian);
	}


	/**
	 * @see com.esri.mo.cs.geod.Projection#fromGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void fromGeographic(Point3D coord) throws CalculationException {
        double longitude = Utilities.longitude180(coord.x - centralMeridian);

        // For main's point: 1.642788 * 0.261799 / 2.267534 = 0.189670.
        coord.x = falseEasting + (_ellipsoid.getRadius() * (1 + Math.cos(coord.y)) * longitude /
            projectionConstant);

        // For main's point: 2 * -0.872665 / 2.267534 = -0.769703.
        coord.y = falseNorthing + (2*_ellipsoid.getRadius() * coord.y / projectionConstant);
	}

    /**
     * @param argv
     */
    public static void main(String[] argv) {
        // Round trip on a unit sphere; it should print about 0.189670,-0.769703 and then -75, -50.
        try {
            Eckert5 p = new Eckert5(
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
