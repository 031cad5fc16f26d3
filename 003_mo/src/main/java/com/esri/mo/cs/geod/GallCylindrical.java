/*
 * Converts Point3D values in place between geographic radians and planar x/y for a cylindrical
 * projection on a sphere of radius _ellipsoid.getRadius(). x scales the wrapped longitude offset
 * by cos 45 degrees, and y is R·(1 + cos 45°)·tan(latitude/2). False easting and northing are
 * added after scaling. init only builds the horizon, so the conversions depend only on the three
 * parameter fields.
 */
package com.esri.mo.cs.geod;

public class GallCylindrical extends GenericProjection {
    private double centralMeridian;
    private double falseEasting;
    private double falseNorthing;
    /**
     * cos(π/4) ≈ 0.70711, computed once and shared by all instances. (1 + cosPiOver4) ≈ 1.70711 is
     * the y scale.
     */
    private static double cosPiOver4 = Math.cos(Math.PI / 4);

    public void fromGeographic(Point3D p) throws CalculationException {
        p.x = Utilities.longitude180(p.x - centralMeridian);
        p.x = _ellipsoid.getRadius() * p.x * cosPiOver4 + falseEasting;
        // At latitude π/2, tan(π/4) = 1, so y = 1.70711·R + falseNorthing, the largest y.
        p.y = _ellipsoid.getRadius() * (1 + cosPiOver4) *
              Math.tan(p.y / 2) + falseNorthing;
    }

    public void toGeographic(Point3D p) throws CalculationException {
        p.y -= falseNorthing;
        p.x -= falseEasting;

        p.y /= (_ellipsoid.getRadius() * (1 + cosPiOver4));
        // 2·atan undoes tan(latitude/2) and gives a result in (−π, π).
        p.y = 2 * Math.atan(p.y);

        p.x /= (_ellipsoid.getRadius() * cosPiOver4);
        // The longitude is not wrapped after the central meridian is added back.
        p.x += centralMeridian;
    }

    public void init() throws ValidationException {
        makeHorizon(centralMeridian, -Math.PI / 2, Math.PI / 2);
    }

    public GallCylindrical(Ellipsoid ellipsoid, double centralMeridian,
                           double falseEasting, double falseNorthing) throws ValidationException {
        _ellipsoid = ellipsoid;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        this.centralMeridian = centralMeridian;
        init();
    }

    GallCylindrical() {
    }

    public GeodeticObject createObject(GeodeticRow row, int column) throws InvalidRowDataException {
        return new GallCylindrical(getSchema(),row, column);
    }

    /**
     * Copies the three parameters and reruns init; any ValidationException is ignored.
     */
    public Object clone() {
        GallCylindrical theClone = (GallCylindrical)super.clone();
        theClone.centralMeridian = centralMeridian;
        theClone.falseNorthing = falseNorthing;
        theClone.falseEasting = falseEasting;
        try {
            theClone.init();
        } catch (ValidationException ve) {
            // ignored
        }

        return theClone;
    }

    public GeodeticObject createObject(Unit gcsunit, Unit units,
                                              String[] args, int offset) throws InvalidDataException {

        return new GallCylindrical(gcsunit, units, args, offset,getSchema());
    }

    /**
     * Slots are 2 central meridian, 3 false easting and 4 false northing; loadValues reads the
     * same numbers.
     */
    protected void assignValues() {
        super.assignValues();
        setValue(2,centralMeridian);
        setValue(3, falseEasting);
        setValue(4, falseNorthing);
    }

    private void loadValues(){
        centralMeridian=getValue(2);
        falseEasting=getValue(3);
        falseNorthing = getValue(4);
    }

    public GallCylindrical(Unit gcsunit, Unit units,
                               String[] args, int offset,ProjectionSchema ps) throws InvalidDataException {
        super(gcsunit, units, args, offset,ps);
        loadValues();
    }

    public GallCylindrical(ProjectionSchema schema, GeodeticRow row,
                                  int column) throws InvalidRowDataException {
        super(schema,row,column);
        loadValues();

    }



}
