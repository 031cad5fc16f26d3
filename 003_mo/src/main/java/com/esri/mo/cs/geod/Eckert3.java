/*
 * Converts between geographic coordinates and Eckert III coordinates. Northing is linear in
 * latitude, and easting is scaled by 1 + sqrt(1 − X), where X is the squared latitude ratio, so
 * the width halves from equator to pole. init derives the two scale factors from the ellipsoid
 * radius, and both conversions read them.
 */
package com.esri.mo.cs.geod;

/**
 * Eckert III projection.
 */
public class Eckert3 extends GenericProjection {

    /**
     * Set in init to twice eastingScale.
     */
    private double northingScale;
    private double eastingScale;
    private double centralMeridian;
    private double falseNorthing;
    private double falseEasting;
    /**
     * Shared by every instance and used in init as the divisor for both scales.
     */
    private static double sqrtConstant = Math.sqrt(22.43597501544853);

    /**
     * Convenience method used for testing.
     */
    public static void main(String[] args) {
        try {
            Eckert3 prj = new Eckert3(new Ellipsoid(1, 0), Utilities.decimalDegreesToRadians(-90), 0, 0);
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
        // X is the latitude divided by the pole latitude, then squared, so it runs from 0 at the
        // equator to 1 at the poles.
        double X = pnt.y / 1.5707963267948966;
        X *= X;
        // When X reaches or passes 1, rX is forced to 0 so sqrt is never given a negative
        // argument. At latitude 0, rX is 1 and the easting factor is 2; at a pole it is 1.
        double rX = (X >= 1) ? 0.0 : Math.sqrt(1.0 - X);
        pnt.x = deltaLon * eastingScale * (1.0 + rX) + this.falseEasting;
        // Northing is linear in latitude, so the inverse recovers latitude by a single division.
        pnt.y = this.falseNorthing + pnt.y * northingScale;
    }

    @Override
    public void toGeographic(Point3D pnt) throws CalculationException {
        pnt.y -= falseNorthing;
        pnt.x -= falseEasting;
        // Latitude must be recovered before the longitude step, because rX depends on it.
        pnt.y /= northingScale;
        double X = 2.0 * pnt.y / Math.PI;
        X *= X;
        // The same guard as the forward step keeps the square root real near or beyond the poles.
        double rX = (X >= 1) ? 0.0 : Math.sqrt(1.0 - X);
        // Dividing by eastingScale and then by (1 + rX) undoes the forward easting. The result is
        // shifted back by the central meridian and wrapped.
        pnt.x = Utilities.longitude180(this.centralMeridian + (pnt.x / eastingScale) / (1.0 + rX));
    }

    @Override
    public void init() throws ValidationException {
        // Both scales are proportional to the ellipsoid radius and must be set before any
        // conversion.
        eastingScale = _ellipsoid.getRadius() * 2 / sqrtConstant;
        northingScale = _ellipsoid.getRadius() * 4 / sqrtConstant;
        makeHorizon(this.centralMeridian, -1.5707963267948966, 1.5707963267948966);
    }

    public Eckert3(Ellipsoid e, double centralMeridian, double falseEasting, double falseNorthing)
            throws ValidationException {
        _ellipsoid = e;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        this.centralMeridian = centralMeridian;
        init();
    }

    /**
     * Creates an Eckert3 object from a record of the given table.
     * @param row - a record in the table
     * @param eps - A tolerance value (generic for Spatial comparison tests)
     * @return A new Geodetic Object
     */
    public GeodeticObject createObject(GeodeticRow row, int eps) throws InvalidRowDataException {
        return new Eckert3(getSchema(), row, eps);
    }

    /**
     * Returns a copy of this object
     */
    public Object clone() {
        Eckert3 nds = (Eckert3) super.clone();
        nds.centralMeridian = this.centralMeridian;
        nds.falseNorthing = this.falseNorthing;
        nds.falseEasting = this.falseEasting;
        boolean flag = false;
        try {
            // Recomputes both scales for the copy. A ValidationException is dropped.
            nds.init();
        } catch (ValidationException e) {
        }
        return nds;
    }

    /**
     *  Create an Eckert3 object based off this one.
     */
    @Override
    public GeodeticObject createObject(Unit linearUnit, Unit angularUnit, String[] name, int eps) throws InvalidDataException {
        ProjectionSchema ps = getSchema();
        return new Eckert3(linearUnit, angularUnit, name, eps, ps);
    }

    public Eckert3(Unit linearUnit, Unit angularUnit, String[] name, int eps, ProjectionSchema sch) throws InvalidDataException {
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
    public Eckert3(ProjectionSchema sch, GeodeticRow row, int eps) throws InvalidRowDataException {
        super(sch, row, eps);
        loadValues();
    }

    Eckert3() {
    }
}
