/*
 * Projects points between geographic radians and plane coordinates on a sphere of the ellipsoid's
 * radius, using two reference points plus a false easting and northing read from row positions 2
 * to 7. The coordinate constructor and clone call init, which caches the sines and cosines of both
 * latitudes, the central angle _cPoint between the points and the offset _POffset, and builds the
 * horizon. Both transforms read those cached values, so init must run again after any parameter
 * changes before points are transformed.
 */
package com.esri.mo.cs.geod;

/**
The Two Point Equidistant projection on a sphere, defined by two projection points.
*/
public class TwoPointEquidistant extends GenericProjection{

	TwoPointEquidistant()
	{
		
	}
	
	public TwoPointEquidistant(ProjectionSchema schema,GeodeticRow row, int row_id) throws InvalidRowDataException
	{
			super(schema,row,row_id);
			readParameters();
	}
	
	public TwoPointEquidistant(Unit preferredGeographicUnit, Unit preferredProjectedUnit, String[] values, int row_id, ProjectionSchema schema) throws InvalidDataException
	{
		super(preferredGeographicUnit,preferredProjectedUnit,values, row_id, schema);
		readParameters();
	}
	
	private void readParameters()
	{
		// These positions must match the ones assignValues writes back, so a row that is read and
		// then written keeps each parameter in its own slot.
		_latitude1=getValue(2);
		_longitude1=getValue(3);
		_latitude2=getValue(4);
		_longitude2=getValue(5);	
		_falseEasting=getValue(6);
		_falseNorthing=getValue(7);
	}
	
	protected void assignValues()
	{
		super.assignValues();
		setValue(2, _latitude1);
		setValue(3, _longitude1);
		setValue(4, _latitude2);
		setValue(5, _longitude2);
		setValue(6, _falseEasting);
		setValue(7, _falseNorthing);
	}
	
	public GeodeticObject createObject(Unit preferredGeographicUnit, Unit preferredProjectedUnit, String[] values, int row_id) throws InvalidDataException
	{
		return new TwoPointEquidistant(preferredGeographicUnit,preferredProjectedUnit,values, row_id, getSchema());
	}
	
	public Object clone()
	{
		TwoPointEquidistant copy=(TwoPointEquidistant)super.clone();
		// Only the six parameters are copied; init then rebuilds the cached terms and the horizon
		// from them, and a ValidationException from init is dropped so the copy is returned
		// anyway.
		copy._longitude1=_longitude1;
		copy._latitude1=_latitude1;
		copy._longitude2=_longitude2;
		copy._latitude2=_latitude2;
		copy._falseNorthing=_falseNorthing;
		copy._falseEasting=_falseEasting;
		try{
			copy.init();
		}catch(ValidationException e){}
		return copy;
	}
	
	public GeodeticObject createObject(GeodeticRow row,int row_id) throws InvalidRowDataException
	{
		return new TwoPointEquidistant(getSchema(),row,row_id);
	}    
	
	/** @param ellipsoid input value.
	 *  @param longitude1 input value.
	 *	@param latitude1 input value.
	 *	@param longitude2 input value.
	 *	@param latitude2 input value.
	 * 	@param falseEasting input value.
	 * 	@param falseNorthing input value.
	 *	 @throws ValidationException in the event that the validation of the data failed.
	 **/	
	public TwoPointEquidistant (Ellipsoid ellipsoid, double longitude1,double latitude1,double longitude2,double latitude2,double falseEasting,double falseNorthing) throws ValidationException
	{
		_ellipsoid=ellipsoid;
		_falseEasting=falseEasting;
		_falseNorthing=falseNorthing;
		_longitude1=longitude1;
		_longitude2=longitude2;
		_latitude1=latitude1;
		_latitude2=latitude2;
		init();
	}

	/** Initialize or reinitialize the projection.
	@throws ValidationException thrown if the projection is unable to initialize. */
	public void init() throws ValidationException{

		_sinLatitude1=Math.sin(_latitude1);
		_cosLatitude1=Math.cos(_latitude1);
		_sinLatitude2=Math.sin(_latitude2);	
		_cosLatitude2=Math.cos(_latitude2);

		// Spherical law of cosines for the two reference points; for example, latitudes 0 and
		// longitudes 0 and π/2 give 0 + 1·1·cos(π/2) = 0, so acos makes _cPoint = π/2.
		_cPoint=_sinLatitude1*_sinLatitude2+_cosLatitude1*_cosLatitude2*Math.cos(Utilities.longitude180(_longitude2-_longitude1));

		// Rounding can push the cosine just past ±1, where Math.acos would return NaN.
		if (_cPoint>1) 
			_cPoint=1; 
		else if (_cPoint<-1) 
			_cPoint=-1;

		_cPoint=Math.acos(_cPoint);	

		// _POffset is added back to the longitude at the end of toGeographic and is passed to
		// makeHorizon together with latitude limits of ±π/2.
		_POffset=Math.atan2( _cosLatitude1*_sinLatitude2*Math.cos(_longitude1)-_sinLatitude1*_cosLatitude2*Math.cos(_longitude2),
							 _sinLatitude1*_cosLatitude2*Math.sin(_longitude2)-_cosLatitude1*_sinLatitude2*Math.sin(_longitude1));
		makeHorizon(_POffset, (-Utilities.PI_OVER_2), (Utilities.PI_OVER_2));
	}


		
	 /** Calculate geographic coordinates and replaces the point's projected coordinates.
       @param point input and output value.
       @throws CalculationException  in the event of a calculation error.*/
	public void toGeographic(Point3D point) throws CalculationException{
	   
	   double gamma1;
	   double gamma2;
	   double cs;
	   double b;
	   double sP;
	   double cP;
	   double psi;
	   
		// False offsets are removed and the plane values divided by the radius, so gamma1 and
		// gamma2 become distances in radians from the points (-_cPoint/2, 0) and (_cPoint/2, 0).
		point.y-=_falseNorthing;
		point.x-=_falseEasting;
		
		cs=Utilities.longitude180(_longitude2-_longitude1);
		sP=Math.sin(cs);
		cP=Math.cos(cs);
		b=Math.tan(_cPoint/2);
		// cs is reused: here it holds the radius, further down the sum of cosines and then clamped
		// cosines.
		cs=_ellipsoid.getRadius();

		point.x/=cs;
		point.y/=cs;
		gamma1 =Math.sqrt(point.y*point.y+(point.x+_cPoint/2)*(point.x+_cPoint/2));
		gamma2 =Math.sqrt(point.y*point.y+(point.x-_cPoint/2)*(point.x-_cPoint/2));
		
		cs=Math.cos(gamma1);
		double d=Math.cos(gamma2);
		cs+=d;
		d=Math.cos(gamma1)-d;
		// psi comes from the difference and the b-scaled sum of the two distances' cosines; the
		// length of that same pair over 2·sin(_cPoint/2), clamped to [-1, 1], gives the angle d,
		// whose sign follows point.y.
		psi=-Math.atan2(d,cs*b);
		d=Math.sqrt(d*d+(cs*b)*(cs*b))/ (2*Math.sin(_cPoint/2));	
		cs=d>1 ? 1 : (d<-1 ? -1 : d);	   
		d= point.y>=0 ? Math.acos(cs) : -Math.acos(cs);
		 			   			
		// From here on only the reference points are used: b is an angle between them, alpha is
		// derived from it, and gamma1 recomputes the same central angle as _cPoint.
		b=Math.atan2(_cosLatitude2*sP,_cosLatitude1*_sinLatitude2-_sinLatitude1*_cosLatitude2*cP);
		
		cs=_cosLatitude1*Math.sin(b);
		double alpha =Math.asin(cs>1 ? 1 : (cs<-1 ? -1 : cs));
		
	    cs=_sinLatitude1*_sinLatitude2+_cosLatitude1*_cosLatitude2*cP;
		gamma1 =Math.acos(cs>1 ? 1 : (cs<-1 ? -1 : cs));	
		
		gamma2=Math.atan2(_cosLatitude1*Math.cos(b),_sinLatitude1);
		gamma2=Utilities.longitude180(gamma2-gamma1/2);
		sP=Math.sin(d);
		cP=Math.cos(d);
		cs=(Math.sin(alpha)*sP+Math.cos(alpha)*cP*Math.cos(psi-gamma2));

		cs=cs>1 ? 1:(cs<-1?-1:cs);
		// Latitude is written to point.y; longitude gets _POffset added and is wrapped by
		// longitude180, all in radians.
		point.y=Math.asin(cs);
		point.x=Math.atan2(cP*Math.sin(psi-gamma2),Math.sin(alpha)*cP*Math.cos(psi-gamma2)-Math.cos(alpha)*sP);
		point.x=Utilities.longitude180(point.x+_POffset);
   }
   
	 /** Calculates projected coordinates and replaces the point's geographic coordinates.
       @param point input and output value.
       @throws CalculationException  in the event of a calculation error.*/
	public void fromGeographic(Point3D point) throws CalculationException{
	   
	   double alpha1;
	   double alpha2;
	   double theta;
	   double cs;
	   double h;
	   double cPoint;
	
		theta = point.x;		
		cs=Math.sin(point.y);
		h=Math.cos(point.y);
		// alpha1 and alpha2 are the central angles from the input point to each reference point,
		// clamped before acos as in init.
		alpha1=_sinLatitude1*cs+_cosLatitude1*h*Math.cos(Utilities.longitude180(theta-_longitude1));
		alpha1=Math.acos(alpha1>1?1:(alpha1<-1?-1:alpha1));
	
		alpha2=_sinLatitude2*cs +_cosLatitude2*h*Math.cos(Utilities.longitude180(theta-_longitude2));
		alpha2=Math.acos(alpha2>1 ? 1:(alpha2<-1?-1:alpha2));
		cPoint=_cPoint;
		// When the reference points coincide, _cPoint is near zero and a tiny nonzero value
		// replaces it, so the divisions by 2·cPoint below stay finite.
		if (Utilities.angleIsZero(_cPoint)) 
		{
			cPoint= (cPoint>=0) ? 1e-13:-1e-13;
		}
		
		// Only the sign of h is used, choosing whether y lands above or below the x axis.
		h=_cosLatitude1*_cosLatitude2*cs*Math.sin(Utilities.longitude180(_longitude2-_longitude1))-
		  _cosLatitude1*_sinLatitude2*h*Math.sin(Utilities.longitude180(theta-_longitude1))+
		  _sinLatitude1*_cosLatitude2*h*Math.sin(Utilities.longitude180(theta-_longitude2));
		cs=_ellipsoid.getRadius();

		// Worked case: radius 1, cPoint = π/2, alpha1 = π/2, alpha2 = 0 gives x = (π/2)²/π = π/4.
		point.x=_falseEasting +  cs*(alpha1-alpha2)*(alpha1+alpha2)/(2*cPoint);
		
		// With that same case the first factor is zero, so y = 0. The absolute value keeps a
		// slightly negative product from rounding away from Math.sqrt, which would return NaN for
		// it.
		cs=(-cPoint+alpha1-alpha2)*(-cPoint-alpha1+alpha2)*(-cPoint+alpha1+alpha2)*(cPoint+alpha1+alpha2);
		if (cs<0) cs=-cs;
		point.y = _falseNorthing+Utilities.signum(h)*_ellipsoid.getRadius()*Math.sqrt(cs)/(2*cPoint);			    			
   }		
   
   /**
    * Angles in radians, read by init and by both transforms.
    */
   private double _longitude1;
   private double _latitude1;
   private double _longitude2;
   private double _latitude2;
   private double _falseEasting;
   private double _falseNorthing;
  
   /**
    * Cached by init and stale until init runs again after the latitudes change.
    */
   private double _sinLatitude1;
   private double _cosLatitude1;
   private double _sinLatitude2;
   private double _cosLatitude2;
    
   /**
    * _cPoint lies in [0, π], since it comes from Math.acos.
    */
   private double _cPoint;
   private double _POffset;
		
    
	public static void main(String args[])
	{
		try{
			// Round trip on a unit sphere: projects (-75°, -50°), prints the plane result, then
			// inverts it and prints degrees for comparison with the input.
			TwoPointEquidistant c=new TwoPointEquidistant(new Ellipsoid(1,0),Utilities.decimalDegreesToRadians(-90),Utilities.decimalDegreesToRadians(-10),
				Utilities.decimalDegreesToRadians(0),Utilities.decimalDegreesToRadians(10),0,0);
			Point3D p=new Point3D(Utilities.decimalDegreesToRadians(-75),Utilities.decimalDegreesToRadians(-50),0);
			c.fromGeographic(p);		
			
			System.out.println(p.x+","+p.y);
			c.toGeographic(p);
			System.out.println(Utilities.radiansToDecimalDegrees(p.x)+", "+Utilities.radiansToDecimalDegrees(p.y));
		}catch(Exception e){}
	}	
}
