package com.esri.mo.cs.geod;

/**
The Van der Grinten I projection is an Arbitrary projection.  This is not a conformal or equal area projection.
*/
public class VanDerGrinten1 extends GenericProjection{

	VanDerGrinten1()
	{
		
	}
	
	public VanDerGrinten1(ProjectionSchema schema,GeodeticRow row, int row_id) throws InvalidRowDataException
	{
			super(schema,row,row_id);
			readParameters();
	}
	
	public VanDerGrinten1(Unit preferredGeographicUnit, Unit preferredProjectedUnit, String[] values, int row_id, ProjectionSchema schema) throws InvalidDataException
	{
		super(preferredGeographicUnit,preferredProjectedUnit,values, row_id, schema);
		readParameters();
	}
	
	/**
	 * Schema columns 2 to 4. assignValues must write the same columns back.
	 */
	private void readParameters()
	{
		_centralMeridian=getValue(2);
		_falseEasting=getValue(3);
		_falseNorthing=getValue(4);
	}
	
	protected void assignValues()
	{
		super.assignValues();
		setValue(2, _centralMeridian);
		setValue(3, _falseEasting);
		setValue(4, _falseNorthing);
	}
	
	public GeodeticObject createObject(Unit preferredGeographicUnit, Unit preferredProjectedUnit, String[] values, int row_id) throws InvalidDataException
	{
		return new VanDerGrinten1(preferredGeographicUnit,preferredProjectedUnit,values, row_id, getSchema());
	}
	
	public Object clone()
	{
		VanDerGrinten1 copy=(VanDerGrinten1)super.clone();
		copy._centralMeridian=_centralMeridian;		
		copy._falseNorthing=_falseNorthing;
		copy._falseEasting=_falseEasting;
		try{
			// Rebuilds the horizon for the copy. A ValidationException is ignored.
			copy.init();
		}catch(ValidationException e){}
		return copy;
	}
	
	public GeodeticObject createObject(GeodeticRow row,int row_id) throws InvalidRowDataException
	{
		return new VanDerGrinten1(getSchema(),row,row_id);
	}    
	
	/** @param ellipsoid input value.
	 *  @param _centralMeridian input value.
	 * 	@param falseEasting input value.
	 * 	@param falseNorthing input value.
	 *	 @throws ValidationException in the event that the validation of the data failed.
	 **/	
	public VanDerGrinten1 (Ellipsoid ellipsoid, double _centralMeridian,double falseEasting,double falseNorthing) throws ValidationException{
			
		_ellipsoid=ellipsoid;
		_falseEasting=falseEasting;
		_falseNorthing=falseNorthing;
		this._centralMeridian=_centralMeridian;
		init();
	}

	/** Initialize or reinitialize the projection.
	@throws ValidationException thrown if the projection is unable to initialize. */
	public void init() throws ValidationException{
		// The horizon is centred on the central meridian and spans all latitudes.
		makeHorizon(_centralMeridian,(-Utilities.PI_OVER_2), Utilities.PI_OVER_2);
	}

		
	 /** Calculate geographic coordinates and replaces the point's projected coordinates.
       @param point input and output value.
       @throws CalculationException  in the event of a calculation error.*/
	public void toGeographic(Point3D point) throws CalculationException{
        try{
        	double x, xc, yc, c1, c2, c3, d2, a1, m1;
		
			point.y -=_falseNorthing;
			point.x -=_falseEasting;

			// Dividing by πR puts the bounding circle at radius 1 in these units.
			xc = point.x/(Math.PI * _ellipsoid.getRadius());
			yc = point.y/(Math.PI * _ellipsoid.getRadius());	
						
			c1 =  xc;
			c1 = c1 * c1;
			c2 =  yc;
			c2 = c2 * c2;
			c3 =  c1 + c2;
			a1 =  -Math.abs(yc) * (1+c3);
			m1 = a1 - 2*c2 + c1;
			d2 =  a1 * (-2) + 1 + 2 * c2 + c3 * c3;
			
			double a2 = m1 * m1 * m1;
			double b1 = 2 * a2 / (d2 * d2 * d2) - 9 * a1 * m1 / (d2 * d2);		
			double a22 = (a1 - m1 * m1 / (3*d2)) / d2;
			double c0 = b1 / 27 + c2 / d2;
			// The latitude is a root of a cubic solved in trigonometric form. The root is picked
			// through cos(m + π/3).
			double c22 = 2 * Math.sqrt(-a22/3);				
			double m = 0.3333333333333333*Math.acos(3*c0/(a22*c22));										
			
			// a1 used |yc|, so the sign of y is restored here.
			point.y = Utilities.signum(point.y) * Math.PI * (- c22 * Math.cos(m + Utilities.PI_OVER_3) - m1 / (3*d2));			
			
			// On the central meridian the longitude formula would divide by xc ≈ 0, so the central
			// meridian is used directly.
			if (Math.abs(xc) < 1.0e-10) {					
				point.x = _centralMeridian;
				if (ValidationException.traceFlag==0)
					return;
			}
			
			x = Math.sqrt(1+2*(c1-c2)+c3*c3);
					
			// The longitude is not rewrapped after the central meridian is added.
			point.x = _centralMeridian + Math.PI * (c3 - 1 + x) / (xc * 2);			
			
		} catch (Exception e) {
            throw new CalculationException();
        }
	}
	    
	 /** Calculates projected coordinates and replaces the point's geographic coordinates.
       @param point input and output value.
       @throws CalculationException  in the event of a calculation error.*/
	public void fromGeographic(Point3D point) throws CalculationException{
		double theta, suby, k, th1, c1, g, p2, max, c2, p2Squared, denominator;
		int trace = ValidationException.traceFlag;
		
		try{
			
			theta = Utilities.longitude180 (point.x - _centralMeridian);
			
			// sin θ = |2φ/π|. It is clamped so that a latitude just past a pole does not make asin
			// return NaN.
			max = Math.abs((2 * point.y/Math.PI));
			
			if (max > 1) max = 1;
			
			suby = Math.asin(max);
			
			c1  = Math.sin(suby);
		
			c2  = Math.cos(suby);	
			
			// On the equator the projection is linear in longitude: x = R·Δλ.
			if (Utilities.angleIsZero(point.y)) {
				point.y = 0;
				point.x = _ellipsoid.getRadius()*theta;		
				
				if (trace==0) {
					point.x += _falseEasting;
					point.y += _falseNorthing;
					return;
				}		
			}
			// On the central meridian or at a pole, x is 0 and y = πR·tan(θ/2). At a pole θ = π/2,
			// so y = ±πR.
			if(Utilities.angleIsZero(theta)||(Utilities.angleIsZero(Math.abs(point.y)-Utilities.PI_OVER_2))){
				point.x = 0;
			
				point.y = Utilities.signum(point.y) * Math.abs(Math.PI * _ellipsoid.getRadius() * Math.tan(suby/2));
				
				if (trace==0)
				{
					point.x += _falseEasting;
					point.y += _falseNorthing;
					return;
				}
			}
									
			// A = ½|π/Δλ - Δλ/π|. Next, k is G = cos θ/(sin θ + cos θ - 1), and c1 becomes P =
			// G(2/sin θ - 1).
			p2 = 0.5 * Math.abs((Math.PI/theta)-(theta /Math.PI));			
			
			k = c2 / (c1 + c2 - 1);
			th1= k + p2 * p2;
			c1 = k * (2 / c1 - 1);
			g  = c1 * c1;
			p2Squared = p2 * p2;
			denominator = g + p2Squared;
			c2=  k-g;
			
			max = p2Squared * c2 * c2 - denominator * (k * k-g);
			// The formulas give magnitudes. The signs come from Δλ and from the latitude.
			point.x = Utilities.signum(theta) * Math.PI * _ellipsoid.getRadius()*(p2*c2+Math.sqrt(max)) / denominator;
			point.y = Utilities.signum(point.y) * Math.PI * _ellipsoid.getRadius()*(c1*th1-p2*Math.sqrt((p2Squared+1)*denominator-th1*th1))/denominator;						
								
			point.x += _falseEasting;
			point.y += _falseNorthing;
			
		} catch (Exception e) {
            throw new CalculationException();
        }		
	}
	
	private double _falseEasting;
	private double _falseNorthing;
	private double _centralMeridian;
}
