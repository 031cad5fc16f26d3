/*
 * Converts between geographic coordinates and Double Stereographic projected coordinates by
 * handing the actual stereographic step to an inner Stereographic object. On a sphere that object
 * is built from the stored parameters and used as is. On an ellipsoid, init derives an exponent, a
 * conformal factor and a sphere whose radius is the geometric mean of the two principal curvature
 * radii at the origin latitude. fromGeographic then maps geodetic latitude to conformal latitude
 * before delegating, and toGeographic reverses it iteratively. init must run after the parameters
 * are set, because both conversions rely on the fields and the Stereographic object it creates.
 */
package com.esri.mo.cs.geod;

/**
 * The Double Stereographic projection.
 */
public class DoubleStereographic extends GenericProjection {

    /**
     * Built only by init, on the original ellipsoid for a sphere or on a derived sphere otherwise,
     * so every conversion depends on init having run.
     */
    private Stereographic stereographic;
    private double scaleFactor;
    /**
     * Chosen in init so that the forward formula maps the origin latitude exactly onto its
     * conformal latitude.
     */
    private double conformalFactor;
    /**
     * Scales longitudes in fromGeographic and unscales them in toGeographic; it is 1 on a sphere
     * path only when the origin is at a pole.
     */
    private double exponent;
    private double centralMeridian;
    private double originLatitude;
    private double falseNorthing;
    private double falseEasting;

    @Override
    public void fromGeographic(Point3D pnt) throws CalculationException {
        // On a sphere the point passes straight to the inner Stereographic object with no latitude
        // or longitude change.
        if (!_ellipsoid.isSphere()) {
            double lat = pnt.y;
            double lon = pnt.x;

            // Take care of the pole.
            if (Utilities.angleIsHalfPi(lat)) {
                pnt.y = Utilities.PI_OVER_2;
            } else {
                double sinPhi = Math.sin(lat);
                double es = _ellipsoid.eccentricity();
                // The conformal latitude is
                // 2·atan(K·(tan(π/4+φ/2)·((1−e·sinφ)/(1+e·sinφ))^(e/2))^n) − π/2. At φ equal to
                // the origin latitude the atan argument becomes tan(π/4+χ0/2), so the result is
                // χ0.
                pnt.y = 2 * Math.atan(this.conformalFactor * Math.pow(Math.tan(Utilities.PI_OVER_4 + lat / 2) * Math.pow((1 - es * sinPhi) / (1 + es * sinPhi), es / 2), this.exponent)) - Utilities.PI_OVER_2;
            }
            // Multiplying by the exponent matches newCm = exponent·centralMeridian in init, so the
            // inner projection sees exponent·(lon − centralMeridian) as its offset.
            pnt.x = this.exponent * lon;
        }

        // The inner Stereographic object then does the plane projection, including scale factor
        // and false origin.
        stereographic.fromGeographic(pnt);
    }

    @Override
    public void toGeographic(Point3D pnt) throws CalculationException {
        // The inner projection runs first and leaves conformal longitude and latitude in pnt.
        stereographic.toGeographic(pnt);
        if (_ellipsoid.isSphere()) {
            return;
        }

        int breaker = 1;
        int i = 1;
        double phi = pnt.y;
        // Undoes the longitude scaling of fromGeographic.
        double lamda = pnt.x / this.exponent;
        double oldPhi;

        if (Utilities.angleIsHalfPi(pnt.y)) {
            phi = Utilities.PI_OVER_2;
        } else {
            double num = pnt.y;
            oldPhi = num;
            double es = _ellipsoid.eccentricity();
            double es2 = _ellipsoid.eccentricitySquared();

            // Newton iteration for the geodetic latitude, at most 30 steps.
            while (breaker != 0) {
                double phiDif;

                // When the current estimate is at a pole, the step is skipped and phiDif of 0 ends
                // the loop at once.
                if (Utilities.angleIsHalfPi(Math.abs(oldPhi))) {
                    phi = Utilities.signum(phi) * Utilities.PI_OVER_2;
                    phiDif = 0;
                } else {
                    double recipRadius = this.conformalFactor;

                    double sinPhi = Math.sin(oldPhi);
                    double cosPhi = Math.cos(oldPhi);
                    double esPhi = es;
                    double esSPhi = sinPhi * es;

                    double ts1 = Math.tan(oldPhi / 2 + Utilities.PI_OVER_4);
                    double frac = (1 - esSPhi) / (1 + esSPhi);
                    double ts2 = Math.pow(frac, esPhi / 2);
                    double tsProduct = ts1 * ts2;
                    double c = Math.pow(tsProduct, this.exponent);

                    double halfPhi = Math.tan(pnt.y / 2 + Utilities.PI_OVER_4);

                    double perhaps = Math.cos((oldPhi / 2) + Utilities.PI_OVER_4);
                    // Residual of the forward formula at oldPhi: K·c minus tan(χ/2+π/4) for the
                    // target conformal latitude χ held in pnt.y.
                    double ddPhi = recipRadius * c - halfPhi;
                    double phiDif2 = es2 * cosPhi;
                    double den = 1 - es2 * sinPhi * sinPhi;
                    // Derivative of tan(oldPhi/2+π/4), which is one half over the squared cosine.
                    double eq16_10 = 0.5 / (perhaps * perhaps);
                    // Together with eq16_10, this gives the derivative of ts1·ts2 divided by ts2,
                    // since the log-derivative of ts2 is −e²·cosφ/(1−e²·sin²φ).
                    double eq16_13 = ts1 * phiDif2 / den;
                    double dDPhi = eq16_10 - eq16_13;
                    // The chain rule applied to K·(ts1·ts2)^n gives the full derivative of the
                    // residual, which is then used as the step divisor.
                    double dDDenom = this.exponent * recipRadius * Math.pow(tsProduct, this.exponent - 1) * (ts2 * dDPhi);
                    double ddd = ddPhi / dDDenom;

                    phi = oldPhi - ddd;
                    phiDif = phi - oldPhi;
                }

                // The loop stops when the step is within Utilities.angleIsZero or once i passes
                // 30. Whichever estimate was reached last is kept.
                if (Utilities.angleIsZero(phiDif) || i > 30) {
                    breaker = 0;
                } else {
                    oldPhi = phi;
                    i++;
                }
            }
        }

        pnt.x = lamda;
        pnt.y = phi;
    }

    @Override
    public void init() throws ValidationException {
        // For a sphere, the stored parameters go unchanged to a Stereographic on the same
        // ellipsoid, and the exponent and conformal factor are left unset.
        if (_ellipsoid.isSphere()) {
            stereographic = new Stereographic(_ellipsoid, centralMeridian, originLatitude, scaleFactor, falseEasting, falseNorthing);
            stereographic.init();
        } else {
            double es = _ellipsoid.eccentricity();
            double es2 = _ellipsoid.eccentricitySquared();

            double sinOriginLat;
            double chiOrigin;
            double newCm;
            // With the origin at a pole the exponent is 1, and chiOrigin equals the origin
            // latitude; the conformal factor is the limit of the general one below, which
            // depends on which pole.
            if (Utilities.angleIsHalfPi(Math.abs(originLatitude))) {
                // At a pole sinOriginLat is taken as ±1 directly, so the general formulas are not
                // evaluated at a singular point.
                sinOriginLat = Utilities.signum(originLatitude);
                exponent = 1;
                conformalFactor = Math.pow((1 + es * sinOriginLat) / (1 - es * sinOriginLat), es / 2);
                chiOrigin = Utilities.signum(originLatitude) * Utilities.PI_OVER_2;
                newCm = centralMeridian;
            } else {
                double cosOriginLat = Math.cos(originLatitude);
                sinOriginLat = Math.sin(originLatitude);
                // n = sqrt(1 + e²·cos⁴φ0/(1 − e²)). At the equator this gives sqrt(1/(1 − e²)),
                // and it falls toward 1 as |φ0| grows.
                exponent = Math.sqrt(1 + es2 * cosOriginLat * cosOriginLat * cosOriginLat * cosOriginLat / (1 - es2));
                // Conformal latitude of the origin and the new central meridian
                chiOrigin = Math.asin(sinOriginLat / exponent);
                newCm = exponent * centralMeridian;

                double s = es * sinOriginLat;
                conformalFactor = Math.tan(Utilities.PI_OVER_4 + chiOrigin / 2)
                        * Math.pow(Math.tan(Utilities.PI_OVER_4 + originLatitude / 2) * Math.pow((1 - s) / (1 + s), es / 2), -exponent);
            }
            double rad = _ellipsoid.semiMajor();
            double oneMinusEs2Sinphi2 = 1 - es2 * sinOriginLat * sinOriginLat;

            // M = a(1−e²)/(1−e²sin²φ0)^1.5 and N = a/sqrt(1−e²sin²φ0). The derived sphere radius
            // is sqrt(M·N).
            double newRad = Math.sqrt(rad * (1 - es2) / Math.pow(oneMinusEs2Sinphi2, 1.5) * (rad / Math.sqrt(oneMinusEs2Sinphi2)));
            Ellipsoid newE = new Ellipsoid(newRad, 0);
            // The inner projection is centred on the conformal origin latitude and the scaled
            // central meridian. It still applies the original scale factor and false origin.
            stereographic = new Stereographic(newE, newCm, chiOrigin, this.scaleFactor, this.falseEasting, this.falseNorthing);
            stereographic.init();
        }
        // The horizon uses the unscaled central meridian and spans from pole to pole.
        makeHorizon(this.centralMeridian, -Utilities.PI_OVER_2, Utilities.PI_OVER_2);
    }

    public DoubleStereographic(Ellipsoid e, double centralMeridian, double originLatitude, double scaleFactor, double falseEasting, double falseNorthing)
            throws ValidationException {
        _ellipsoid = e;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        this.centralMeridian = centralMeridian;
        this.originLatitude = originLatitude;
        this.scaleFactor = scaleFactor;
        // Runs init at once, so the object is ready to convert as soon as it is constructed.
        init();
    }

    /**
     * Creates a DoubleStereographic object from a record of the given table.
     * @param row - a record in the table
     * @param eps - A tolerance value (generic for Spatial comparison tests)
     * @return A new Geodetic Object
     */
    public GeodeticObject createObject(GeodeticRow row, int eps) throws InvalidRowDataException {
        return new DoubleStereographic(getSchema(), row, eps);
    }

    /**
     * Returns a copy of this object
     */
    public Object clone() {
        DoubleStereographic nds = (DoubleStereographic) super.clone();
        nds.centralMeridian = this.centralMeridian;
        nds.originLatitude = originLatitude;
        nds.falseNorthing = falseNorthing;

        nds.falseEasting = falseEasting;
        nds.scaleFactor = scaleFactor;
        try {
            // Rebuilds the Stereographic object for the copy from the copied parameters. A
            // ValidationException from init is dropped and the copy is returned anyway.
            nds.init();
        } catch (ValidationException e) {
        }
        return nds;
    }

    /**
     * Create a DoubleStereographic object based off this one.
     */
    @Override
    public GeodeticObject createObject(Unit linearUnit, Unit angularUnit, String[] name, int eps) throws InvalidDataException {
        ProjectionSchema ps = getSchema();
        return new DoubleStereographic(linearUnit, angularUnit, name, eps, ps);
    }

    public DoubleStereographic(Unit linearUnit, Unit angularUnit, String[] name, int eps, ProjectionSchema sch) throws InvalidDataException {
        super(linearUnit, angularUnit, name, eps, sch);
        loadValues();
    }

    protected void assignValues() {
        super.assignValues();
        // Slots 2 to 6 must stay in the same order as loadValues reads them.
        setValue(2, this.centralMeridian);
        setValue(3, this.originLatitude);
        setValue(4, this.scaleFactor);
        setValue(5, this.falseEasting);
        setValue(6, this.falseNorthing);
    }

    /**
     * Reads the projection parameters from the stored values.
     */
    private void loadValues() {
        // Reads the same slots that assignValues writes: 2 central meridian, 3 origin latitude, 4
        // scale factor, 5 false easting, 6 false northing.
        centralMeridian = getValue(2);
        originLatitude = getValue(3);
        scaleFactor = getValue(4);

        falseEasting = getValue(5);
        falseNorthing = getValue(6);
    }

    public DoubleStereographic(ProjectionSchema sch, GeodeticRow row, int eps) throws InvalidRowDataException {
        super(sch, row, eps);
        loadValues();
    }

    DoubleStereographic() {
    }

    public static void main(String[] args) {
        try {
            // Round-trip demo on WGS84 with the origin at −20° latitude, so the ellipsoidal branch
            // and the iterative inverse are both exercised.
            DoubleStereographic test = new DoubleStereographic(Ellipsoid.WGS84, Utilities.decimalDegreesToRadians(-90),
                    Utilities.decimalDegreesToRadians(-20), 1.0, 0.0, 0.0);
            Point3D pnt = new Point3D(Utilities.decimalDegreesToRadians(-90),
                    Utilities.decimalDegreesToRadians(-10), 0.0);
            test.fromGeographic(pnt);
            System.out.println(pnt.x + "," + pnt.y);
            test.toGeographic(pnt);
            System.out.println(Utilities.radiansToDecimalDegrees(pnt.x) + ", " + Utilities.radiansToDecimalDegrees(pnt.y));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
