package com.esri.mo.cs.geod;

/**
 * The Winkel Tripel projection.
 * <p>
 * The forward formulas combine a Plate Carree term, scaled by the cosine of
 * the standard parallel, with an Aitoff term. Parameters: central meridian,
 * standard parallel, false easting, false northing.
 * </p>
 */

public class WinkelTripel extends GenericProjection {
	private double falseEasting;
	private double falseNorthing;
	private double centralMeridian;
	private double standardParallel;
	/**
	 * Set only in init(), and both projection directions read it.
	 */
	private double cosStandardParallel;

	
	
    WinkelTripel()
    {
    }
    
    public WinkelTripel(ProjectionSchema cs, GeodeticRow gr, int index) throws InvalidRowDataException
    {
        super(cs, gr, index);
        loadValues();
    }
    
    public WinkelTripel(Unit angularUnit, Unit linearUnit, String[] params, int index,
					ProjectionSchema cs) throws InvalidDataException
	{
		super(angularUnit, linearUnit, params, index, cs);
        loadValues();
	}

    private void loadValues()
    {
        // Slots 2 to 5 must hold Double objects; any other type throws ClassCastException.
        Object[] os = getValues();
        centralMeridian = ((Double)os[2]).doubleValue();
        standardParallel = ((Double)os[3]).doubleValue();
        falseEasting = ((Double)os[4]).doubleValue();
        falseNorthing = ((Double)os[5]).doubleValue();
    }
    

	
	public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] values, int index)
								throws InvalidDataException
	{
		return new WinkelTripel(angularUnit, linearUnit, values, index, getSchema());
	}
	
	/**
	 * Returns the clone of this object
	 *
	 * @return java.lang.Object
	 */	
	public Object clone() {
		WinkelTripel clone = null;
		clone = (WinkelTripel)super.clone();
		clone.centralMeridian = centralMeridian;
		clone.standardParallel = standardParallel;
		clone.falseNorthing = falseNorthing;
		clone.falseEasting = falseEasting;	
		try{
			// init also recomputes cosStandardParallel, which is not copied directly.
			clone.init();
		}
		catch (ValidationException e){
		}		
		return clone;
	}

	public GeodeticObject createObject(GeodeticRow row, int index) throws InvalidRowDataException
	{
		return new WinkelTripel(getSchema(), row, index);
	}

	/**
	 * The WinkelTripel constructor allows the user to explicity set the ellipsoid and parameters.
	 *
     * @param ellipsoid The intended ellipsoid
     * @param centralMeridian Central meridian of the planar coordinate system in radians.
     * @param standardParallel Standard parallel of the planar coordinate system in radians.
     * @param falseEasting False easting of the planar coordinate system.
     * @param falseNorthing False northing of the planar coordinate system.
	 */
	public WinkelTripel(
		Ellipsoid ellipsoid,
		double centralMeridian,
		double standardParallel,
		double falseEasting,
		double falseNorthing)
		throws ValidationException {
		
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		this.standardParallel = standardParallel;
		_ellipsoid = ellipsoid;
		// init computes cosStandardParallel, so it must run after standardParallel is set.
		init();
	}
	/**
	 * Initialize the projection object.
	 */
	public void init() throws ValidationException {
		//  - this method sets the horizon for the projection
		makeHorizon(
			centralMeridian,
			-Math.PI / 2.0,
			Math.PI / 2.0);

		cosStandardParallel = Math.cos(standardParallel);
	}
	/**
	 * X/Y => Longitude/Latitude // will do iteration
	 */
	public void toGeographic(Point3D P) throws CalculationException {
		try{		
			double x = P.x;
			double y = P.y;
			double dx;
			double dy;
			// The first guess inverts only the Plate Carree part, and each pass adds the residual
			// scaled the same way. It stops when both residuals are at most 1e-12 or after 50
			// passes, returning the last estimate without error. P is overwritten on every pass,
			// and any exception becomes CalculationException.
			double D = x/(cosStandardParallel * _ellipsoid.getRadius()), fi = y/_ellipsoid.getRadius();
			int li = 0;
			// Refine the estimate with the forward projection until it reproduces x/y.
			do {
				P.x = D;
				P.y = fi;
				fromGeographic(P);
				dx = x - P.x;
				dy = y - P.y;
				D += dx/(cosStandardParallel * _ellipsoid.getRadius());
				fi += dy/_ellipsoid.getRadius();
				li++;
			} while (
				(Math.abs(dx) > .000000000001
					|| Math.abs(dy) > .000000000001)
					&& li < 50);
			P.x = D;
			P.y = fi;
		}
		catch(Exception e){
			throw new CalculationException();	
		}
	}
	/**
	 * Longitude/Latitude => X/Y
	 */
	public void fromGeographic(Point3D P) throws CalculationException {
		try{	
			// The difference is shifted by 2*PI at most once, so only values within one extra turn
			// are brought back.
			double dLongitude = P.x - centralMeridian;
			// Bring the longitude difference back into about -PI..PI.
			if (dLongitude > 3.141592653589893) {
				dLongitude -= 2.0 * Math.PI;
			}
			if (dLongitude < -3.141592653589893) {
				dLongitude += 2.0 * Math.PI;
			}

			// Half the longitude difference feeds the Aitoff term; the Plate Carree term takes the
			// whole difference.
			double y2 = 0.5 * dLongitude;
			double sinY2 = Math.sin(y2);
			// At a pole tan(latitude) is unbounded, so only the linear terms are used: x =
			// R*cos(standardParallel)*dLongitude/2 and y = R*latitude.
			if (Utilities.angleIsZero(
				Math.abs(P.y) - Math.PI / 2.0)) {
				// Latitude at a pole.
				P.x = 0.5 * _ellipsoid.getRadius() * cosStandardParallel * dLongitude;
				P.y = _ellipsoid.getRadius() * P.y;
				P.x = P.x + falseEasting;
				P.y = P.y + falseNorthing;
				return;
			}

			double tanA = Math.tan(P.y);
			double D = Math.sqrt(sinY2 * sinY2 + tanA * tanA);
			// D is near zero only when both the longitude difference and the latitude are near
			// zero. Such a point maps to the false origin, which avoids dividing by D.
			if (Math.abs(D)<0.000000000001) {
				P.x = 0.0;
				P.y = 0.0;
				P.x = P.x + falseEasting;
				P.y = P.y + falseNorthing;
				return;
			}
			double C = Math.acos
				((Math.cos(P.y) * Math.cos(y2)));
			P.x = 0.5 * _ellipsoid.getRadius()*((cosStandardParallel * dLongitude)+(2 * C * sinY2 / D));
			// Example: on the central meridian at latitude 0.5, sinY2 = 0, D = tan(0.5) and C =
			// 0.5, so x = 0 and y = 0.5*R*(0.5 + 0.5) = 0.5*R.
			P.y = 0.5 * _ellipsoid.getRadius()*(P.y + C * tanA / D);
			P.x = P.x + falseEasting;
			P.y = P.y + falseNorthing;		
		}
		catch(Exception e){
			throw new CalculationException();
		}
	}
}
