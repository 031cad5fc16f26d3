/*
 * Converts between geographic coordinates and stereographic plane coordinates, either on a sphere
 * or on an ellipsoid by way of its conformal sphere. The five parameters live in value slots 2 to
 * 6 of the geodetic object: loadValues copies them into fields after a superclass constructor, and
 * assignValues writes them back. init must run before either conversion, because it builds the
 * horizon and caches the conformal latitude of the origin, its sine and cosine, and the factor
 * mAtLat1. The ellipsoid constructor and clone call init themselves.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * This class defines the stereographic projection.
 */
public class Stereographic extends GenericProjection {

	/**
	 * Empty constructor
	 */
	Stereographic() {super();}

	/**
	 * Alternative constructor for creation of a PCS from a PCS database row
	 */
    protected Stereographic (ProjectionSchema schema,
							 GeodeticRow row,
							 int parameterCount) throws InvalidRowDataException {
        super(schema, row, parameterCount);
        // The superclass reads the row into value slots first, so the fields can only be loaded
        // after it returns.
        loadValues();
    }

    public Stereographic(  Unit units,
                         Unit linearUnits,
                         String[] geogTable,
                         int type,
                         ProjectionSchema schema) throws InvalidDataException {
		super(units, linearUnits,geogTable,type,schema);
        loadValues();
    }

    /**
     * Load projection parameters from the GeodeticObject
     */
    private void loadValues() {
        // Slot order is 2 centre longitude, 3 origin latitude, 4 scale factor, 5 false X, 6 false
        // Y; assignValues uses the same slots, so the two methods must change together.
        _lon0 = getValue(2);
        _lat1 = getValue(3);
        _k0 = getValue(4);
        _x0 = getValue(5);
        _y0 = getValue(6);
        return;
    }

    /**
     * Assign projection parameters to the GeodeticObject
     */
    protected void assignValues() {
        super.assignValues();

        setValue(2, _lon0);
        setValue(3, _lat1);
        setValue(4, _k0);
        setValue(5, _x0);
        setValue(6, _y0);
        return;
    }

    /** Creates a GeodeticObject from string values */
    public GeodeticObject createObject (Unit units,
										Unit linearUnits,
										String[] geogTable,
										int type) throws InvalidDataException {
		return new Stereographic(units, linearUnits,geogTable,type,getSchema());
    }

    /**
     * Creates a copy of this Projection.
     * @return a copy of this object.
     */
    public Object clone() {
		// The parameter fields are copied here and init then rebuilds the horizon and cached
		// conformal terms; a ValidationException from init, such as a scale factor below 1e-12, is
		// dropped so clone does not throw.
		Stereographic gd = (Stereographic) super.clone();
		gd._lon0 = this._lon0;
		gd._k0 = this._k0;
		gd._lat1 = this._lat1;
		gd._y0 = this._y0;
		gd._x0 = this._x0;
        try {
            gd.init();
        } catch (ValidationException e) {}
        return gd;
    }


    /** Creates an object from a database row */
    public GeodeticObject createObject(GeodeticRow row,
                                       int type)
                                                throws InvalidRowDataException {
	return new Stereographic(getSchema(), row, type);
    }

    /**
     * Angles are in radians, as main shows by passing decimalDegreesToRadians values; init runs
     * last, so a bad scale factor makes this constructor throw.
     */
    public Stereographic(Ellipsoid ellipsoid,
                       double centerLongitude,
                       double trueLatitude,
                       double scaleFactor,
                       double falseX,
                       double falseY) throws ValidationException {
        super();
        _ellipsoid = ellipsoid;
        _x0 = falseX;
        _y0 = falseY;
        _lon0 = centerLongitude;
        _lat1 = trueLatitude;
        _k0 = scaleFactor;
		init();
    }

    /**
     * initialize the object and create the horizon
       */
    public void init() throws ValidationException {
       	// Zero, negative or tiny scale factors are rejected before the ellipsoid is checked, so
       	// the check holds even when no ellipsoid is set.
       	if (_k0 < 1e-12) {
            throw
				new ValidationMessageException (Resource.getBundleText("SScaleFactor"));
        }

        // Without an ellipsoid, init stops here, leaving the horizon and cached conformal terms
        // unset.
        if (_ellipsoid == null) return;
        makeHorizon(_lon0, -Utilities.PI_OVER_2, Utilities.PI_OVER_2);
        // On a sphere the conformal latitude equals the geodetic latitude, so _lat1 is used as is
        // and mAtLat1 stays unset; the sphere formulas never read it. When tracing, the ellipsoid
        // values are computed as well.
        if (_ellipsoid.isSphere()) {
            conformalLat1 = _lat1;
            if (ValidationException.traceLevel != 0) {
                mAtLat1 = _ellipsoid.conformalFactorM(_lat1);
                conformalLat1 = _ellipsoid.conformalLatitude(_lat1);
            }
        } else {
            mAtLat1 = _ellipsoid.conformalFactorM(_lat1);
            conformalLat1 = _ellipsoid.conformalLatitude(_lat1);
        }
            // Both conversions read these cached values rather than recomputing them for each
            // point.
            sinConformalLat1 = Math.sin(conformalLat1);
            cosConformalLat1 = Math.cos(conformalLat1);

        }

        /**
         * Convert projected coordinates to geographic coordinates
         * @param pointd the projected coordinates as input and geographic coordinates as output
         * @exception CalculationException
         */
        public void toGeographic(Point3D pointd)
                            throws CalculationException
    {
        boolean TRACE = ValidationException.traceLevel != 0;
		double rho, latProj;
    		pointd.y -= _y0;
		pointd.x -= _x0;
		// After the false origin is removed, rho is the plane distance from the projection centre.
		rho = Math.sqrt(pointd.x * pointd.x + pointd.y * pointd.y);
        if (_ellipsoid.isSphere()) {
			// c is the angular distance from the centre: for example, rho equal to 2·R·k0 gives c
			// = 2·atan(1) = pi/2, a point 90 degrees away.
			double c = 2 * Math.atan2(rho, (2 * _ellipsoid.getRadius() * _k0));

            // At the centre rho is near zero and the division by rho below would be 0/0, so the
            // centre point is returned instead.
            if (Math.abs(rho) < 1.0e-13) {
                pointd.x = _lon0;
		        pointd.y = _lat1;
    				if (!TRACE) return;
            }
			double cosC = Math.cos(c);
			double sinC = Math.sin(c);
			pointd.x = _lon0 + Math.atan2(pointd.x * sinC, rho * cosConformalLat1 * cosC - pointd.y * sinConformalLat1 * sinC);
			pointd.y = Math.asin(cosC * sinConformalLat1 + pointd.y * sinC * cosConformalLat1 / rho);
            // When tracing, the sphere result is overwritten by the ellipsoid formulas below,
            // which use the same object.
            if (!TRACE) return;
        }

        // The centre case on an ellipsoid: the conformal origin latitude is converted back to a
        // geodetic latitude.
        if (Math.abs(rho) < 1.0e-13) {
            latProj = conformalLat1;
            pointd.x = _lon0;
    				if (!TRACE) {
					pointd.y =  _ellipsoid.conformalLatitudeToLatitude(latProj);
					return;
				}
        }
		// The ellipsoid form scales rho by cos of the conformal origin latitude and divides by
		// a·k0·mAtLat1 in place of the sphere radius.
		double c = 2 * Math.atan2(rho * cosConformalLat1, 2 * _ellipsoid.semiMajor() * _k0 * mAtLat1);
		double cosC = Math.cos(c);
		double sinC = Math.sin(c);
		latProj = Math.asin(cosC * sinConformalLat1 + pointd.y * sinC * cosConformalLat1 / rho);
        pointd.x = _lon0 + Math.atan2(pointd.x * sinC, rho * cosConformalLat1 * cosC - pointd.y * sinConformalLat1 * sinC);
        // latProj is a conformal latitude, so it is converted to a geodetic latitude before it is
        // stored.
        pointd.y =  _ellipsoid.conformalLatitudeToLatitude(latProj);
    }


    /**
     * Convert geographic coordinates to projected coordinates.
     * @param pr the geographic coordinates as input and projected coordinates as output.
     * @exception CalculationException
     */
    public void fromGeographic(Point3D pr)
                            throws CalculationException {

		double k;
        // The longitude offset is wrapped by longitude180 so that points across the antimeridian
        // get the short difference.
        double dif = Utilities.longitude180(pr.x - _lon0);
		double cosDif = Math.cos(dif);

        if (_ellipsoid.isSphere()) {
			double cosPr, sinPr;
            cosPr = Math.cos(pr.y);
			sinPr = Math.sin(pr.y);
			// denom reaches zero at the point opposite the centre; it is clamped so that denom·R
			// is at least 0.01, keeping k large but finite.
			double denom = 1 + sinConformalLat1 * sinPr + cosConformalLat1 * cosPr * cosDif;
			if (Math.abs (denom)* _ellipsoid.getRadius() < .01) {
				denom = .01 / _ellipsoid.getRadius();
			}
			k = 2.0 * _ellipsoid.getRadius () * _k0 / denom;
            // When tracing, the sphere path goes on into the ellipsoid formulas, which overwrite
            // nothing until the end.
            if (ValidationException.traceLevel == 0) {
				pr.x = _x0 + k * cosPr * Math.sin(dif);
				pr.y = _y0 + k * (cosConformalLat1 * sinPr - sinConformalLat1 * cosPr * cosDif);
				return;
 			}
        }

		// conformalSphereLat is the conformal latitude of the point
		double conformalSphereLat = _ellipsoid.conformalLatitude(pr.y);
		double cosCSLat = Math.cos(conformalSphereLat);
		double sinCSLat = Math.sin(conformalSphereLat);
		// Unlike the sphere case, denom carries an extra factor cos of the conformal origin
		// latitude, which mAtLat1 in k balances; the same 0.01 clamp applies, using the semi-major
		// axis.
		double denom = cosConformalLat1 * (1 + sinConformalLat1 * sinCSLat + cosConformalLat1 * cosCSLat * cosDif);
		if (Math.abs (denom) * _ellipsoid.semiMajor() < .01) {
			denom = .01 / _ellipsoid.semiMajor ();
		}
		k = 2.0 * _ellipsoid.semiMajor() * _k0 * mAtLat1 / denom;
        pr.x = _x0 + k * cosCSLat * Math.sin(dif);
        pr.y = _y0 + k * (cosConformalLat1 * sinCSLat - sinConformalLat1 * cosCSLat * cosDif);
    }

    /**
     * Runs four forward-then-inverse round trips, printing the projected x,y and then the
     * recovered degrees; the first two use the three-argument Ellipsoid and the last two the
     * two-argument one with 0. Centres are -100,40 or 0,0, and CalculationException is ignored.
     */
    public static void main(String args[])
    {

        Ellipsoid ell = new Ellipsoid(6378206.4,0.00676866,true);
        Stereographic st = null;
        try {
        st = new Stereographic(ell,
                             Utilities.decimalDegreesToRadians(-100),
                             Utilities.decimalDegreesToRadians(40),
                             .9999,
                             0,
                             0);
        } catch (ValidationException ve) {ve.printStackTrace();
		                                                  return;
		}
        Point3D pr = new Point3D(Utilities.decimalDegreesToRadians(-90),
                            Utilities.decimalDegreesToRadians(30),0);
        try {
        st.fromGeographic(pr);
        System.out.println(pr.x + "," + pr.y);
        st.toGeographic(pr);
        System.out.println(Utilities.radiansToDecimalDegrees(pr.x)
                        + ", " + Utilities.radiansToDecimalDegrees(pr.y));
        } catch (CalculationException ce) {
        }

        Ellipsoid ell2 = new Ellipsoid(6378206.4,0.00676866,true);
        Stereographic st2 = null;
        try {
        st2 = new Stereographic(ell2,
                             Utilities.decimalDegreesToRadians(0),
                             Utilities.decimalDegreesToRadians(0),
                             .9999,
                             0,
                             0);
        } catch (ValidationException ve) {ve.printStackTrace();
		                                                    return;
		}
        pr = new Point3D(Utilities.decimalDegreesToRadians(100),
                            Utilities.decimalDegreesToRadians(-40),0);
        try {
        st2.fromGeographic(pr);
        System.out.println(pr.x + "," + pr.y);
        st2.toGeographic(pr);
        System.out.println(Utilities.radiansToDecimalDegrees(pr.x)
                        + ", " + Utilities.radiansToDecimalDegrees(pr.y));
        } catch (CalculationException ce) {
        }

        Ellipsoid ell3 = new Ellipsoid(6378206.4, 0);
        Stereographic st3 = null;
        try {
        st3 = new Stereographic(ell3,
                             Utilities.decimalDegreesToRadians(-100),
                             Utilities.decimalDegreesToRadians(40),
                             .9999,
                             0,
                             0);
        } catch (ValidationException ve) {ve.printStackTrace();
		                                                return;
		}
        pr = new Point3D(Utilities.decimalDegreesToRadians(-90),
                            Utilities.decimalDegreesToRadians(30),0);
        try {
        st3.fromGeographic(pr);
        System.out.println(pr.x + "," + pr.y);
        st3.toGeographic(pr);
        System.out.println(Utilities.radiansToDecimalDegrees(pr.x)
                        + ", " + Utilities.radiansToDecimalDegrees(pr.y));
        } catch (CalculationException ce) {
        }

        Ellipsoid ell4 = new Ellipsoid(6378206.4, 0);
        Stereographic st4 = null;
        try {
        st4 = new Stereographic(ell4,
                             Utilities.decimalDegreesToRadians(0),
                             Utilities.decimalDegreesToRadians(0),
                             .9999,
                             0,
                             0);
        } catch (ValidationException ve) {ve.printStackTrace();
		                                                return;
		}
        pr = new Point3D(Utilities.decimalDegreesToRadians(100),
                            Utilities.decimalDegreesToRadians(-40),0);
        try {
        st4.fromGeographic(pr);
        System.out.println(pr.x + "," + pr.y);
        st4.toGeographic(pr);
        System.out.println(Utilities.radiansToDecimalDegrees(pr.x)
                        + ", " + Utilities.radiansToDecimalDegrees(pr.y));
        } catch (CalculationException ce) {
        }

    }

    /**
     * Parameters in radians and linear units; they change only through constructors, loadValues or
     * clone, and each of these except loadValues re-runs init.
     */
    protected double _x0;
    protected double _y0;
    protected double _lat1;
    protected double _lon0;
    protected double _k0;
/**
 * Derived by init from _lat1 and the ellipsoid; a change to _lat1 without calling init leaves
 * these out of step.
 */
private     double mAtLat1;
private     double conformalLat1;
private     double sinConformalLat1;
private     double cosConformalLat1;
}
