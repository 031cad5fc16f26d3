/*
 * Projects geographic coordinates in radians onto a cone and back for both spherical and
 * ellipsoidal models, changing a Point3D in place. init derives coneConstant, conicConstant and
 * originRadius from the parameter fields. fromGeographic and toGeographic read only those derived
 * values plus the false offsets, so init must run again after any parameter change. Parameters
 * come either from the explicit constructor or from the superclass value slots through loadValues,
 * and assignValues writes them back to the same slots.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class EquidistantConic extends GenericProjection {
    /**
     * Radius of the arc through the latitude of origin. fromGeographic subtracts each point's arc
     * from it, so the origin itself lands exactly on falseNorthing.
     */
    private double originRadius;
    /**
     * Dimensionless value set by init. On a sphere the radius is R·(conicConstant − latitude); on
     * an ellipsoid it is semiMajor·conicConstant − meridianDistance.
     */
    private double conicConstant;
    /**
     * Scales the longitude offset into the angle around the apex. Its sign also decides whether
     * toGeographic negates the recovered radius.
     */
    private double coneConstant;
    private double centralMeridian;
    private double standardParallel1;
    private double standardParallel2;
    private double latitudeOfOrigin;
    private double falseNorthing;
    private double falseEasting;

    /**
     * The radius shrinks as latitude grows, and the angle is coneConstant times the longitude
     * offset wrapped by longitude180. y is measured down from the apex at originRadius, so a point
     * on the origin latitude at the central meridian gets y = falseNorthing.
     */
    public void fromGeographic(Point3D p) throws CalculationException {
        double radius;
        double theta;
        if (_ellipsoid.isSphere()) {
            radius = _ellipsoid.getRadius() * (conicConstant - p.y);
        } else {
            double m = _ellipsoid.meridianDistance(p.y);
            radius = _ellipsoid.semiMajor() * conicConstant - m;
        }
        // With coneConstant 0.5, a point 60 degrees east of centralMeridian gets theta = 0.5236
        // rad, so x = radius·0.5 + falseEasting.
        theta = coneConstant * Utilities.longitude180(p.x - centralMeridian);
        p.x = radius * Math.sin(theta) + falseEasting;
        p.y = falseNorthing + originRadius - radius * Math.cos(theta);
    }

    /**
     * Reverses fromGeographic. It removes the false offsets, recovers the angle and the distance
     * from the apex, then turns the distance back into latitude and the angle back into longitude.
     */
    public void toGeographic(Point3D p) throws CalculationException {
        double radius;
        double theta;
        p.y = p.y - falseNorthing;
        p.x = p.x - falseEasting;

        theta = Math.atan(p.x / (originRadius - p.y));
        radius = Math.sqrt(p.x * p.x + (originRadius - p.y) * (originRadius - p.y));
        // With a negative coneConstant the arcs open the other way. Negating the distance lets the
        // same latitude formulas serve as for a positive cone.
        if (coneConstant < 0) radius = -radius;
        if (_ellipsoid.isSphere()) {
            p.y = conicConstant - radius / _ellipsoid.getRadius();
        } else {

            // Undoes radius = semiMajor·conicConstant − m to get the value passed to the
            // rectifying conversion.
            double m = _ellipsoid.semiMajor() * conicConstant - radius;
            double mu = _ellipsoid.meridianDistanceToRectifying(m);
            p.y = _ellipsoid.rectifyingToLatitude(mu);
        }
        p.x = centralMeridian + theta / coneConstant;
    }

    /**
     * Derives the three cone constants. It returns without doing anything while _ellipsoid is
     * null, so the projection math is ready only once an ellipsoid is set and init runs.
     */
    public void init() throws ValidationException {
        if (_ellipsoid == null) return;
        // A zero angle in either standard parallel is rejected with a ValidationMessageException
        // whose text comes from the resource bundle.
        if (Utilities.angleIsZero(standardParallel1) || Utilities.angleIsZero(standardParallel2)) //must have values
            throw new ValidationMessageException(Resource.getBundleText("ECNorthAndSouth"));

        makeHorizon(centralMeridian, -Math.PI / 2, Math.PI / 2);

        if (_ellipsoid.isSphere()) {
            double cos1 = Math.cos(standardParallel1);

            // Equal standard parallels fall back to the one-parallel case, coneConstant =
            // sin(parallel). For example, both at 30 degrees give coneConstant 0.5 and
            // conicConstant 0.8660/0.5 + 0.5236 = 2.2557.
            if (Utilities.angleIsZero(standardParallel2-standardParallel1)) {
                coneConstant = Math.sin(standardParallel1);
            } else {
                // Parallels at 20 and 60 degrees give (0.9397 − 0.5)/0.6981 ≈ 0.6298.
                coneConstant = (cos1 - Math.cos(standardParallel2)) / (standardParallel2 - standardParallel1);
            }
            conicConstant = cos1 / coneConstant + standardParallel1;
            originRadius = _ellipsoid.getRadius() * (conicConstant - latitudeOfOrigin);
        } else {
            double m1 = _ellipsoid.m(standardParallel1);
            double m2 = _ellipsoid.m(standardParallel2);

            double mOrigin = _ellipsoid.meridianDistance(latitudeOfOrigin);
            double meridian1 = _ellipsoid.meridianDistance(standardParallel1);
            double meridian2 = _ellipsoid.meridianDistance(standardParallel2);

            // Same equal-parallel fallback as the sphere branch. Otherwise the denominator
            // meridian2 − meridian1 would be zero.
            if (Utilities.angleIsZero(standardParallel2-standardParallel1)) {
                coneConstant = Math.sin(standardParallel1);
            } else {
                coneConstant = _ellipsoid.semiMajor() * (m1 - m2) / (meridian2 - meridian1);
            }
            conicConstant = m1 / coneConstant + meridian1 / _ellipsoid.semiMajor();
            originRadius = _ellipsoid.semiMajor() * conicConstant - mOrigin;
        }
    }

    /**
     * Stores every parameter before calling init, because init reads them. With a null ellipsoid
     * the derived constants stay at 0.0.
     */
    public EquidistantConic(Ellipsoid ellipsoid, 
                            double centralMeridian, double latitudeOfOrigin,
                            double standardParallel1, double standardParallel2,
                            double falseEasting, double falseNorthing) throws ValidationException {
        _ellipsoid = ellipsoid;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;

        this.centralMeridian = centralMeridian;
        this.latitudeOfOrigin = latitudeOfOrigin;
        this.standardParallel1 = standardParallel1;
        this.standardParallel2 = standardParallel2;

        init();
    }

    EquidistantConic() {
    }

    /**
     * Builds a projection from a table row through the schema-based constructor, which loads the
     * parameters but does not call init itself.
     */
    public GeodeticObject createObject(GeodeticRow row, int column) throws InvalidRowDataException {
        return new EquidistantConic(getSchema(), row, column);
    }

    /**
     * Copies the six parameters and reruns init to rebuild the derived constants. A
     * ValidationException is swallowed, so the clone then keeps whatever derived values
     * super.clone gave it.
     */
    public Object clone() {
        EquidistantConic theClone = (EquidistantConic)super.clone();
        theClone.centralMeridian = centralMeridian;
        theClone.latitudeOfOrigin = latitudeOfOrigin;
        theClone.standardParallel1 = standardParallel1;
        theClone.standardParallel2 = standardParallel2;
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
        return new EquidistantConic(gcsunit, units, args, offset, getSchema());
    }

    /**
     * Slot numbers must match loadValues: 2 central meridian, 3 latitude of origin, 4 and 5
     * standard parallels, 6 false easting, 7 false northing.
     */
    protected void assignValues() {
        super.assignValues();
        setValue(2, centralMeridian);
        setValue(3, latitudeOfOrigin);
        setValue(4, standardParallel1);
        setValue(5, standardParallel2);
        setValue(6, falseEasting);
        setValue(7, falseNorthing);
    }

    private void loadValues() {
        centralMeridian = getValue(2);
        standardParallel1 = getValue(4);
        standardParallel2 = getValue(5);
        latitudeOfOrigin = getValue(3);
        falseEasting = getValue(6);
        falseNorthing = getValue(7);
    }

    /**
     * Parses the parameter strings through the superclass, then copies the slot values into the
     * fields. This constructor does not call init.
     */
    public EquidistantConic(Unit gcsunit, Unit units,
            String[] args, int offset, ProjectionSchema schema) throws InvalidDataException {
        super(gcsunit, units, args, offset,schema);
        loadValues();
    }

    public EquidistantConic(ProjectionSchema schema, GeodeticRow row,
                                  int column) throws InvalidRowDataException {
        super(schema,row,column);
        loadValues();
    }


}
