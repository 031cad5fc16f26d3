/*
 * Projects geographic points in radians to polyconic map coordinates and back, in place, with one
 * set of formulas for the sphere and one for the ellipsoid. init must run after the parameters and
 * ellipsoid are set, because both directions use originMeridianDistance, the meridian arc from the
 * equator to the origin latitude. The forward direction is closed form. The inverse solves
 * latitude by Newton-Raphson from an arc-length first guess, then recovers longitude from that
 * latitude. main runs one round trip on an ellipsoid and one on a unit sphere and prints both
 * results.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.RelativeCompare;

/**
 * Polyconic projection.
 *
 */
public class Polyconic extends GenericProjection {
    // Parameters
    private double centralMeridian, originLatitude, falseEasting, falseNorthing;

	// Other private members
	private double originMeridianDistance;
	
	/**
	 * Round trip of -75°, 40° with origin -96°, 30°; calculation exceptions are caught silently,
	 * so a failing case prints nothing.
	 */
	public static void main(String[] args) {
        Ellipsoid wgs84 = new Ellipsoid(6378206.4, 0.00676866, true);
        Polyconic p;
        try {
            p = new Polyconic(wgs84, Utilities.decimalDegreesToRadians(-96), Utilities.decimalDegreesToRadians(30), 0, 0);
        }
        catch (ValidationException e) {
            e.printStackTrace();
            return;
        }
        Point3D pt = new Point3D(Utilities.decimalDegreesToRadians(-75), Utilities.decimalDegreesToRadians(40), 0);
        try {
            p.fromGeographic(pt);
            System.out.println(pt.x + "," + pt.y);
            p.toGeographic(pt);
            System.out.println(Utilities.radiansToDecimalDegrees(pt.x) + ", " + Utilities.radiansToDecimalDegrees(pt.y));
        }
        catch (CalculationException e) {
        }
        Ellipsoid sphere = new Ellipsoid(1.0, 0.0);
        Polyconic ps;
        try {
            ps = new Polyconic(sphere, Utilities.decimalDegreesToRadians(-96), Utilities.decimalDegreesToRadians(30), 0, 0);
        }
        catch (ValidationException e) {
            e.printStackTrace();
            return;
        }
        Point3D pt2 = new Point3D(Utilities.decimalDegreesToRadians(-75), Utilities.decimalDegreesToRadians(40), 0);
        try {
            ps.fromGeographic(pt2);
            System.out.println(pt2.x + "," + pt2.y);
            ps.toGeographic(pt2);
            System.out.println(Utilities.radiansToDecimalDegrees(pt2.x) + ", " + Utilities.radiansToDecimalDegrees(pt2.y));
        }
        catch (CalculationException e) {
        }
        
    }

	/**
	 * @see Projection#fromGeographic
	 */
    public void fromGeographic(Point3D pt) throws CalculationException {
		double lxy;
		double l;
	    double m;
	    double cotphi;

        // l is the longitude offset from the central meridian, wrapped by Utilities.angle180.
        l = Utilities.angle180(pt.x - centralMeridian); 
        // At the equator cot φ is unbounded, so the point goes on a straight equator: x = a·l and
        // y = -originMeridianDistance. The sphere case also uses semiMajor here.
        if (Math.abs(pt.y) < 1e-13) {
            // Special case for Equator.
            pt.x = (_ellipsoid.semiMajor() * l) + falseEasting;
			pt.y = (-originMeridianDistance) + falseNorthing;
            return;
        }

        // Here E = l·sin φ. On the central meridian E is 0, so x reduces to falseEasting and y to
        // the arc from the origin; φ equal to the origin latitude gives exactly (falseEasting,
        // falseNorthing).
        lxy = l * Math.sin(pt.y);
        cotphi = 1.0 / Math.tan(pt.y);
		
		if (_ellipsoid.isSphere()) {
			pt.x = _ellipsoid.getRadius() * cotphi * Math.sin(lxy) + falseEasting;
			pt.y = _ellipsoid.getRadius() * 
				((pt.y - originLatitude) + (cotphi * (1.0 - Math.cos(lxy)))) + falseNorthing;
			return;
		}
		
		// N, the prime-vertical radius at φ, takes the place of the sphere radius, and
		// meridianDistance takes the place of R·φ.
		m = _ellipsoid.radiusOfCurvatureN(pt.y);
			pt.x = (m * cotphi * Math.sin(lxy)) + falseEasting;
			pt.y = ((_ellipsoid.meridianDistance(pt.y) - originMeridianDistance) + (m * cotphi * (1.0 - Math.cos(lxy)))) + falseNorthing;
	}

	/**
	 * @see Projection#toGeographic
	 */
    public void toGeographic(Point3D pt) throws CalculationException {
		double northing, easting;
		double phi, phi0, phi1;
		double meridianDist, meridianDistPrime, ma, numphi;
		double sinPhi;
		double azRadians;

		easting = pt.x - falseEasting;
		northing = pt.y - falseNorthing;
		// The point counts as on the equator when its northing relatively equals the projected
		// equator line, -originMeridianDistance. Longitude then comes straight from easting/a,
		// with no wrapping.
		if (RelativeCompare.eq(northing, -originMeridianDistance)) {
			// Special case for Equator; lat is zero.
			pt.y = 0.0;
			pt.x = (easting / _ellipsoid.semiMajor()) + centralMeridian;
			return;
		}
		
		// phi is the first latitude guess, A = (northing + M0)/a. azRadians is B = A² +
		// (easting/a)², and both stay fixed through the iterations.
		phi = (northing + originMeridianDistance) / _ellipsoid.semiMajor();
	    azRadians = phi * phi +
		    easting * easting / (_ellipsoid.semiMajor() * _ellipsoid.semiMajor());
		if (_ellipsoid.isSphere()) {
			// Spherical Newton-Raphson iteration for phi.
			double t, tn;
			t = phi;
			// Newton steps on the sphere; the loop stops only when successive values differ by at
			// most 1e-13, with no limit on passes.
			do {
				double tan = Math.tan(t);
				tn = t;
				t -= (phi * (t * tan + 1.0) - t - 0.5 * (t * t + azRadians) * tan)
					/ ((t - phi) / tan - 1.0);
			}
			while (Math.abs(t - tn) > 1e-13);
			
			pt.y = t;
			// Longitude.
			pt.x = (Math.asin((easting * Math.tan(t))/_ellipsoid.getRadius()) / Math.sin(t)) + centralMeridian;
			return;
		}
		// Ellipsoidal Newton-Raphson iteration for phi.
		double es = _ellipsoid.eccentricitySquared();
		// Same Newton scheme, using the meridian distance as a fraction of a and numphi = sqrt(1 -
		// e²sin²φ)·tan φ; it also ends only on the 1e-13 tolerance.
		phi0 = phi;
		do {
			phi1 = phi0;
			sinPhi = Math.sin(phi0);
			double sin2Phi = Math.sin(2.0 * phi0);
			meridianDist = _ellipsoid.meridianDistance(phi0);
			meridianDistPrime = _ellipsoid.meridianDistancePrime(phi0);
			ma = meridianDist / _ellipsoid.semiMajor();
			numphi = Math.sqrt(1.0 - es * sinPhi * sinPhi) * Math.tan(phi0);
			phi0 -= (phi * (numphi * ma + 1.0) - ma - 0.5 * (ma * ma + azRadians) * numphi) / (es * sin2Phi
				* (ma * ma + azRadians - 2.0 * phi * ma) / (4.0 * numphi)
				+ (phi - ma) * (numphi * meridianDistPrime - 2.0 / sin2Phi) - meridianDistPrime);
		} while (Math.abs(phi0 - phi1) > 1e-13); 
		
		// sinPhi still holds the sine from the start of the last pass, which differs from phi0 by
		// at most the tolerance.
		numphi = Math.sqrt(1.0 - es * sinPhi * sinPhi) * Math.tan(phi0);
		pt.y = phi0;
        // Longitude.
		pt.x = Math.asin((easting * numphi)/_ellipsoid.semiMajor()) / Math.sin(phi0) + centralMeridian;
	}
	
    
	/**
	 * Initialize Polyconic projection
	 * @see GenericProjection
	 */
	public void init() throws ValidationException {
	    if (_ellipsoid == null) return;
	    // The sphere's meridian arc is R·φ0; the ellipsoid uses meridianDistance.
	    if (_ellipsoid.isSphere())
	    	originMeridianDistance = _ellipsoid.getRadius() * originLatitude;
	    else
	    	originMeridianDistance = _ellipsoid.meridianDistance(originLatitude);
        makeHorizon(centralMeridian, -1.5707963267948966, 1.5707963267948966);
	}
	
	public GeodeticObject createObject(GeodeticRow row, int parameterStart) throws InvalidRowDataException {
	    return new Polyconic(getSchema(), row, parameterStart);
	}
	
	/**
	 * Copies the four parameters and reruns init to rebuild originMeridianDistance; a
	 * ValidationException is dropped.
	 */
	public Object clone() {
	    Polyconic p = (Polyconic) super.clone();
	    p.centralMeridian = centralMeridian;
	    p.originLatitude = originLatitude;
	    p.falseEasting = falseEasting;
	    p.falseNorthing = falseNorthing;
	    try {
            p.init();
        }
        catch (ValidationException e) {
        }
	    return p;
	}
	
	public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] parameters, int parameterStart) throws InvalidDataException {
		return new Polyconic(angularUnit, linearUnit, parameters, parameterStart, getSchema());
	}
	
	protected void assignValues() {
		super.assignValues();
		// Slots 2 to 5 hold central meridian, origin latitude, false easting and false northing,
		// read back by readParameters in the same order.
		setValue(2, centralMeridian);
		setValue(3, originLatitude);
		setValue(4, falseEasting);
		setValue(5, falseNorthing);
	}

    /**
     * Fills only the parameters; originMeridianDistance comes from init.
     */
    private void readParameters() {
        centralMeridian = getValue(2);
        originLatitude = getValue(3);
        falseEasting = getValue(4);
        falseNorthing = getValue(5);
    }

	public Polyconic(Unit unit, Unit mapUnit, String[] parameters, int parameterStart, ProjectionSchema schema) throws InvalidDataException {
		super(unit, mapUnit, parameters, parameterStart, schema);
        readParameters();
	}


	public String getSchemaKey() {
		return "POLYCONIC";
	}

    public Polyconic(ProjectionSchema schema, GeodeticRow row, int parameterStart) throws InvalidRowDataException {
        super(schema, row, parameterStart);
        readParameters();
    }
    
	/**
	 * Constructor taking all parameters.
	 * 
	 * @param ellipsoid
	 * @param cm is the central meridian.
	 * @param lat is the latitude of origin.
	 * @param fe is the false easting.
	 * @param fn is the false northing.
	 * @throws ValidationException
	 */
	public Polyconic(Ellipsoid ellipsoid, double cm, double lat, double fe, double fn) throws ValidationException {
		// Sets the parameters directly and calls init, so the instance is ready to project on
		// return.
		_ellipsoid = ellipsoid;
		originLatitude = lat;
		centralMeridian = cm;
		falseEasting = fe;
		falseNorthing = fn;
		init();
	}
    
    
    
    Polyconic() {
    }

}
