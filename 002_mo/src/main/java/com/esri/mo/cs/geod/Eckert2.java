/*
 * Implements the Eckert II projection on a sphere of the ellipsoid's radius, converting in place
 * between radians and easting/northing. Parameter slots 2 to 4 are loaded and stored the same way
 * as in the other Eckert classes. init only builds the horizon, so both transforms read the radius
 * from _ellipsoid on every call. Both directions use the quantity sqrt(4 - 3 sin|lat|), which
 * falls from 2 at the equator to 1 at the poles. The forward step uses |latitude|, and the inverse
 * restores the sign of the latitude from the northing.
 */
package com.esri.mo.cs.geod;

/** 
 * The Eckert2 projection.<br>
 * <br>
 * Parameters:<br>
 * "2" -- central meridian<br>
 * "3" -- false easting<br>
 * "4" -- false northing<br>
 */
public class Eckert2 extends GenericProjection {

	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;
	// sqrt(6 * pi)
	private static double projectionConstant = Math.sqrt(18.84955592153876);
    // sqrt(2 * pi / 3)
    private static double auxiliaryConstant = Math.sqrt(2.0943951023931953);

    Eckert2() {}

    public Eckert2(final ProjectionSchema ps, final GeodeticRow gr, final int obid) throws InvalidRowDataException {
        super(ps, gr, obid);
        loadParameters();
    }

    public Eckert2(final Unit rp, final Unit au, final String[] values, final int obid, final ProjectionSchema ps) throws InvalidDataException {
        super(rp, au, values, obid, ps);
        loadParameters();
    }

    /**
     * Parameter slots 2, 3 and 4 must match the ones assignValues writes back.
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
        return new Eckert2(ru, au, values, obid, getSchema());
    }

    /**
     * Reruns init on the copy, which here only rebuilds the horizon; a ValidationException is
     * swallowed.
     */
    public Object clone() {
        Eckert2 m = null;
        m = (Eckert2)super.clone();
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
        return new Eckert2(getSchema(), row, obid);
    }
	/**
	 * @param ellipsoid
	 * @param centralMeridian
	 * @param falseEasting
	 * @param falseNorthing
	 * @throws ValidationException
	 */
	public Eckert2(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing) throws ValidationException {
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
        // No projection constants are cached, so there is nothing here to keep in step with the
        // ellipsoid.
        makeHorizon(centralMeridian, -Math.PI/2.0, Math.PI/2.0);

	}

	/**
	 * @see com.esri.mo.cs.geod.Projection#toGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void toGeographic(Point3D coord) throws CalculationException {
        coord.y -=falseNorthing;
        coord.x -= falseEasting;

        // The local named scaledRadius is sqrt(4 - 3 sin|lat|) recovered from the northing; main's
        // point gives 2 - 1.006448 / 1.447203 = 1.304556.
        double scaledRadius = 2 - Math.abs(coord.y) / (_ellipsoid.getRadius() * auxiliaryConstant);
        //Setting Result.Y
        double sinArc = (4-(scaledRadius*scaledRadius)) / 3.0;
        // A northing larger in magnitude than R * auxiliaryConstant leaves scaledRadius below 1
        // and sinArc above 1, where Math.asin returns NaN; clamping to +1 or -1 maps such a point
        // to the pole.
        if (Math.abs(sinArc) > 1 )
        {
            sinArc = Utilities.signum(sinArc);
        }
        // The sign comes from the northing because the forward step took the sine of |latitude|.
        coord.y = Utilities.signum(coord.y) * Math.asin(sinArc);
        //Setting result.X
        double cosArc = projectionConstant;
        // For main's point: 4.341608 * 0.157330 / (2 * 1.304556) = 0.261799 rad. At a pole the
        // divisor shrinks to 2R.
        coord.x = (cosArc*coord.x) / (2 * _ellipsoid.getRadius() * scaledRadius);
        coord.x = Utilities.longitude180(coord.x + centralMeridian);
	}


	/**
	 * @see com.esri.mo.cs.geod.Projection#fromGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void fromGeographic(Point3D coord) throws CalculationException {
		double longitude = Utilities.longitude180(coord.x - centralMeridian);
        
        // This is the same quantity toGeographic calls scaledRadius; for -50 degrees it is sqrt(4
        // - 3 * 0.766044) = 1.304556.
        double sinArc = Math.sqrt(4 - 3*Math.sin(Math.abs(coord.y)));

        // On a unit sphere main's point gives 2 * 1.304556 * 0.261799 / 4.341608 = 0.157330.
        coord.x = falseEasting + ( (2*_ellipsoid.getRadius() * sinArc * longitude) / projectionConstant );
		// Northing runs from 0 at the equator to R * auxiliaryConstant at a pole; main's point
		// gives -1.447203 * 0.695444 = -1.006448.
		coord.y = falseNorthing + (_ellipsoid.getRadius() * auxiliaryConstant * Utilities.signum(coord.y)*(2-sinArc));
       
	}

    /**
     * @param argv
     */
    public static void main(String[] argv) {
        // Round trip on a unit sphere with central meridian -90 degrees; exceptions are dropped
        // without output.
        try {
            Eckert2 p = new Eckert2(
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
