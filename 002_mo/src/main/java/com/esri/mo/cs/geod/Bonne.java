/*
 * Maps longitude and latitude in radians to planar easting and northing and back, drawing each
 * parallel as a circular arc centred on the central meridian, at a distance set by the standard
 * parallel. Parameters come from the explicit constructor or from schema value slots 2 to 5
 * through readParameters, and assignValues writes them back to the same slots. init() derives the
 * cached constants that both directions rely on: cotanParallel for a sphere, and
 * meridianArcAtParallel and originRadius otherwise. It must therefore run after the parameters and
 * ellipsoid are set; the explicit constructor and clone call it. Both transforms overwrite the
 * Point3D they are given.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class Bonne extends GenericProjection
{    
    private double standardParallel;
    private double centralMeridian;
    private double falseEasting;
    private double falseNorthing;
    /**
     * Meridian distance from the equator to the standard parallel. fromGeographic subtracts each
     * point's own meridian distance from originRadius plus this value to get the radius of that
     * point's arc.
     */
    private double meridianArcAtParallel;
    /**
     * Radius of the standard parallel's arc, N cos φ1 / sin φ1. It is also the northing from the
     * arc centre to the false origin.
     */
    private double originRadius;
    private double cotanParallel;
    Bonne(){}
    public Bonne(Ellipsoid ellipsoid, double centralMeridian, double standardParallel, double falseEasting, double falseNorthing)  throws ValidationException
    {
        _ellipsoid = ellipsoid;
        this.standardParallel = standardParallel;
        this.centralMeridian = centralMeridian;
        this.falseEasting = falseEasting;
        this.falseNorthing = falseNorthing;
        init();
    }

    public Bonne(ProjectionSchema schema, GeodeticRow row, int offset)  throws InvalidRowDataException
    {
        super(schema, row, offset);
        readParameters();
    }

    private void readParameters()
    {
        centralMeridian = getValue(2);
        standardParallel = getValue(3);
        falseEasting = getValue(4);
        falseNorthing = getValue(5);
    }

    protected void assignValues()
    {
        super.assignValues();
        setValue(2, centralMeridian);
        setValue(3, standardParallel);
        setValue(4, falseEasting);
        setValue(5, falseNorthing);
    }

    public Bonne(Unit units, Unit angularUnit, String args[], int offset, ProjectionSchema schema)
        throws InvalidDataException
    {
        super(units, angularUnit, args, offset, schema);
        readParameters();
    }

    public GeodeticObject createObject(Unit units, Unit angularUnit, String args[], int offset)
        throws InvalidDataException
    {
        return new Bonne(units, angularUnit, args, offset, getSchema());
    }

    public Object clone()
    {
        Bonne bonne = null;
        bonne = (Bonne)super.clone();
        bonne.centralMeridian = centralMeridian;
        bonne.standardParallel = standardParallel;
        bonne.falseEasting = falseEasting;
        bonne.falseNorthing = falseNorthing;
        try
        {
            bonne.init();
        }
        catch(ValidationException e) { }
        return bonne;
    }

    public GeodeticObject createObject(GeodeticRow row, int offset)
        throws InvalidRowDataException
    {
        return new Bonne(getSchema(), row, offset);
    }

    public void init()  throws ValidationException
    {
        // With no ellipsoid yet, init returns without touching the cached constants.
        if(_ellipsoid == null)
            return;
        // A zero standard parallel would make the cotangent, and the division by sin in
        // originRadius, infinite, so it is rejected.
        if(Utilities.angleIsZero(standardParallel))
            throw new ValidationMessageException(Resource.formatMessage0("BStandardParallelOnEquator"));
        makeHorizon(centralMeridian, -Utilities.PI_OVER_2, Utilities.PI_OVER_2);
        if(_ellipsoid.isSphere())
        {
            cotanParallel = Utilities.cotan(standardParallel);
            return;
        } else
        {
            meridianArcAtParallel = _ellipsoid.meridianDistance(standardParallel);
            originRadius = parallelRadius(standardParallel) / Math.sin(standardParallel);
            return;
        }
    }

    /**
     * Radius of the circle of latitude lat, a cos φ / sqrt(1 − e² sin² φ). It equals the
     * semi-major axis at the equator and zero at a pole.
     */
    private double parallelRadius(double lat)
    {
        double sinLat = Math.sin(lat);
        return _ellipsoid.semiMajor() * Math.cos(lat) / Math.sqrt(1.0D - _ellipsoid.eccentricitySquared() * sinLat * sinLat);
    }

    public void toGeographic(Point3D p)
        throws CalculationException
    {
        p.x -= falseEasting;
        p.y -= falseNorthing;
        double q;
        if(_ellipsoid.isSphere())
        {
            q = _ellipsoid.getRadius() * cotanParallel - p.y;
            // rho takes the sign of the standard parallel. South of the equator, dividing x and q
            // by rho then flips both atan2 arguments, so the angle is measured about the southern
            // arc centre.
            double rho = Utilities.signum(standardParallel) * Math.sqrt(p.x * p.x + q * q);
            p.y = (cotanParallel + standardParallel) - rho / _ellipsoid.getRadius();
            // At a pole the longitude is undefined, so the central meridian is returned.
            if(Utilities.angleIsHalfPi(Math.abs(p.y)))
            {
                p.x = centralMeridian;
                return;
            }
            p.x = centralMeridian + (rho * Math.atan2(p.x / rho, q / rho)) / (_ellipsoid.getRadius() * Math.cos(p.y));
            return;
        }
        q = originRadius - p.y;
        double rho = Utilities.signum(standardParallel) * Math.sqrt(p.x * p.x + q * q);
        // originRadius + meridianArcAtParallel − rho recovers the point's meridian distance, which
        // the ellipsoid turns into latitude through the rectifying latitude.
        double m = (originRadius + meridianArcAtParallel) - rho;
        double mu = _ellipsoid.meridianDistanceToRectifying(m);
        double phi = _ellipsoid.rectifyingToLatitude(mu);
        p.x = centralMeridian + (rho * Math.atan2(p.x / rho, q / rho)) / parallelRadius(phi);
        p.y = phi;
    }

    public void fromGeographic(Point3D p)
        throws CalculationException
    {
        double dLambda = Utilities.longitude180(p.x - centralMeridian);
        if(_ellipsoid.isSphere())
        {
            // Worked case: take R = 1 and a standard parallel of 45° (cot = 1), with the point on
            // that parallel at the central meridian. Then rho = 1 and E = 0, so x = falseEasting
            // and y = falseNorthing + 1 − 1 = falseNorthing.
            double rho = _ellipsoid.getRadius() * ((cotanParallel + standardParallel) - p.y);
            // A zero radius would divide by zero in E, so the point is placed at the false origin
            // instead.
            if(Math.abs(rho) < 1.0E-012D)
            {
                p.x = falseEasting;
                p.y = falseNorthing;
                return;
            }
            double E = (_ellipsoid.getRadius() * dLambda * Math.cos(p.y)) / rho;
            p.x = falseEasting + rho * Math.sin(E);
            p.y = (falseNorthing + _ellipsoid.getRadius() * cotanParallel) - rho * Math.cos(E);
            return;
        }
        double rho = (originRadius + meridianArcAtParallel) - _ellipsoid.meridianDistance(p.y);
        if(Math.abs(rho) < 1.0E-012D)
        {
            p.x = falseEasting;
            p.y = falseNorthing;
            return;
        }
        // E is the angle of the point around the arc centre: the length of its parallel over
        // dLambda, divided by the arc radius. This keeps distances along each parallel true to
        // scale.
        double E = (parallelRadius(p.y) * dLambda) / rho;
        p.x = falseEasting + rho * Math.sin(E);
        p.y = falseNorthing + originRadius - rho * Math.cos(E);
    }
}
