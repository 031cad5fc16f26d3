/*
 * Projects geographic points in radians to polar stereographic map coordinates and back, changing
 * the Point3D in place. init must run once the ellipsoid and parameters are set. It picks the
 * hemisphere from the sign of the true-scale latitude and builds the horizon. For an ellipsoid it
 * also computes scaleCoefficient. For a south-polar ellipsoid, init negates _latc and _lon0 so
 * both directions can mirror the point, solve the north-polar case and mirror back; assignValues
 * and clone undo that negation when they copy the parameters out. A sphere uses closed formulas
 * both ways, while the ellipsoidal inverse finds latitude by fixed-point iteration.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * Polar Stereographic projection class.
 * 
 * To create a north polar, set the latitude parameter to 90. To create a
 * south polar projection, set the latitude parameter to -90.
 *
*/
public class PolarStereographic extends GenericProjection {
    /**
     * Set by init when the true-scale latitude is negative; every branch in both directions that
     * mirrors a point or flips a sign reads it.
     */
    private boolean southPole;
    
    /**
     * Ellipsoidal coefficient that is multiplied by t to give the polar radius.
     */
    private double scaleCoefficient;
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    /** The central meridian */
    protected double _lon0;

    /** The latitude at true scale, in radians */
    protected double _latc;

    /** The scale factor at the origin */
    protected double _k0;

    /** The False Northing */
    protected double _y0;

    /** The False Easting */
    protected double _x0;

    /**
     * @see Projection#fromGeographic
     */
    public void fromGeographic(Point3D pt) throws CalculationException {
        if (_ellipsoid.isSphere()) {
            // Spherical solution.
            double yFactor = 1.0;
            double p = 0;
            double t = 0.7853981633974483;
            // On the sphere the polar radius is p = R·tan(t), with R twice the radius times k0. At
            // the north pole t is 0 and p is 0; at latitude 0, t is π/4, tan is 1 and p equals R.
            double R = 2.0 * _ellipsoid.getRadius() * _k0;

            if (southPole) {
                // Latitudes on the far side of the equator are clamped to the equator, so such
                // points land on the equator circle instead of failing.
                if (pt.y > 0.0) {
                    pt.y = 0.0;
                }
                t = 0.7853981633974483 + pt.y / 2.0;
            }
            else {
                // The north-polar case negates the cosine term, so the meridian at _lon0 runs from
                // the pole along -y.
                yFactor = -1.0;
                if (pt.y < 0.0) {
                    pt.y = 0.0;
                }
                t = 0.7853981633974483 - pt.y / 2.0;
            }

            // When Utilities.angleIsHalfPi reports |t| as π/2, tan has no finite value, so the
            // point is put at the origin before the false offsets are added.
            if (Utilities.angleIsHalfPi(Math.abs(t))) {
                pt.x = 0.0;
                pt.y = 0.0;
            }
            else {
                p = R * Math.tan(t);
                double lam = Utilities.longitude180(pt.x - _lon0);
				pt.x = p * Math.sin(lam);
				pt.y = yFactor * p * Math.cos(lam);
            }
        }
        else {
            // Ellipsoid portion.
            if (southPole) {
                if (pt.y > 0.0) {
                    pt.y = 0.0;
                }
                // South-polar input is mirrored in longitude and latitude. Because init already
                // negated _lon0, l below becomes the negated offset from the central meridian, and
                // the north-polar formula applies.
                pt.x = -pt.x;
                pt.y = -pt.y;
            }
            else {
                if (pt.y < 0.0) {
                    pt.y = 0.0;
                }
            }
            double l = Utilities.longitude180(pt.x - _lon0);
            
            // Radius is scaleCoefficient times calcT of the latitude; -cos(l) puts the central
            // meridian on -y, and the later mirror moves south-polar output to +y.
            double p = scaleCoefficient * calcT (pt.y);
            pt.x = p * Math.sin(l);
            pt.y = -p * Math.cos(l);
            if (southPole) {
                pt.x = -pt.x;
                pt.y = -pt.y;
            }
        }
        
        pt.x += _x0;
        pt.y += _y0;
    }

    /**
     * @see Projection#toGeographic
     */
    public void toGeographic(Point3D pt) throws CalculationException {
        // Offsets are removed first; p is the distance from the pole and is taken before any
        // mirroring, which does not change it.
        pt.y -= _y0;
        pt.x -= _x0;

        double p = Math.sqrt(pt.x * pt.x + pt.y * pt.y);

        if (_ellipsoid.isSphere()) {
            // Spherical Solution.
            double c = 2.0 * Math.atan2(p, 2.0 * _ellipsoid.getRadius() * _k0);
            if (southPole) {
            	// Within 1e-13 of the pole the azimuth is undefined, so longitude falls back to
            	// _lon0 and latitude to _latc as stored.
            	if (Math.abs(p) > 1e-13) {
            		pt.x = _lon0 + Math.atan2(pt.x, pt.y);
					pt.y = Math.asin(-Math.cos(c));
				}
				else {
					pt.x = _lon0;
					pt.y = _latc;
				}
            }
            else {
            	if (Math.abs(p) > 1e-13) {
					pt.x = _lon0 + Math.atan2(pt.x, -pt.y);
					pt.y = Math.asin(Math.cos(c));
				}
				else {
					pt.x = _lon0;
					pt.y = _latc;
				}
            }
            
            pt.x = Utilities.longitude180(pt.x);
        }
        else {
            if (southPole) {
                pt.x = -pt.x;
                pt.y = -pt.y;
            }
            // t inverts p = scaleCoefficient·t from fromGeographic.
            double t = p / scaleCoefficient;
            if (Math.abs(p) < 1e-13) {
                pt.x = _lon0;
            }
            else {
                pt.x = _lon0 + Math.atan2(pt.x, -pt.y);
            }
            // A single ±2π correction brings the longitude into [-π, π] only if _lon0 plus the
            // atan2 result lies within one turn of that range.
            if (pt.x < -3.141592653589793) {
                pt.x += 6.283185307179586;
            }
            else if (pt.x > 3.141592653589793) {
                pt.x -= 6.283185307179586;
            }
            // Iterate for the latitude.
            double phi = 1.5707963267948966 - 2.0 * Math.atan(t);
            double tol = 1.0e-12;
            double d;
            int cnt = 0;
            do {
                d = phi;
                double e = _ellipsoid.eccentricity() * Math.sin(phi);
                phi = 1.5707963267948966 - 2.0 * Math.atan(t * Math.pow((1.0 - e) / (1.0 + e), _ellipsoid.eccentricity() / 2.0));
                cnt++;
            } while (Math.abs(phi - d) > tol && cnt < 100);

            pt.y = phi;

            // Undoes the input mirroring, so a south-polar result gets a negative latitude and its
            // original longitude sign.
            if (southPole) {
                pt.x = -pt.x;
                pt.y = -pt.y;
            }
            
        }
    }

    /**
     * Initialize the geodetic object settings.  Must be implemented by 
     * extending classes.
     * 
     * @see GenericProjection
     */
    public void init() throws ValidationException {
        // Without an ellipsoid, init does nothing, and southPole and scaleCoefficient keep their
        // previous values.
        if (_ellipsoid == null) return;
        if (_k0 < 1e-12) {
            throw new ValidationMessageException(Resource.getBundleText("PSScaleFactor"));
        }
        // The hemisphere depends only on the sign of _latc, and 0 counts as north.
        if (_latc < 0) {
            makeHorizon(_lon0, -1.5707963267948966, 0);
            southPole = true;
        }
        else {
            southPole = false;
            makeHorizon(_lon0, 0, 1.5707963267948966);
        }
        
        if (_ellipsoid.isSphere()) return;
        
        double e;
        // The negation is stored in the fields. A second init on an initialized south-polar
        // ellipsoid would see a positive _latc and switch to north, which is why clone passes the
        // un-negated values.
        if (_latc < 0) {
            _latc = -_latc;
            _lon0 = -_lon0;
        }
        e = _ellipsoid.eccentricity();
        // With true scale at the pole, k0 sets the scale through the eccentricity factor.
        // Otherwise the coefficient makes the radius at _latc equal to a·m(_latc), and _k0 plays
        // no part.
        if (Math.abs(Math.abs(_latc) - 1.5707963267948966) < 1e-13) {
            scaleCoefficient = 2.0 * _ellipsoid.semiMajor() * _k0
                / Math.sqrt((Math.pow((1.0 + e), (1.0 + e)) * Math.pow((1.0 - e), (1.0 - e))));
        }
        else {
            double mse = _ellipsoid.m(_latc);
            double t = calcT (_latc);
            // A t of 0 would divide by zero, so the coefficient is set to 0 and init returns.
            if (t == 0.0) {
                scaleCoefficient = 0;
                return;
            }
            scaleCoefficient = _ellipsoid.semiMajor() * mse / t;
        }
    }

    // /////////////////////////////////////////////////////////////////
    // Constructors
    // /////////////////////////////////////////////////////////////////

    public PolarStereographic(Ellipsoid ellipsoid, double lon0, double latt,
        double k0, double fe, double fn) throws ValidationException {
        _ellipsoid = ellipsoid;
        _x0 = fe;
        _y0 = fn;
        _lon0 = lon0;
        _latc = latt;
        _k0 = k0;
        init();
    }
    
    
    
    ////////////////////////////////////////////////////////////////////////
    // GenericProjection overrides

    protected void assignValues() {
        super.assignValues();
        // Slots 2 to 6 hold central meridian, true-scale latitude, scale factor, false easting and
        // false northing; the south-polar ellipsoid negation made by init is reversed here.
        boolean mirrored = southPole && !_ellipsoid.isSphere();
        setValue(2, mirrored ? -_lon0 : _lon0);
        setValue(3, mirrored ? -_latc : _latc);
        setValue(4, _k0);
        setValue(5, _x0);
        setValue(6, _y0);
    }
    
    /**
     * Reads the slots assignValues writes; it sets no derived state, so southPole and
     * scaleCoefficient come only from init.
     */
    private void readParameters() {
        _lon0 = getValue(2);
        _latc = getValue(3);
        _k0 = getValue(4);
        _x0 = getValue(5);
        _y0 = getValue(6);
    }
    
    public GeodeticObject createObject(GeodeticRow row, int index) throws InvalidRowDataException {
        return new PolarStereographic(getSchema(), row, index);
    }

    public Object clone() {
        PolarStereographic ps = (PolarStereographic)super.clone();
        // Passes the caller-facing values so the clone's init sees the original sign of _latc and
        // mirrors afresh. A ValidationException from init is dropped, and the clone is returned
        // anyway.
        if (southPole && !_ellipsoid.isSphere()) {
            ps._lon0 = -_lon0;
            ps._latc = -_latc;
        }
        else {
            ps._lon0 = _lon0;
            ps._latc = _latc;
        }
        ps._k0 = _k0;
        ps._y0 = _y0;
        ps._x0 = _x0;
        try {
            ps.init();
        }
        catch (ValidationException e) {}
        return ps;
    }

    public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] parameters, int parameterStart) throws InvalidDataException {
        return new PolarStereographic(angularUnit, linearUnit, parameters, parameterStart, getSchema());
    }
    
    public PolarStereographic(Unit unit, Unit mapUnit, String[] parameters, int parameterStart, ProjectionSchema schema) throws InvalidDataException {
        super(unit, mapUnit, parameters, parameterStart, schema);
        readParameters();
    }



    protected PolarStereographic(ProjectionSchema schema, GeodeticRow row, int parameterStart) throws InvalidRowDataException {
        super(schema, row, parameterStart);
        readParameters();
    }




    public String getSchemaKey() {
        return "POLARSTEREO";
    }



    PolarStereographic() {
    }
}
