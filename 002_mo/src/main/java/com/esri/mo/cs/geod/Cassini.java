/*
 * Projects longitude and latitude in radians onto a cylinder that touches the central meridian,
 * giving easting and northing measured from the latitude of origin, and inverts the projection. A
 * sphere uses closed trigonometric formulas. An ellipsoid uses power series in the scaled
 * longitude offset going forward, and in x / N going back, so accuracy falls off away from the
 * central meridian. Parameters sit in schema slots 2 to 5, and init() caches the meridian arc to
 * the origin latitude, which both ellipsoidal directions use. init() must run after the parameters
 * and ellipsoid are set.
 */
package com.esri.mo.cs.geod;

public class Cassini extends GenericProjection
{
    private double latitudeOfOrigin;
    private double centralMeridian;
    private double falseEasting;
    private double falseNorthing;
    private double meridianArcAtOrigin;
    Cassini(){}
    public Cassini(Ellipsoid ellipsoid, double centralMeridian, double latitudeOfOrigin, double falseEasting, double falseNorthing)
        throws ValidationException
    {
        _ellipsoid = ellipsoid;
        this.latitudeOfOrigin = latitudeOfOrigin;
        this.centralMeridian = centralMeridian;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        init();
    }

    public Cassini(ProjectionSchema schema, GeodeticRow row, int offset)
        throws InvalidRowDataException
    {
        super(schema, row, offset);
        readParameters();
    }

    public Cassini(Unit units, Unit angularUnit, String args[], int offset, ProjectionSchema schema)
        throws InvalidDataException
    {
        super(units, angularUnit, args, offset, schema);
        readParameters();
    }

    private void readParameters()
    {
        centralMeridian = getValue(2);
        latitudeOfOrigin = getValue(3);
        falseEasting = getValue(4);
        falseNorthing = getValue(5);
    }

    protected void assignValues()
    {
        super.assignValues();
        setValue(2, centralMeridian);
        setValue(3, latitudeOfOrigin);
        setValue(4, falseEasting);
        setValue(5, falseNorthing);
    }

    public GeodeticObject createObject(Unit units, Unit angularUnit, String args[], int offset)
        throws InvalidDataException
    {
        return new Cassini(units, angularUnit, args, offset, getSchema());
    }

    public Object clone()
    {
        Cassini cassini = null;
        cassini = (Cassini)super.clone();
        cassini.centralMeridian = centralMeridian;
        cassini.latitudeOfOrigin = latitudeOfOrigin;
        cassini.falseEasting = falseEasting;
        cassini.falseNorthing = falseNorthing;
        try
        {
            cassini.init();
        }
        catch(ValidationException e) { }
        return cassini;
    }

    public GeodeticObject createObject(GeodeticRow row, int offset)
        throws InvalidRowDataException
    {
        return new Cassini(getSchema(), row, offset);
    }

    public void init()
        throws ValidationException
    {
        if(_ellipsoid == null)
        {
            return;
        } else
        {
            makeHorizon(centralMeridian - Utilities.PI_OVER_2, centralMeridian + Utilities.PI_OVER_2, -Utilities.PI_OVER_2, Utilities.PI_OVER_2);
            // Cached here so that each transform can measure northings from the origin latitude
            // rather than from the equator.
            meridianArcAtOrigin = _ellipsoid.meridianDistance(latitudeOfOrigin);
            return;
        }
    }

    public void toGeographic(Point3D p)
        throws CalculationException
    {
        p.x -= falseEasting;
        p.y -= falseNorthing;
        double xi;
        double eta;
        if(_ellipsoid.isSphere())
        {
            // xi is the easting as an angle about the sphere centre, and eta is the latitude
            // reached along the central meridian after adding back the origin latitude.
            xi = p.x / _ellipsoid.getRadius();
            eta = p.y / _ellipsoid.getRadius() + latitudeOfOrigin;
            p.y = Math.asin(Math.sin(eta) * Math.cos(xi));
            p.x = centralMeridian + Math.atan(Math.tan(xi) / Math.cos(eta));
            return;
        }
        // Footpoint latitude: the latitude on the central meridian whose meridian distance equals
        // the northing plus the arc to the origin, found through the rectifying latitude.
        double M1 = meridianArcAtOrigin + p.y;
        double mu1 = _ellipsoid.meridianDistanceToRectifying(M1);
        double phi1 = _ellipsoid.rectifyingToLatitude(mu1);
        double R1 = _ellipsoid.radiusOfCurvatureR(phi1);
        double N1 = _ellipsoid.radiusOfCurvatureN(phi1);
        double tphi1 = Math.tan(phi1);
        double tphi1sq = tphi1 * tphi1;
        // xi is the easting as an angle at the footpoint's prime-vertical radius; its higher
        // powers feed the series terms below.
        xi = p.x / N1;
        double xisq = xi * xi;
        double xicbe = xi * xisq;
        double xiqrt = xisq * xisq;
        double xifth = xisq * xicbe;
        // The correction is subtracted after multiplying by tan φ1, so it pulls the latitude
        // toward the equator in either hemisphere.
        p.y = phi1 - ((tphi1 * N1) / R1) * (xisq / 2D - ((1.0D + 3D * tphi1sq) * xiqrt) / 24D);
        p.x = centralMeridian + (xi - (tphi1sq * xicbe) / 3D + ((1.0D + 3D * tphi1sq) * tphi1sq * xifth) / 15D) / Math.cos(phi1);
    }

    public void fromGeographic(Point3D p)
        throws CalculationException
    {
        if(_ellipsoid.isSphere())
        {
            // Worked case: on the central meridian lambda = 0, which gives xi = 0, so x =
            // falseEasting. Then eta = tan φ, so y = falseNorthing + R(φ − latitudeOfOrigin).
            double lambda = Utilities.angle180(p.x - centralMeridian);
            double xi = Math.cos(p.y) * Math.sin(lambda);
            p.x = falseEasting + _ellipsoid.getRadius() * Math.asin(xi);
            double eta = Math.tan(p.y) / Math.cos(lambda);
            p.y = falseNorthing + _ellipsoid.getRadius() * (Math.atan(eta) - latitudeOfOrigin);
            return;
        }
        double N = _ellipsoid.radiusOfCurvatureN(p.y);
        double tphi = Math.tan(p.y);
        double tphisq = tphi * tphi;
        double cphi = Math.cos(p.y);
        // xipri is the longitude offset scaled by cos φ. At the central meridian it is zero, which
        // leaves x = falseEasting and y = falseNorthing + M − meridianArcAtOrigin.
        double xipri = Utilities.angle180(p.x - centralMeridian) * cphi;
        // The second eccentricity squared times cos² φ, used only in the highest-order term of
        // each series.
        double etasq = (_ellipsoid.eccentricitySquared() * (cphi * cphi)) / (1.0D - _ellipsoid.eccentricitySquared());
        double M = _ellipsoid.meridianDistance(p.y);
        double xisq = xipri * xipri;
        double xicbe = xisq * xipri;
        double xiqrt = xisq * xisq;
        p.x = falseEasting + N * (xipri - (tphisq * xicbe) / 6D - ((8D - tphisq + 8D * etasq) * tphisq * (xicbe * xisq)) / 120D);
        p.y = falseNorthing + (M - meridianArcAtOrigin) + N * tphi * (xisq / 2D + ((5D - tphisq + 6D * etasq) * xiqrt) / 24D);
    }
}
