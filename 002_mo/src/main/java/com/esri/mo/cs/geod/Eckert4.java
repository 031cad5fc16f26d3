/*
 * Implements the Eckert IV projection on a sphere of the ellipsoid's radius, converting in place
 * between radians and easting/northing. Both directions go through an auxiliary angle theta that
 * satisfies theta + sin(theta)cos(theta) + 2 sin(theta) = (2 + pi/2) sin(lat). The forward step
 * solves for theta with a Newton iteration. The inverse reads theta directly from the northing and
 * then evaluates the relation to get the latitude. init only builds the horizon, and the radius is
 * read from _ellipsoid on every call.
 */
package com.esri.mo.cs.geod;

/** 
 * The Eckert4 projection.<br>
 * <br>
 * Parameters:<br>
 * "2" -- central meridian<br>
 * "3" -- false easting<br>
 * "4" -- false northing<br>
 */
public class Eckert4 extends GenericProjection {

	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;
	// 2 / sqrt(pi * (4 + pi))
	private static double projectionConstant = 2.0 / Math.sqrt(22.43597501544853);

    //Auxiliary Constant: 2 * sqrt(pi / (4 + pi))
    private static double auxiliaryConstant = 2.0 * Math.sqrt(0.43990084648844263);
    
     Eckert4() {}

    public Eckert4(final ProjectionSchema ps, final GeodeticRow gr, final int obid) throws InvalidRowDataException {
        super(ps, gr, obid);
        loadParameters();
    }

    public Eckert4(final Unit rp, final Unit au, final String[] values, final int obid, final ProjectionSchema ps) throws InvalidDataException {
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
        return new Eckert4(ru, au, values, obid, getSchema());
    }

    /**
     * Reruns init, which here only rebuilds the horizon; a ValidationException is swallowed.
     */
    public Object clone() {
        Eckert4 m = null;
        m = (Eckert4)super.clone();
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
        return new Eckert4(getSchema(), row, obid);
    }

	/**
	 * @param ellipsoid
	 * @param centralMeridian
	 * @param falseEasting
	 * @param falseNorthing
	 * @throws ValidationException
	 */
	public Eckert4(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing) throws ValidationException {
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
		makeHorizon(centralMeridian, -Math.PI/2.0, Math.PI/2.0);
	}

	/**
	 * @see com.esri.mo.cs.geod.Projection#toGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void toGeographic(Point3D coord) throws CalculationException {
        coord.y -=falseNorthing;
        coord.x -= falseEasting;

        // Northing is R * auxiliaryConstant * sin(theta), so asin gives theta back; a northing
        // beyond that bound makes Math.asin return NaN.
        coord.y = Math.asin(coord.y/(auxiliaryConstant*_ellipsoid.getRadius()));

        // Both values come from theta and must be taken before coord.y is overwritten with the
        // latitude, because the easting step still needs cos(theta).
        double sinCoordY = Math.sin(coord.y);
        double cosCoordY = Math.cos(coord.y);
        // divisor is 2 + pi / 2
        coord.y = Math.asin((coord.y + (sinCoordY * cosCoordY) + 2.0*sinCoordY)/ 3.5707963267948966);

        // Width factor 1 + cos(theta) is 2 on the equator and 1 at a pole.
        coord.x = coord.x/(projectionConstant*_ellipsoid.getRadius()*(1.0 + cosCoordY)) + centralMeridian;
        
	}


	/**
	 * @see com.esri.mo.cs.geod.Projection#fromGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void fromGeographic(Point3D coord) throws CalculationException {
        double longitude = Utilities.longitude180(coord.x - centralMeridian);
        // Half the latitude is the starting guess; the loop stops when a step is at most
        // 1e-12 or when a step no longer shrinks.
        double result = coord.y / 2.0;
        // Starts at the largest double, so any finite first step passes the shrink check.
        double lastStep = Double.MAX_VALUE;

        double sinCoordY;
        double cosCoordY;
        double dResult;
        // Newton iteration for the auxiliary angle
        do
        {
            sinCoordY = Math.sin(result);
            cosCoordY = Math.cos(result);
            // This is a Newton step for f = theta + sin cos + 2 sin - (2 + pi/2) sin(lat). Its
            // derivative, 1 + cos(2 theta) + 2 cos(theta), equals 2 cos(theta)(1 + cos(theta)). On
            // the equator the numerator is 0, so one pass ends the loop with theta 0.
            dResult = -(result + sinCoordY*cosCoordY + 2.0*sinCoordY - 3.5707963267948966*Math.sin(coord.y)) / (2.0*cosCoordY*(1.0 + cosCoordY));
            // Near a pole the derivative goes to zero and steps can stop shrinking; the loop then
            // quits without applying the step that failed the check.
            if (Math.abs(dResult) >= lastStep) {
                break;
            }
            lastStep = Math.abs(dResult);
            result += dResult;
        } while (Math.abs(dResult) > 1e-12);

        // At a pole theta is pi/2, because pi/2 + 0 + 2 equals the divisor. The easting factor
        // therefore drops from 2 to 1, and the northing reaches R * auxiliaryConstant.
        coord.x = projectionConstant * _ellipsoid.getRadius() * longitude*(1.0 + Math.cos(result)) + falseEasting;
        coord.y = auxiliaryConstant * _ellipsoid.getRadius() * Math.sin(result)+ falseNorthing;        
    }

}
