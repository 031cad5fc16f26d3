/*
 * Implements the Eckert VI projection on a sphere of the ellipsoid's radius, converting in place
 * between radians and easting/northing. Both directions use an auxiliary angle theta with theta +
 * sin(theta) = (1 + pi/2) sin(lat). Northing is linear in theta, and easting scales with 1 +
 * cos(theta). The forward step finds theta by Newton iteration. The inverse takes theta straight
 * from the northing and evaluates the relation to get the latitude. init only builds the horizon.
 */
package com.esri.mo.cs.geod;

/** 
 * The Eckert6 projection.<br>
 * <br>
 * Parameters:<br>
 * "2" -- central meridian<br>
 * "3" -- false easting<br>
 * "4" -- false northing<br>
 */
public class Eckert6 extends GenericProjection {

	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;
	// sqrt(2 + pi)
	private static double projectionConstant = Math.sqrt(5.141592653589793);

     Eckert6() {}

    public Eckert6(final ProjectionSchema ps, final GeodeticRow gr, final int obid) throws InvalidRowDataException {
        super(ps, gr, obid);
        loadParameters();
    }

    public Eckert6(final Unit rp, final Unit au, final String values[], final int obid, final ProjectionSchema ps) throws InvalidDataException {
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
        return new Eckert6(ru, au, values, obid, getSchema());
    }

    /**
     * Reruns init, which here only rebuilds the horizon; a ValidationException is swallowed.
     */
    public Object clone() {
        Eckert6 m = null;
        m = (Eckert6)super.clone();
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
        return new Eckert6(getSchema(), row, obid);
    }


	/**
	 * @param ellipsoid
	 * @param centralMeridian
	 * @param falseEasting
	 * @param falseNorthing
	 * @throws ValidationException
	 */
	public Eckert6(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing) throws ValidationException {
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

        double arcSin;
        // arcSin first holds theta, since fromGeographic set the northing to 2R * theta /
        // projectionConstant.
        arcSin = projectionConstant * coord.y / (2*_ellipsoid.getRadius());
        // (theta + sin theta) / (1 + pi/2) gives sin(latitude); at theta = pi/2 this is exactly 1,
        // which is the pole.
        coord.y = (arcSin + Math.sin(arcSin));
        // divisor is 1 + pi / 2
        coord.y = Math.asin(coord.y / 2.5707963267948966);
        // arcSin now holds cos(theta) for the easting factor, while coord.y already holds the
        // latitude.
        arcSin = Math.cos(arcSin);
        // Width factor 1 + cos(theta) is 2 on the equator and 1 at a pole.
        coord.x = centralMeridian + (projectionConstant * coord.x)/(_ellipsoid.getRadius() * (1 + arcSin));       
     
	}


	/**
	 * @see com.esri.mo.cs.geod.Projection#fromGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void fromGeographic(Point3D coord) throws CalculationException {
        double longitude = Utilities.longitude180(coord.x - centralMeridian);

        // Newton iteration starts from the latitude itself.
        double result = coord.y;;
        // Holds sin of the latitude, not of the iterate, and stays fixed through the loop.
        double sinResult = Math.sin(coord.y);

        double dResult;

        // Newton iteration for the auxiliary angle
        do {
            // This is a Newton step for f = theta + sin(theta) - (1 + pi/2) sin(lat), whose
            // derivative is 1 + cos(theta). The loop stops once a step is at most 1e-12 and has no
            // limit on passes. On the equator the first step is 0.
            dResult =
                -(result + Math.sin(result) - 2.5707963267948966 * sinResult) /
                (1.0 + Math.cos(result));
            result = result + dResult;
        } while (Math.abs(dResult) > 1e-12);

         // At a pole theta is pi/2, so the easting is R * longitude / projectionConstant, half its
         // value on the equator.
         coord.x = _ellipsoid.getRadius() * longitude * (1.0 + Math.cos(result)) / projectionConstant
            + falseEasting;

         // Northing is linear in theta, not in latitude.
         coord.y = ((2.0 * _ellipsoid.getRadius() * result) / projectionConstant) +
            falseNorthing;
	}

}
