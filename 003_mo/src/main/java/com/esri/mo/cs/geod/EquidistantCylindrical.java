/*
 * Converts Point3D values in place between geographic radians and planar x/y for a cylindrical
 * projection whose x is scaled by the cosine of one standard parallel. init caches that cosine and
 * must run after the standard parallel changes, since both conversions use only the cached value.
 * Parameters come from the explicit constructor or from value slots 2 to 5 through loadValues, and
 * assignValues mirrors those slots.
 */
package com.esri.mo.cs.geod;

public class EquidistantCylindrical extends GenericProjection {
    private double centralMeridian;
    private double standardParallel;
    private double falseNorthing;
    private double falseEasting;
    /**
     * Cached cos(standardParallel), filled by init. init must have run before toGeographic, which
     * divides by this value.
     */
    private double cosStandardParallel;

    /**
     * x is the arc length along the standard parallel. With standardParallel 0 and R = 6371000, a
     * point 90 degrees east gives x = 6371000·1.5708 ≈ 10007543 plus falseEasting; y is simply
     * R·latitude.
     */
    public void fromGeographic(Point3D p) throws CalculationException {
        p.x = _ellipsoid.getRadius() * Utilities.longitude180(p.x - centralMeridian) * cosStandardParallel +
              falseEasting;
        p.y = _ellipsoid.getRadius() * p.y + falseNorthing;
    }

    /**
     * Undoes fromGeographic step by step. The resulting longitude is not wrapped back into a
     * range.
     */
    public void toGeographic(Point3D p) throws CalculationException {
        p.x -= falseEasting;
        p.y -= falseNorthing;

        p.y /= _ellipsoid.getRadius();

        p.x = centralMeridian + p.x / (_ellipsoid.getRadius() * cosStandardParallel);
    }

    /**
     * Must run after the parameters are set, as the explicit constructor and clone do.
     */
    public void init() throws ValidationException {
        makeHorizon(centralMeridian, -Math.PI / 2, Math.PI / 2);
        cosStandardParallel = Math.cos(standardParallel);
    }

    public EquidistantCylindrical(Ellipsoid ellipsoid, 
                                  double centralMeridian, double standardParallel,
                                  double falseEasting, double falseNorthing) throws ValidationException {
        _ellipsoid = ellipsoid;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;

        this.centralMeridian = centralMeridian;
        this.standardParallel = standardParallel;
        init();
    }

    EquidistantCylindrical() {
    }

    public GeodeticObject createObject(GeodeticRow row, int column) throws InvalidRowDataException {
        return new EquidistantCylindrical(getSchema(), row, column);
    }

    /**
     * Copies the parameters and reruns init to recompute the cached cosine; any
     * ValidationException is ignored.
     */
    public Object clone() {
        EquidistantCylindrical theClone = (EquidistantCylindrical)super.clone();

        theClone.standardParallel = standardParallel;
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
        return new EquidistantCylindrical(gcsunit, units, args, offset,getSchema());
    }

    /**
     * Slots are 2 central meridian, 3 standard parallel, 4 false easting and 5 false northing;
     * loadValues reads the same numbers.
     */
    protected void assignValues() {
        super.assignValues();
        setValue(2, centralMeridian);
        setValue(3, standardParallel);
        setValue(4, falseEasting);
        setValue(5, falseNorthing);
    }

    private void loadValues() {
        centralMeridian = getValue(2);
        standardParallel = getValue(3);
        falseEasting = getValue(4);
        falseNorthing = getValue(5);
    }
    
    /**
     * Loads the parameters from parsed strings. This constructor does not call init, so
     * cosStandardParallel keeps its default until init runs.
     */
    public EquidistantCylindrical(Unit gcsunit, Unit units,
                                  String[] args, int offset, ProjectionSchema schema)
        throws InvalidDataException {
        super(gcsunit, units, args, offset,schema);
        loadValues();
    }

    public EquidistantCylindrical(ProjectionSchema schema, GeodeticRow row,
                                  int column) throws InvalidRowDataException {
        super(schema,row,column);
        loadValues()        ;
    }
}
