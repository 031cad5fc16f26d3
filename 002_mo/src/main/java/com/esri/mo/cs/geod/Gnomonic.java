package com.esri.mo.cs.geod;

/**
 * Implements the Gnomonic Projection.
 */
/*
<gnomonic> ::= <gnomonic name> <coord sys> <central meridian> <latitude of origin> <false easting> <false northing>
*/
public class Gnomonic extends GenericProjection {
	
	Gnomonic() {}

	/**
	* Create an object from a GeodeticRow, and attribute offset
	* @param row Source row, format depends on db definition
	* @param offset Initial creation offset in the row
	*/
	public Gnomonic(ProjectionSchema schema, GeodeticRow row, int offset) throws InvalidRowDataException {
		super(schema,row,offset);
		loadParameters();		
	}
	
	public Gnomonic(Unit angularUnit, Unit linearUnit,String[] fields, int offset, ProjectionSchema schema) throws InvalidDataException {
		super(angularUnit,linearUnit,fields,offset,schema);
		loadParameters();		
	} 	
	
	/**
	 * Slots 2 to 5 hold central meridian, latitude of origin, false easting and false northing.
	 * assignValues writes them back to the same slots.
	 */
	private void loadParameters(){
		_lonc = getValue(2);			
		_lat0 = getValue(3);
		_x0 = getValue(4);
		_y0 = getValue(5);					
	}
	
	protected void assignValues(){
		super.assignValues();
		setValue(2, _lonc);			
		setValue(3, _lat0);
		setValue(4, _x0);
		setValue(5, _y0);			
	}		
	
	public GeodeticObject createObject( 
		Unit angularUnit, 
		Unit linearUnit,
		String[] fields, 
		int offset
	) throws InvalidDataException{
		return new Gnomonic(angularUnit,linearUnit,fields,offset,getSchema());
	}		
	
   /**
    * clone the projection and re-initialize it
    */
   public Object clone() {
	// init must run after the copy, because it recomputes the cached sine and cosine of _lat0.
	Gnomonic copy = (Gnomonic)super.clone();
	copy._lat0 = this._lat0;
	copy._lonc = this._lonc;
	copy._x0 = this._x0;
	copy._y0 = this._y0;
	try {
		copy.init();
	}
	catch(ValidationException e){}
	return copy;
   }


	public GeodeticObject createObject(GeodeticRow row, int offset) throws InvalidRowDataException {
		return new Gnomonic(
			getSchema(), row, offset
		);
	}
	

	public Gnomonic(Ellipsoid ellipsoid, double lon_0, double lat_0, double falseEasting, double falseNorthing)
	throws ValidationException {		
		_ellipsoid = ellipsoid;
		_x0 = falseEasting;
		_y0 = falseNorthing;				
		_lonc = lon_0;
		_lat0 = lat_0;
		init();	
	}
	
	public void init() throws ValidationException{
		_cosLat0 = Math.cos(_lat0);
		_sinLat0 = Math.sin(_lat0);			
		
		// horizon: 60 degrees around the latitude of origin, 72 degrees around the central meridian
		double maxLat = _lat0 + Utilities.PI_OVER_3;
		double minLat = _lat0 - Utilities.PI_OVER_3;		
		makeHorizon(_lonc - 1.2566370614359172,_lonc + 1.2566370614359172,minLat,maxLat);

	}
	
	
   /**
    * Forward projection (GDC to rectangular), accepts angles in radians, return values are in map units.
    * This function projects a single point from geographic coordinates to planar Cartesian
    * coordinates.
    */		
	public void fromGeographic(Point3D point) throws CalculationException {				
		double dellam = point.x - _lonc;

		double p = Math.sin(point.y); // sine of latitude of point
		double q = Math.cos(point.y); // cosine of latitude of point
		double cdlam = Math.cos(dellam);

		// cosc is the cosine of the angular distance from the center. At 90° or more the point has
		// no image, so both coordinates are pushed 1e30 out. For example, center 0°,0° and point
		// 90°,0° give cosc = 0.
		double cosc = _sinLat0 * p + _cosLat0 * q * cdlam;	
		// if the result is less than (approximately) zero
		if ( cosc < 1.0E-12) {
						point.x = _x0 + 1.0e30 ;
						point.y = _y0 + 1.0e30 ;
						return;	
		}
		
		// Inverted once so that both outputs below multiply instead of divide.
		cosc = 1.0 / cosc;
		
		point.x = _x0 + _ellipsoid.getRadius() * cosc * q * Math.sin(dellam);
		point.y = _y0 + _ellipsoid.getRadius() * cosc * (_cosLat0 * p - _sinLat0 * q * cdlam);		
		

				
	}

	
   /**
    * Inverse projection (rectangular to GDC), accepts linear values in map units, all return values
    * are angles in radians.
    * This function projects a single point from planar Cartesian coordinates to geographic
    * coordinates.
    */		
	public void toGeographic(Point3D point) throws CalculationException {
		
			point.y -= _y0;
			point.x -= _x0;
		
		  // A point at the false origin maps straight to the center, which also avoids dividing by
		  // rho below.
		  double rho = Math.sqrt(point.x*point.x + point.y*point.y );
		  // is it close to the origin?		
		  if (Math.abs(rho) < 1.0e-13) {
		
			 	point.y = _lat0;		
				point.x = _lonc;
			 return;
		
		  } else {
			  // c is the angular distance from the center, with tan c = rho / R.
			  double c = Math.atan2(rho,_ellipsoid.getRadius() );
			  double cosc = Math.cos(c);
			  double sinc = Math.sin(c);		
			  point.x = _lonc + Math.atan2(point.x * sinc, rho * _cosLat0 * cosc - point.y * _sinLat0 * sinc);
			  point.x = Utilities.angle180(point.x);			  
			  point.y = Math.asin(cosc * _sinLat0 + point.y * sinc * _cosLat0/rho);
		  }

		  return;		
	}
	
	
	private double _lonc;
	private double _lat0;	
	private double _x0;
	private double _y0;
	private double _cosLat0;
	private double _sinLat0;
}
