/*
 * Implements the Eckert III projection on a sphere of the ellipsoid's radius, converting in place
 * between radians and easting/northing. init derives horizontalScale and verticalScale from the
 * radius, so it must run before either transform. The ellipsoid constructor and clone call it.
 * Northing is latitude times verticalScale. Easting is longitude times horizontalScale times 1 +
 * sqrt(1 - (lat/(pi/2))^2), a factor that is 2 on the equator and 1 at the poles. The inverse
 * recovers the latitude first and then rebuilds the same factor from it.
 */
package com.esri.mo.cs.geod;

/** 
 * The Eckert3 projection.<br>
 * <br>
 * Parameters:<br>
 * "2" -- central meridian<br>
 * "3" -- false easting<br>
 * "4" -- false northing<br>
 */
public class Eckert3 extends GenericProjection {

	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;
	// sqrt(pi * (4 + pi))
	private static double projectionConstant = Math.sqrt(22.43597501544853);
	
    //Calculated Variable
    private double horizontalScale;
    /**
     * Both scales are set together by init, and verticalScale is always twice horizontalScale.
     */
    private double verticalScale;

    Eckert3() {}

    public Eckert3(final ProjectionSchema ps, final GeodeticRow gr, final int obid) throws InvalidRowDataException {
        super(ps, gr, obid);
        loadParameters();
    }

    public Eckert3(final Unit rp, final Unit au, final String values[], final int obid, final ProjectionSchema ps) throws InvalidDataException {
        super(rp, au, values, obid, ps);
        loadParameters();
    }

    /**
     * Slots 2, 3 and 4 must stay in step with assignValues.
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
        return new Eckert3(ru, au, values, obid, getSchema());
    }

    /**
     * Reruns init so both scales follow the copy's ellipsoid; a ValidationException is swallowed.
     */
    public Object clone() {
        Eckert3 m = null;
        m = (Eckert3)super.clone();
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
        return new Eckert3(getSchema(), row, obid);
    }

	/**
	 * @param ellipsoid
	 * @param centralMeridian
	 * @param falseEasting
	 * @param falseNorthing
	 * @throws ValidationException
	 */
	public Eckert3(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing) throws ValidationException {
		_ellipsoid = ellipsoid;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		init();
	}

     /**
      * With radius 1 the square root is 4.736663, which gives horizontalScale 0.422243 and
      * verticalScale 0.844486.
      */
     public void init() throws ValidationException {
        horizontalScale = (_ellipsoid.getRadius() * 2.0) / projectionConstant;
        verticalScale = (_ellipsoid.getRadius() * 4.0) / projectionConstant;
		makeHorizon(centralMeridian, -Math.PI/2.0, Math.PI/2.0);
	}

	/**
	 * @see com.esri.mo.cs.geod.Projection#toGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void toGeographic(Point3D coord) throws CalculationException {
        coord.y -=falseNorthing;
        coord.x -= falseEasting;
        // Northing is linear in latitude, so this division alone recovers the latitude; coord.y is
        // not changed again.
        coord.y /= verticalScale;
        double arcSin;
        // (2 * lat / pi)^2; for -50 degrees this is 0.555556^2 = 0.308642.
        double squareVertical = (2 * coord.y) / Math.PI;
        squareVertical = squareVertical * squareVertical;
        // At or beyond the poles the ratio reaches 1, where 1 - squareVertical would be zero or
        // negative, so this branch does not take the square root of that value.
        if (squareVertical >= 1) {
            arcSin = 0;
            if (ValidationException.flag != 0) { 
                arcSin = Math.sqrt(1 - arcSin);
            }
        } else {
            // For main's point: sqrt(1 - 0.308642) = 0.831479.
            arcSin = Math.sqrt(1 - squareVertical);
        }
        // Undoes the width factor: 0.202457 / 0.422243 / 1.831479 = 0.261799 rad for main's point.
        coord.x = coord.x / horizontalScale / (1 + arcSin);

        coord.x = Utilities.longitude180(coord.x + centralMeridian);
	}


	/**
	 * @see com.esri.mo.cs.geod.Projection#fromGeographic(com.esri.mo.cs.geod.Point3D)
	 */
	public void fromGeographic(Point3D coord) throws CalculationException {
       double longitude = Utilities.longitude180(coord.x - centralMeridian);
       // This is the same ratio as in toGeographic, written as lat / (pi/2).
       double squareVertical = coord.y/(Math.PI/2.0);
       squareVertical *= squareVertical;

        double arcSin;
        if (squareVertical >= 1) {
            arcSin = 0;
            if (ValidationException.flag != 0) { 
                arcSin = Math.sqrt(1 - arcSin);
            }
        } else {
            arcSin = Math.sqrt(1 - squareVertical);
        }

       // For main's point: 0.261799 * 0.422243 * 1.831479 = 0.202457.
       coord.x = longitude * horizontalScale * (1 + arcSin);
       coord.x += falseEasting;

       // For main's point: -0.872665 * 0.844486 = -0.736953.
       coord.y *= verticalScale;
       coord.y += falseNorthing;
	}

    /**
     * @param argv
     */
    public static void main(String[] argv) {
        // Round trip on a unit sphere; it should print about 0.202457,-0.736953 and then -75, -50.
        try {
            Eckert3 p = new Eckert3(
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
