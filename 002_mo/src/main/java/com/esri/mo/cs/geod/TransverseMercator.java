/*
 * Converts between geographic coordinates and transverse Mercator plane coordinates, using closed
 * formulas on a sphere and power series in the longitude offset on an ellipsoid. Parameters sit in
 * value slots 2 to 6: loadValues fills the fields after a superclass constructor, and assignValues
 * writes them back. init must precede conversions. It builds the valid-area horizon and, for an
 * ellipsoid, caches originMeridianDistance, which fromGeographic subtracts and toGeographic adds
 * back. The ellipsoid constructor and clone call init.
 */
package com.esri.mo.cs.geod;

/**
* This class defines the transverse mercator projection.
*/
public class TransverseMercator extends GenericProjection {

	/**
	 * Empty constructor
	 */
	TransverseMercator () {}

	/**
	 * Alternative constructor for creation of a PCS from a PCS database row
	 */
    public TransverseMercator (  ProjectionSchema schema,
                                GeodeticRow row,
                                int parameterCount) throws InvalidRowDataException {
        super(schema,row, parameterCount);
        loadValues();
    }

    public TransverseMercator(  Unit units,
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
        // Slot order is 2 central meridian, 3 origin latitude, 4 scale factor, 5 false easting, 6
        // false northing, the same order assignValues writes.
        centralMeridian = getValue(2);
        originLatitude = getValue(3);
        scaleFactor = getValue(4);
        falseEasting = getValue(5);
        falseNorthing = getValue(6);
        return;
    }

    /**
     * Assign projection parameters to the GeodeticObject
     */
    protected void assignValues() {
        super.assignValues();

        setValue(2, centralMeridian);
        setValue(3, originLatitude);
        setValue(4, scaleFactor);
        setValue(5, falseEasting);
        setValue(6, falseNorthing);
        return;
    }

    /** Creates a GeodeticObject from string values */
    public GeodeticObject createObject (Unit units,
										Unit linearUnits,
										String[] geogTable,
										int type) throws InvalidDataException {
		return new TransverseMercator(units, linearUnits,geogTable,type,getSchema());
    }

    /**
     * Creates a copy of this Projection.
     * @return a copy of this object.
     */
    public Object clone() {
		// After the fields are copied, init recomputes originMeridianDistance and the horizon; any
		// ValidationException is dropped.
		TransverseMercator gd = (TransverseMercator) super.clone();
		gd.centralMeridian = this.centralMeridian;
		gd.originLatitude = this.originLatitude;
		gd.scaleFactor = this.scaleFactor;
		gd.falseNorthing = this.falseNorthing;
		gd.falseEasting = this.falseEasting;
        try {
            gd.init();
        } catch (ValidationException e) {}
        return gd;
    }

	/** Creates an object from a database row */
	public GeodeticObject createObject(GeodeticRow row,
									   int type)
												throws InvalidRowDataException {
	return new TransverseMercator (getSchema(), row, type);
	}

	/**
	 * Constructs the Transverse Mercator projection from an ellipsoid and its parameters
	 */
	public
	TransverseMercator (Ellipsoid ellipsoid, double centralMeridian, double originLatitude,
						double scaleFactor, double falseEasting, double falseNorthing) throws ValidationException {
		super();
		_ellipsoid = ellipsoid;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		this.originLatitude = originLatitude;
		this.scaleFactor = scaleFactor;
		// init runs last, so the ellipsoid must be set first or it returns without caching
		// anything.
		init();
	}

    /**
     * Initialize the object for use and create the horizon.
     * @exception ValidationException
     */
    public void init() throws ValidationException {
    		boolean TRACE = ValidationException.traceLevel != 0;
        if (_ellipsoid == null) return;
        if (!_ellipsoid.isSphere()) {
			// The ellipsoid horizon spans Utilities.PI_OVER_3 on each side of the central
			// meridian, pole to pole.
			makeHorizon(centralMeridian - Utilities.PI_OVER_3, centralMeridian + Utilities.PI_OVER_3, -Utilities.PI_OVER_2, Utilities.PI_OVER_2);
    		originMeridianDistance = _ellipsoid.meridianDistance(originLatitude);
			// When tracing, an ellipsoid also goes on to build the sphere horizon, which replaces
			// this one.
			if (!TRACE)
				return;
		}
        // meridian opposite to the central meridian
        double leftMeridian = centralMeridian <  0 ? centralMeridian + Math.PI :  centralMeridian - Math.PI;
		if (TRACE && centralMeridian < 0)
			leftMeridian = centralMeridian - Math.PI;
		// The sphere horizon joins three regions: a band around the central meridian, then the
		// northern and southern halves around the opposite meridian, split at latitudes 0.0001 and
		// -0.0001.
		makeHorizon(centralMeridian - 1.5707961522619713, centralMeridian + 1.5707961522619713, -1.5706963267948966, 1.5706963267948966);
		Horizon upper = _horizon;
		// to left
		makeHorizon (leftMeridian - 1.5707961522619713, leftMeridian + 1.5707961522619713, 0.0001, 1.5706963267948966);
		DoubleHorizon hor = new DoubleHorizon(upper, _horizon);
		// down left
		makeHorizon (leftMeridian - 1.5707961522619713, leftMeridian + 1.5707961522619713, -1.5706963267948966, -0.0001);
		_horizon = new DoubleHorizon(hor, _horizon);
		return;
    }

    /**
     * Convert projected coordinates to geographic coordinates
     * @param pointd the projected coordinates as input and geographic coordinates as output
     * @exception CalculationException
     */
    public void toGeographic(Point3D pointd)
                            throws CalculationException
    {
        if (_ellipsoid.isSphere()) {
            pointd.y -= falseNorthing;
            pointd.x -= falseEasting;
            // Example: an easting equal to the false easting gives deltaLambdaPrime 0, sinh 0 = 0
            // and cosh 0 = 1, so the result is the central meridian with latitude phiPrime.
            double phiPrime = pointd.y / (_ellipsoid.getRadius() * scaleFactor) + originLatitude;
            double deltaLambdaPrime = pointd.x / (_ellipsoid.getRadius() * scaleFactor);
            pointd.x = centralMeridian + Math.atan(Utilities.sinh(deltaLambdaPrime)/Math.cos(phiPrime));
            pointd.y = Math.asin(Math.sin(phiPrime)/Utilities.cosh(deltaLambdaPrime));
            return;
        }

    	  	// Meridian distance of the footpoint: the origin's distance plus the northing divided
    	  	// by the scale factor.
    	  	double mCoord = originMeridianDistance + (pointd.y - falseNorthing)/scaleFactor;

    	  	double e2 = _ellipsoid.eccentricitySquared();
    	  	double e4 = e2*e2;
    	  	// f is the rectifying latitude, mapping mCoord to a quarter meridian: mCoord equal to
    	  	// meridianDistanceToPole gives pi/2.
    	  	double f = Utilities.PI_OVER_2*mCoord/_ellipsoid.meridianDistanceToPole();
    	  	
    	  	double fphi = _ellipsoid.rectifyingToLatitude(f);

    	  	double e_prime_2 = _ellipsoid.eccentricityPrimeSquared();

    	  	double cosPhi = Math.cos(fphi);
    	  	double sinPhi = Math.sin(fphi);
    	  	double sinPhi2 = sinPhi*sinPhi;

        double tan;
        // At or very near the pole tan is set to 0, so the series terms stay finite.
        if ( cosPhi > 1.0e-14 ) {
            tan = sinPhi/cosPhi;
        } else {
            tan = 0.0;
        }
    	  	double n_prime2 = e_prime_2 * cosPhi*cosPhi;
    	  	double tan2 = tan*tan;
    	  	double T = 1 - e2 * sinPhi2;
    	  	double sqrt_T = Math.sqrt(T);
    	  	double radiusN = _ellipsoid.semiMajor()/sqrt_T;
    	  	double radiusM = (_ellipsoid.semiMajor()*(1-e2))/(T*sqrt_T);
    	  	
    	  	// x is the easting in units of the scaled prime-vertical radius; the series below are
    	  	// in powers of this ratio.
    	  	double x = (pointd.x - falseEasting)/( radiusN*scaleFactor);
    	  	double x2 = x*x;
    	  	double n_prime4 = n_prime2*n_prime2;
    	  	double x3 = x*x2;
    	  	double x4 = x2*x2;
    	  	double x5 = x4*x;
    	  	double x6 = x4*x2;
    	  	double t4 = tan2*tan2;

    	  	// Latitude correction from the footpoint latitude, in even powers of x up to x^6.
    	  	double dPhi = radiusN * tan / radiusM *
    	          ((x2/2.0)
    			 - (5+3*tan2+10*n_prime2-4*n_prime4-9*e_prime_2)*x4/24.0
    			 + (61+90*tan2+298*n_prime2+45*t4-252*e_prime_2-3*n_prime4)*x6/720.0);

    	  	pointd.y = fphi - dPhi;

    	  	// Longitude offset in odd powers of x up to x^5, divided by cos of the footpoint
    	  	// latitude.
    	  	double dLambda= 
    		 	 	(x - (1+2*tan2+n_prime2)*x3/6.0
    					+ (5-2*n_prime2+28*tan2-3*n_prime4+8*e_prime_2+24*t4)*x5/120.0) / cosPhi;

    	  	pointd.x = centralMeridian + dLambda;
    }

    /**
     * Convert geographic coordinates to projected coordinates.
     * @param pr the geographic coordinates as input and projected coordinates as output
     * @exception CalculationException
     */
    public void fromGeographic(Point3D pr)
                            throws CalculationException {
        boolean TRACE = ValidationException.traceLevel != 0;
        if (_ellipsoid.isSphere()) {
        		double dlam = Utilities.longitude180(pr.x - centralMeridian);
            // B is cos(lat)·sin(dlam), and the easting uses 0.5·ln((1+B)/(1-B)); B reaches ±1 on
            // the equator 90 degrees from the central meridian, where the log has no finite value.
            double B = Math.cos(pr.y) * Math.sin(dlam);
            pr.x = falseEasting +
            		  0.5 * _ellipsoid.getRadius() * scaleFactor * Math.log((1 + B)/(1 - B));
            // More than 90 degrees west of the central meridian, cos(dlam) is negative and atan
            // folds the latitude into the near half, so 2·R·k·PI_OVER_2 is added to move the
            // northing to the far half.
            if (dlam < -Utilities.PI_OVER_2) {
            		pr.y = falseNorthing +
            				  _ellipsoid.getRadius() * scaleFactor * (Math.atan(Math.tan(pr.y)/Math.cos(dlam)) - originLatitude) +
            				  2 * _ellipsoid.getRadius() * scaleFactor * Utilities.PI_OVER_2;
					   return;
            }
            // The same shift applies more than 90 degrees east of the central meridian.
            if (dlam > Utilities.PI_OVER_2) {
            		pr.y = falseNorthing +
            				  _ellipsoid.getRadius() * scaleFactor * (Math.atan(Math.tan(pr.y)/Math.cos(dlam)) - originLatitude) +
            				  2 * _ellipsoid.getRadius() * scaleFactor * Utilities.PI_OVER_2;
					   return;
            }
            pr.y = falseNorthing +
            		  _ellipsoid.getRadius() * scaleFactor * (Math.atan(Math.tan(pr.y)/Math.cos(dlam)) - originLatitude);
            return;
        }
        
    		double m = _ellipsoid.meridianDistance(pr.y);
    		double n = _ellipsoid.radiusOfCurvatureN(pr.y);
    		double cosPhi = Math.cos(pr.y);
    		double sinPhi = Math.sin(pr.y);

    		double dlam = Utilities.longitude180(pr.x - centralMeridian);
        double tan;
        // Near the poles cos is replaced by ±1e-10 keeping its sign, so tan stays finite; when
        // tracing, the raw quotient is used.
        if ( Math.abs(cosPhi) < 1.0e-10 ) {
            tan = sinPhi/(Utilities.signum(cosPhi)*1.0e-10);
            if ( TRACE ) tan = sinPhi/cosPhi;
        } else {
            tan = sinPhi/cosPhi;
        }
        double t2 = tan*tan;
        double t4 = t2*t2;
        double n_prime2 = _ellipsoid.eccentricityPrimeSquared() * cosPhi*cosPhi;
        // A is the longitude offset scaled by cos(lat); the easting series runs in odd powers of A
        // to A^5.
        double A = dlam*cosPhi;
        double A2 = A*A;
        double A3 = A2*A;
	    double e_prime_2 = _ellipsoid.eccentricityPrimeSquared();
	    pr.x = falseEasting +
		    scaleFactor * n *
	           (A +
	            (1 - t2 + n_prime2)*A3/6.0 +
	            (5 - 18*t2 + t4 + 72*n_prime2 - 58*e_prime_2)*A3*A2/120.0);

	    // Northing is the meridian distance above the origin plus a series in even powers of A to
	    // A^6, all times the scale factor.
	    pr.y = falseNorthing +
	        scaleFactor * (m - originMeridianDistance +
	           n * tan *
	           (A2/2.0 + (5 - t2 + 9*n_prime2 + 4 * n_prime2 * n_prime2)*A2*A2/24.0
	            + (61 - 58 * t2 + t4 + 600 * n_prime2 - 330 * e_prime_2)*A3*A3/720.0));
	    return;

     }

	/**
	 * Set by init only for an ellipsoid; it is read only on the ellipsoid paths.
	 */
	private double originMeridianDistance;
	private double scaleFactor;
	private double falseEasting;
	private double falseNorthing;
	private double originLatitude;
	private double centralMeridian;
}
