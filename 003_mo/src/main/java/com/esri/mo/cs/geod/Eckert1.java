package com.esri.mo.cs.geod;

/**
 * Eckert I projection.
 */
public class Eckert1 extends GenericProjection {

    private double scaledRadius;
    /**
     * Shared by every instance and multiplied by the ellipsoid radius in init.
     */
    private static double radiusConstant = 2.0 * Math.sqrt(0.2122065907891938); // 2 * sqrt(2 / (3 * pi))
    private double centralMeridian;
    private double falseNorthing;
    private double falseEasting;

    /**
     * Convenience method used for testing.
     */
    public static void main(String[] args) {
        try {
            Eckert1 prj = new Eckert1(new Ellipsoid(1, 0), Utilities.decimalDegreesToRadians(-90), 0, 0);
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
        // The longitude offset is wrapped by longitude180 before scaling, so points across the
        // antimeridian from the central meridian stay on the correct side.
        double deltaLon = Utilities.longitude180(pnt.x - this.centralMeridian);
        // Uses the input latitude before pnt.y is overwritten on the next line. At latitude 0 the
        // factor is 1, and at ±π/2 it is 0.5, so the pole line is half the equator's length.
        pnt.x = scaledRadius * deltaLon * (1.0 - Math.abs(pnt.y) / Math.PI) + falseEasting;
        pnt.y = scaledRadius * pnt.y + falseNorthing;
    }

    @Override
    public void toGeographic(Point3D pnt) throws CalculationException {
        // False offsets must be removed before dividing by the scale.
        pnt.y -= falseNorthing;
        pnt.x -= falseEasting;

        // Latitude is recovered first because the next line needs it to undo the width factor. For
        // example, y = scaledRadius·0.5 gives latitude 0.5 rad and a factor of 1 − 0.5/π.
        pnt.y /= scaledRadius;
        pnt.x = Utilities.longitude180(this.centralMeridian + pnt.x / (scaledRadius * (1.0 - Math.abs(pnt.y) / Math.PI)));
    }

    @Override
    public void init() throws ValidationException {
        // Must run before any conversion, because both conversions divide or multiply by
        // scaledRadius.
        scaledRadius = _ellipsoid.getRadius() * radiusConstant;
        makeHorizon(this.centralMeridian, -1.5707963267948966, 1.5707963267948966);
    }

    public Eckert1(Ellipsoid e, double centralMeridian, double falseEasting, double falseNorthing)
            throws ValidationException {
        _ellipsoid = e;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        this.centralMeridian = centralMeridian;
        init();
    }

    /**
     * Creates an Eckert1 object from a record of the given table.
     * @param row - a record in the table
     * @param eps - A tolerance value (generic for Spatial comparison tests)
     * @return A new Geodetic Object
     */
    public GeodeticObject createObject(GeodeticRow row, int eps) throws InvalidRowDataException {
        return new Eckert1(getSchema(), row, eps);
    }

    /**
     * Returns a copy of this object
     */
    public Object clone() {
        Eckert1 nds = (Eckert1) super.clone();
        nds.centralMeridian = this.centralMeridian;
        nds.falseNorthing = this.falseNorthing;
        nds.falseEasting = this.falseEasting;
        boolean flag = false;
        try {
            // Recomputes scaledRadius for the copy. A ValidationException is dropped.
            nds.init();
        } catch (ValidationException e) {
        }
        return nds;
    }

    /**
     *  Create an Eckert1 object based off this one.
     */
    @Override
    public GeodeticObject createObject(Unit linearUnit, Unit angularUnit, String[] name, int eps) throws InvalidDataException {
        ProjectionSchema ps = getSchema();
        return new Eckert1(linearUnit, angularUnit, name, eps, ps);
    }

    public Eckert1(Unit linearUnit, Unit angularUnit, String[] name, int eps, ProjectionSchema sch) throws InvalidDataException {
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
    public Eckert1(ProjectionSchema sch, GeodeticRow row, int eps) throws InvalidRowDataException {
        super(sch, row, eps);
        loadValues();
    }

    Eckert1() {
    }
}
