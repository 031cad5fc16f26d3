package com.esri.mo.cs.geod;

/**
 * Implements the Oblique Mercator projection.
 */
/*
<oblique mercator> ::= <oblique mercator name> <coord sys> <center longitude> <center latitude> <azimuth> <angle from rectified to skew grid> <scale factor> <false easting> <false northing>
*/
public class HotineObliqueMercator extends GenericProjection {
	
	HotineObliqueMercator() {}

	/**
	 * Create an object from a GeodeticRow, and attribute offset
	 * @param row Source row, format depends on db definition
	 * @param offset Initial creation offset in the row
	 */
	public HotineObliqueMercator(ProjectionSchema schema, GeodeticRow row, int offset)
	throws InvalidRowDataException {
		super(schema,row,offset);
		loadParameters();		
	}

	
	public HotineObliqueMercator(Unit angularUnit, Unit linearUnit,String[] fields, int offset, ProjectionSchema schema) throws InvalidDataException {
		super(angularUnit,linearUnit,fields,offset,schema);
		loadParameters();		
	} 	
	
	
	
   /**
    * Slots 2 to 8 hold, in order, center longitude, center latitude, azimuth, rectified-to-skew
    * angle, scale factor, false easting and false northing.
    */
   private void loadParameters(){
		_lonc = getValue(2);			
		_lat0 = getValue(3);
		_azc = getValue(4);
		_rectskew = getValue(5);
		_k0 = getValue(6);
		_x0 = getValue(7);
		_y0 = getValue(8);					
	}
	
	protected void assignValues(){
		super.assignValues();
		setValue(2, _lonc);			
		setValue(3, _lat0);
		setValue(4, _azc);
		setValue(5, _rectskew);			
		setValue(6, _k0);
		setValue(7, _x0);
		setValue(8, _y0);			
	}		
	
	
	public GeodeticObject createObject( 
		Unit angularUnit, 
		Unit linearUnit,
		String[] fields, 
		int offset
	) throws InvalidDataException{
		return new HotineObliqueMercator(angularUnit,linearUnit,fields,offset,getSchema());
	}	
	
	
   /**
    * clone the projection and re-initialize it
    */
   public Object clone() {
	// init runs after the copy so that the derived coefficients and cached sines and cosines match
	// the copied parameters.
	HotineObliqueMercator copy = (HotineObliqueMercator)super.clone();
	copy._lonc = this._lonc;
	copy._azc = this._azc;
	copy._k0 = this._k0;			
	copy._lat0 = this._lat0;
	copy._x0 = this._x0;
	copy._y0 = this._y0;
	try {
		copy.init();
	}
	catch(ValidationException e){}
	return copy;
   }


	public GeodeticObject createObject(GeodeticRow row, int offset) throws InvalidRowDataException {
		return new HotineObliqueMercator(
			getSchema(), row, offset
		);
	}


	public HotineObliqueMercator(Ellipsoid ellipsoid, double lonc, double lat0, double azc, double rectskew, double k0, double x0, double y0)
	throws ValidationException {		
		_ellipsoid = ellipsoid;
		_lat0 = lat0;
		_azc = azc;
		_rectskew = rectskew;			
		_k0 = k0;
		_lonc = lonc;
		_y0 = y0;
		_x0 = x0;
		init();	
	}

	public void init() throws ValidationException{
		// Without an ellipsoid nothing is derived, and every coefficient keeps its current value
		// until init runs again with one set.
		if ( _ellipsoid == null ){
			return;
		}
		// horizon: 60 degrees around the center longitude, latitudes from -30 to 90 degrees
		makeHorizon(
			_lonc-Utilities.PI_OVER_3, 
			_lonc+Utilities.PI_OVER_3,
			-0.5235987755982989,
			Utilities.PI_OVER_2					
		);
			
		
    /* Calculate the coefficients. A is a scale factor.  B is   */
    /*   the ratio of a small circle on the ellipsoid, at phi0, */
    /*   to the equator radius.                                 */
      double cosphi0 = Math.cos(_lat0);			
      double denom = cosphi0 * cosphi0;
		
	  // u is a temporary variable
	  double u = 1. -  _ellipsoid.eccentricitySquared();
      
	  // On a sphere eccentricitySquared is 0, so _B is exactly 1.
	  _B = Math.sqrt( 1. +  _ellipsoid.eccentricitySquared() *  denom * denom / u);

	  u = _ellipsoid.eccentricity() * Math.sin(_lat0);
	  denom = 1. - u * u;
	
		/* Solve for the unrotated origin from the rotated origin */
		
	  _A = _ellipsoid.semiMajor() *  _B *  _k0 * Math.sqrt(1. -  _ellipsoid.eccentricitySquared()) / denom;
      double  t0 = calcT(_lat0);
      denom      = Math.sqrt(1. -  _ellipsoid.eccentricitySquared()) * _B;
      u          = cosphi0 * Math.sqrt(1. - u * u);			
			 
      double D = denom / u;

      /* Correct for the possible yielding of an imaginary root: */

      if ( D * D < 1.)  D = 1.;

      // F picks the root by the sign of the center latitude. When D was clamped to 1, F = 1 and G
      // below is 0.
      double F  = D + Utilities.signum(_lat0) * Math.sqrt( D * D - 1);

      _E  = F * Math.pow( t0, _B);
      double G  = (F - 1 / F) / 2.;

		/* Compute the rotated calculation origin */
			
      _psi0   =  Math.asin(Math.sin(_azc) / D);
      // _lon0 is the longitude of the rotated origin; when G is 0 it equals _lonc.
      _lon0     =  _lonc - Math.asin(G * Math.tan(_psi0)) / _B ;
		
     
	
	  // cache the trigonometric values
      _cospsi0    = Math.cos(_psi0);
      _sinpsi0    = Math.sin(_psi0);			
      _cosazc   = Math.cos(_azc);
      _sinazc   = Math.sin(_azc);
      _cosrectskew   = Math.cos(_rectskew);
      _sinrectskew   = Math.sin(_rectskew);

		/* Calculate the u value for the (east/west) offset */

      if ( Utilities.angleIsZero(Math.abs(_lat0) - Utilities.PI_OVER_2)) {
			/* omerc type A version  */
			_uc = _A * (_lonc - _lon0);
		}
		else {		
			/* omerc type B	version */
			_uc =  _A / _B  * Math.atan(
					Math.sqrt(D * D -  1) / (_cosazc)
			) *  Utilities.signum(_lat0);
	
		}	
	}
	
	/**
	 * Returns the offset added to the rotated v coordinate in toGeographic.
	 */
	protected double getUc(){		
        return 0.0;
	}
	
	
	/**
	 * Inverse projection (rectangular to GDC), accepts linear values in map units,
	 * return values are angles in radians.
	 */
	public void toGeographic(Point3D point) throws CalculationException {	
  		double  v;
		double  x, y;
		double  eup;
	
		
		/* Subtract the false easting/northing */

		x  = point.x - _x0;
		y  = point.y - _y0;

		/* Rotate about the rectified skew parameter */

		double xr = x * _cosrectskew - y * _sinrectskew ;
		double yr = y * _cosrectskew + x * _sinrectskew + getUc();

       /* Calculate constant numerator term. */

      eup = Math.exp(-_B * xr / _A);
      // v and w are the sinh and cosh of -B*xr/A, both built from one exp call.
      v   = (eup - 1 / eup) / 2.;
      double w = (eup + 1 / eup) / 2.;

        double sgamp = Math.sin(_B * yr / _A);
        double up = (sgamp * _cospsi0 + v * _sinpsi0) / w;
       /* Test for the easy case of plus or minus 90 deg.. */
        if ( Math.abs(Math.abs(up) - 1) < 1.0e-13) {
          	// An |up| of 1 means a pole: latitude ±90° with longitude set to _lon0. This also
          	// keeps (1-up) from reaching zero in the division below.
          	point.y = Utilities.signum(up) * Utilities.PI_OVER_2;
			point.x = _lon0;
        	return; 
       }

	   double t = Math.pow(_E / Math.sqrt((1. + up) / (1. - up)), 1. / _B);
	   double halfEcc = _ellipsoid.eccentricity() / 2.;
	   double esinphi = _ellipsoid.eccentricity() * Math.sin(point.y);
	   double phi = Utilities.PI_OVER_2 - 2. * Math.atan(t * Math.pow((1. - esinphi) / (1. + esinphi), halfEcc));
	   double ratio = _B / _A;

	  /* Solve for the phi iteratively. */

	   double previous;
	   // Fixed-point iteration for latitude. It stops once two successive values differ by at most
	   // 1e-12 radians.
	   do
		 {
		  previous = phi;
		  esinphi = _ellipsoid.eccentricity() * Math.sin(phi);
		  phi = Utilities.PI_OVER_2 - 2. * Math.atan(t * Math.pow((1. - esinphi) / (1. + esinphi), halfEcc));
		 }
		while (Math.abs(previous - phi) > 1.0e-12);

	   point.x = _lon0 - Math.atan((v * _cospsi0 - sgamp * _sinpsi0) / Math.cos(yr * ratio)) / _B;
	   point.y = phi;
	}

	/**
	 * Forward projection (GDC to rectangular), accepts angles in radians,
	 * return values are in map units.
	 */
	public void fromGeographic(Point3D point) throws CalculationException {
		
		double u;
		double v;
		double lam;

	   // The longitude difference is wrapped by angle180 before it is scaled by _B.
	   lam = Utilities.angle180(point.x - _lon0);
	   double ts = calcT(point.y);

      //is it at the pole?

      if ( Math.abs(point.y - Utilities.PI_OVER_2) < 1e-13 )	{
		   // At the pole u follows from _psi0 alone and v from the latitude; ts is not used.
		   u = _A / _B * Math.log(Math.tan(
	       		Utilities.PI_OVER_4 - Utilities.signum(point.y) * _psi0 / 2.));
		   v = _A * point.y / _B;

		   point.x = u * _cosrectskew + v * _sinrectskew + _x0;
		   point.y = v * _cosrectskew - u * _sinrectskew + _y0;
		   return;		
      }

       /* Compute vector */

       double s   = _E / Math.pow(ts, _B);
       double d   = (s - 1 / s) / 2.;
       double w   = (s + 1 / s) / 2.;
       double sinm = Math.sin(_B * lam);
       double t	 = (- sinm * _cospsi0 + d * _sinpsi0) / w;

	
	   // No legal result ((1 - t)/(1 + t) <= 0)
	   if (Math.abs(Math.abs(t) - 1) < 1.0e-13 )  {
	      	// When |t| is 1 the log argument is 0 or unbounded, so u gets the 1e30 value instead.
	      	u = 1e30;
	   }
	   else { 
	      	u = _A * Math.log((1. - t) / (1. + t)) / (2. * _B);
	   }

     /************************************************
      *
      * If cosm = 0, the arc tangent is not defined
      *
      ************************************************/

      double m = Math.cos(_B * lam);
      
      // When cos(B*lam) is near zero the arc tangent form would divide by nearly zero, so v uses
      // the linear form A*B*lam.
      if ( Math.abs(m) < 1e-13 )
       {
   	   	v = _A * _B * lam;
      }
      else {
	      v = _A * Math.atan( (d * _cospsi0 + sinm * _sinpsi0) / m) / _B;
      }

	 
	 /* Rotation about rectification parameter */

      point.x = u * _cosrectskew + v * _sinrectskew + _x0;
      point.y = v * _cosrectskew - u * _sinrectskew + _y0;
	}
	
	protected double _lonc;
	protected double _lat0;
	protected double _x0;
	protected double _y0;
	protected double _k0;
	protected double _azc;
    protected double _rectskew;

	protected double _psi0;
	protected double _lon0;

	protected double _A;
	protected double _B;
	protected double _E;

	protected double _cospsi0;
	protected double _sinpsi0;
	protected double _cosazc;
	protected double _sinazc;
	protected double _uc;
	protected double _cosrectskew;
	protected double _sinrectskew;
	
}
