/*
 * Converts between geographic coordinates and Eckert II coordinates. Both axes are driven by theta
 * = sqrt(4 − 3·sin|φ|), which falls from 2 at the equator to 1 at the poles. The sign of latitude
 * is carried separately, so the two hemispheres mirror each other. There is no derived state, and
 * init only sets the horizon.
 */
package com.esri.mo.cs.geod;

/**
 * Eckert II projection.
 */
public class Eckert2 extends GenericProjection {

    private double centralMeridian;
    private double falseNorthing;
    private double falseEasting;
    /**
     * Shared by every instance; divides the easting term in the forward direction and multiplies
     * it back in the inverse.
     */
    private static double sqrtSixPi = Math.sqrt(18.84955592153876);
    private static double sqrtTwoPiOverThree = Math.sqrt(2.0943951023931953);

    /**
     * Convenience method used for testing.
     */
    public static void main(String[] args) {
        try {
            Eckert2 prj = new Eckert2(new Ellipsoid(1, 0), Utilities.decimalDegreesToRadians(-90), 0, 0);
            Point3D pnt = new Point3D(Utilities.decimalDegreesToRadians(-75),
                    Utilities.decimalDegreesToRadians(-50), 0);
            prj.fromGeographic(pnt);
            System.out.println(pnt.x + "," + pnt.y);
            prj.toGeographic(pnt);
            System.out.println(Utilities.radiansToDecimalDegrees(pnt.x) + ", " + Utilities.radiansToDecimalDegrees(pnt.y));
        } catch (Exception ex) {
        }
    }

    @Override
    public void fromGeographic(Point3D pnt) throws CalculationException {
        double deltaLon = Utilities.longitude180(pnt.x - this.centralMeridian);

        // At latitude 0 theta is 2, and at ±π/2 theta is 1. Using |φ| keeps the root argument
        // between 1 and 4.
        double theta = Math.sqrt(4 - 3 * Math.sin(Math.abs(pnt.y)));
        // Easting is proportional to theta, so the map width at the poles is half that at the
        // equator.
        pnt.x = falseEasting + _ellipsoid.getRadius() * 2 * theta * deltaLon / sqrtSixPi;
        // Northing uses 2 − theta, which is 0 at the equator and 1 at the poles, with the
        // hemisphere given by the sign of the input latitude.
        pnt.y = _ellipsoid.getRadius() * sqrtTwoPiOverThree * Utilities.signum(pnt.y) * (2 - theta) + falseNorthing;
    }

    @Override
    public void toGeographic(Point3D pnt) throws CalculationException {
        pnt.y -= falseNorthing;
        pnt.x -= falseEasting;

        // Inverts the northing formula using |y|, so theta is found as in the forward direction
        // and the sign is applied afterwards.
        double theta = 2 - Math.abs(pnt.y) / (_ellipsoid.getRadius() * sqrtTwoPiOverThree);
        double sinPhi = (4 - theta * theta) / 3;

        // Rounding or points beyond the poles can push (4 − θ²)/3 outside [−1, 1]. Clamping keeps
        // asin defined.
        if (Math.abs(sinPhi) > 1.0) {
            sinPhi = Utilities.signum(sinPhi);  // -1.0 or 1.0
        }

        pnt.y = Utilities.signum(pnt.y) * Math.asin(sinPhi);
        // Reuses theta rather than the new latitude to undo the easting scale. The result is
        // wrapped to the longitude range.
        pnt.x = Utilities.longitude180(this.centralMeridian + sqrtSixPi * pnt.x / (_ellipsoid.getRadius() * 2 * theta));
    }

    @Override
    public void init() throws ValidationException {
        // No derived values are kept, so this only sets the horizon from the central meridian and
        // the latitude bounds.
        makeHorizon(this.centralMeridian, -1.5707963267948966, 1.5707963267948966);
    }

    public Eckert2(Ellipsoid e, double centralMeridian, double falseEasting, double falseNorthing)
            throws ValidationException {
        _ellipsoid = e;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        this.centralMeridian = centralMeridian;
        init();
    }

    /**
     * Creates an Eckert2 object from a record of the given table.
     * @param row - a record in the table
     * @param eps - A tolerance value (generic for Spatial comparison tests)
     * @return A new Geodetic Object
     */
    public GeodeticObject createObject(GeodeticRow row, int eps) throws InvalidRowDataException {
        return new Eckert2(getSchema(), row, eps);
    }

    /**
     * Returns a copy of this object
     */
    public Object clone() {
        Eckert2 nds = (Eckert2) super.clone();
        nds.centralMeridian = this.centralMeridian;
        nds.falseNorthing = this.falseNorthing;
        nds.falseEasting = this.falseEasting;
        boolean flag = false;
        try {
            // A ValidationException from init is dropped.
            nds.init();
        } catch (ValidationException e) {
        }
        return nds;
    }

    /**
     *  Create an Eckert2 object based off this one.
     */
    @Override
    public GeodeticObject createObject(Unit linearUnit, Unit angularUnit, String[] name, int eps) throws InvalidDataException {
        ProjectionSchema ps = getSchema();
        return new Eckert2(linearUnit, angularUnit, name, eps, ps);
    }

    public Eckert2(Unit linearUnit, Unit angularUnit, String[] name, int eps, ProjectionSchema sch) throws InvalidDataException {
        super(linearUnit, angularUnit, name, eps, sch);
        loadValues();
    }

    protected void assignValues() {
        super.assignValues();
        // Slots 2 to 4 must match the order loadValues reads them in.
        setValue(2, centralMeridian);
        setValue(3, falseEasting);
        setValue(4, falseNorthing);
    }

    /**
     * Reads the projection parameters from the stored values.
     */
    private void loadValues() {
        centralMeridian = getValue(2);
        falseEasting = getValue(3);
        falseNorthing = getValue(4);
    }

    /**
     * Loads parameters from a table row through the schema.
     */
    public Eckert2(ProjectionSchema sch, GeodeticRow row, int eps) throws InvalidRowDataException {
        super(sch, row, eps);
        loadValues();
    }

    Eckert2() {
    }
}
