/*
 * Maps between geographic angles in radians and plane coordinates with a polar stereographic
 * projection. A sphere uses closed formulas; an ellipsoid uses a precomputed scale and an iterated
 * inverse. Parameters sit in slots 2 to 6: centre longitude, centre latitude, scale factor, false
 * easting and false northing. init must run after any change: it picks the pole from the sign of
 * _latc, sets the horizon, and on an ellipsoid mirrors a southern centre north and computes scale.
 * The transforms negate southern coordinates so the northern formulas serve both poles.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

public class PolarStereographic extends GenericProjection
{
    protected double _x0;
    protected double _y0;
    protected double _latc;
    protected double _lon0;

    protected double _k0;
    private double scale; // scale between projected distance and the t function
    /**
     * Chosen by init from the sign of _latc; both transforms branch on it.
     */
    private boolean southPole;
    // True while init has negated _lon0 and _latc for a south pole on an ellipsoid.
    private boolean mirrored;

    public String getSchemaKey() {
    	return "POLARSTEREO";
    }
    PolarStereographic(){
    	super();
    }
    protected PolarStereographic(ProjectionSchema proj, GeodeticRow dat,
									int successCode) throws InvalidRowDataException{
		super(proj,dat,successCode);
		loadParameters();
	}
	public PolarStereographic(Unit primary, Unit defaultLinear,String[] array, int successCode, ProjectionSchema thisSchema) throws InvalidDataException{
		super(primary,defaultLinear,array,successCode, thisSchema);
		loadParameters();
	}
	public GeodeticObject createObject(Unit primary, Unit defaultLinear,
											  String[] array, int successCode) throws InvalidDataException{
		return new PolarStereographic(primary,defaultLinear,array,successCode, 
										this.getSchema());
	}
	public Object clone(){
		PolarStereographic ret = null;
		ret = (PolarStereographic)super.clone();
		if(mirrored){
			// A mirrored instance first hands the copy its centre with the signs restored and
			// mirrored cleared, so the copy's own init mirrors it afresh.
			ret._lon0 = -this._lon0;
			ret._latc = -this._latc;
			ret.mirrored = false;
			if(ValidationException.debug != 0){
			ret._lon0 = this._lon0;
			ret._latc = this._latc;
			}
		}
		else{
		ret._lon0 = this._lon0;
		ret._latc = this._latc;
		}
		ret._k0 = this._k0;
		ret._y0 = this._y0;
		ret._x0 = this._x0;
		try{
		ret.init();
		}catch(ValidationException e){}
		
		

		return ret;
	}
	public GeodeticObject createObject(GeodeticRow dat, int successCode) throws InvalidRowDataException{
		
		return new PolarStereographic( this.getSchema(),dat,successCode);
	}
	private void loadParameters(){
		_lon0 = this.getValue(2);
		_latc = this.getValue(3);
		_k0 = this.getValue(4);
		_x0 = this.getValue(5);
		_y0 = this.getValue(6);
	}
	/**
	 * A mirrored centre is negated back, so the stored parameters keep the signs the caller gave.
	 */
	protected void assignValues(){
		super.assignValues();
		setValue(2,mirrored ? -_lon0 : _lon0);
		setValue(3,mirrored ? -_latc : _latc);
		setValue(4,_k0);
		setValue(5,_x0);
		setValue(6,_y0);
		
	}
    /**
     * Constructor to use to create a Polar Stereographic projection directly.
     *
     *
     */
    public PolarStereographic(Ellipsoid ellipsoid,
                              double lon0, double latc,
                              double k0,
                              double x0,
                              double y0) throws ValidationException
    {
        _ellipsoid = ellipsoid;
        _x0 = x0;
        _y0 = y0;
        _lon0 = lon0;
        _latc = latc;
        
        _k0 = k0;
        init();
    }
    /**
     * Must be called after a change in parameters
     */
    public void init() throws ValidationException{
    	if(_ellipsoid==null)
    		return;
    	// Init may run again (a new datum), so it starts from the given centre, not the mirrored one.
    	if(mirrored){
    		_latc = -_latc;
    		_lon0 = -_lon0;
    		mirrored = false;
    	}
    	if(_k0<1e-12)
    		throw new ValidationMessageException(Resource.getBundleText("PSScaleFactor"));
    	if(_latc<0.0){
    		makeHorizon(_lon0,-MathConstants.HALF_PI,0.0);
    		southPole = true;
    		if(ValidationException.debug != 0){
    			southPole = false;
    			makeHorizon(_lon0,0.0,MathConstants.HALF_PI);
    		}
    	}
    	else{
    		southPole = false;
    		makeHorizon(_lon0,0.0,MathConstants.HALF_PI);
    	}
        if (!(_ellipsoid.isSphere()))
        {
        	// A centre of latitude -1.2 and longitude 0.5 is stored as 1.2 and -0.5 with mirrored
        	// set, so calcT and the formulas below see a northern centre.
        	if(_latc<0.0){
        		_latc = -_latc;
        		_lon0 = -_lon0;
        		mirrored = true;
        	}
            double e = _ellipsoid.eccentricity();
            // For a centre at the pole, scale = 2 a k0 / sqrt((1+e)^(1+e) (1-e)^(1-e)); with e = 0
            // this reduces to 2 a k0.
            if (Math.abs(Math.abs(_latc) - MathConstants.HALF_PI) < 1e-13){
                scale = 2.0 * _ellipsoid.semiMajor()*_k0 / Math.sqrt(
                    Math.pow(1.0 + e, 1.0 + e) * Math.pow(1.0 - e, 1.0 - e));
                return;
            }
            
            // Otherwise scale = a m / t at the centre latitude, so the forward rho = scale t
            // equals a m on that parallel. A t of zero sets scale to 0 instead of dividing by it.
            double m = _ellipsoid.conformalFactorM(_latc);
						            
            double t = calcT(_latc);
            if (t==0){
            	scale = 0.0;
            	return;
            }
            
            
            
            scale = _ellipsoid.semiMajor()*m / t;
            
        }
    }
    /**
     * toGeographic
     */
	public void toGeographic(Point3D p) throws CalculationException{
		p.y = p.y - _y0;
		p.x = p.x - _x0;
		double rho =
			Math.sqrt(p.x * p.x + p.y * p.y);
		if(_ellipsoid.isSphere()){
			// On a sphere, c = 2 atan(rho / (2 R k0)) and latitude = asin(cos c), negated in the
			// south; rho = 2 R k0 gives c = pi/2 and latitude 0, the equator. The atan2 arguments
			// match the forward signs, where the north uses y = -rho cos(lon).
			double c = 2*Math.atan2(rho,(2*_ellipsoid.getRadius()*_k0));
			if(southPole){
				if(Math.abs(rho)>1e-13){
				p.x = _lon0 + Math.atan2(p.x,p.y);
				p.y = Math.asin(-Math.cos(c));
				}
				else{
					p.x = _lon0;
					p.y = -MathConstants.HALF_PI;
				}
			}
			else{
				if(Math.abs(rho)>1e-13){
				p.x = _lon0 + Math.atan2(p.x,-p.y);
				p.y = Math.asin(Math.cos(c));
				}
				else{
					p.x = _lon0;
					p.y = MathConstants.HALF_PI;
				}
			}
			
			p.x = Utilities.longitude180(p.x);
			return;
		}
		// Negation maps a southern point into the northern frame that the mirrored _lon0 and scale
		// were set up for; it is undone after the iteration.
		if(southPole){
			p.x = -p.x;
			p.y = -p.y;
		}
		

		double t = rho / scale;
		
          if (Math.abs(rho) < 1e-13){
          	p.x = _lon0;
          	if(ValidationException.debug != 0)
          		p.x = _lon0 + Math.atan2(p.x,-p.y);
          }
          else
        	p.x = _lon0 + Math.atan2(p.x,-p.y);
          if(p.x<-Math.PI)
          		p.x+=2*Math.PI;
          else
          	if(p.x>Math.PI)
          	p.x -= 2*Math.PI;

		// Fixed-point iteration chi = pi/2 - 2 atan(t ((1 - e sin chi)/(1 + e sin chi))^(e/2))
		// starts from the spherical value. It stops once a step changes chi by at most 1e-12 or
		// after 100 rounds; reaching the limit raises nothing and keeps the last value.
		final int MAX_ITER = 100;

		// initial guess
		double chi = MathConstants.HALF_PI - 2.0 * Math.atan(t);
		int i = 0;
		double priorRlat;
		do
		{
			i++;
			priorRlat = chi;
			double sinchi = _ellipsoid.eccentricity() * Math.sin(chi);
			chi = MathConstants.HALF_PI - 2.0 * Math.atan(t
					* Math.pow((1.0 - sinchi) / (1.0 + sinchi), (_ellipsoid.eccentricity()) / 2.0));

		} while (((Math.abs(chi - priorRlat) > 1e-12)) && (i < MAX_ITER));

		p.y = chi;
		if(southPole){
			p.x = -p.x;
			p.y = -p.y;
		}
	}
	/**
	 * Forward transformation
	 *
	 */
	public void fromGeographic(Point3D p) throws CalculationException{
		double t, rho;
		// On a sphere, latitudes on the far side of the equator are clamped to 0, psi = pi/4 -
		// lat/2 in the north or pi/4 + lat/2 in the south, and rho = 2 R k0 tan(psi). The north
		// pole gives psi = 0 and rho = 0; the equator gives psi = pi/4 and rho = 2 R k0.
		if(_ellipsoid.isSphere()){
			double sign = 1.0;
			double psi;
			double R2 = 2*_ellipsoid.getRadius()*_k0;
			if(southPole){
				if(p.y>0.0)
					p.y = 0.0;
				psi = (MathConstants.QRTR_PI + p.y/2);
				
			}
			else{
				sign = -1.0;
				if(p.y<0.0)
					p.y = 0.0;
				psi = (MathConstants.QRTR_PI - p.y/2);
			}
			if(Utilities.angleIsHalfPi(Math.abs(psi))){
				p.x = 0.0;
				p.y = 0.0;
				p.x += _x0;
				p.y += _y0;
				return;
			}
			rho = R2*Math.tan(psi);
			double lon =
				Utilities.longitude180(p.x - _lon0);
			p.x = rho*Math.sin(lon);
			p.y = sign*rho*Math.cos(lon);
			p.x += _x0;
			p.y += _y0;
			return;
			
		}
		// The same clamp as the sphere case applies. Southern points are then negated into the
		// mirrored northern frame, and the result is negated back before the false origin is
		// added.
		if(southPole){
		/**
		 * If southPole, negate both coordinates
		 */
			if(p.y>0.0)
				p.y = 0.0;
			p.x = -p.x;
			p.y = -p.y;
		}
		else
			if(p.y<0.0)
				p.y = 0.0;
          double lon =
        	Utilities.longitude180(p.x - _lon0);
          t = calcT(p.y);

          rho = scale * t;
  		p.x = rho * Math.sin(lon);
  		// The minus sign puts points on the central meridian below the pole's point, at negative
  		// y, matching atan2(x, -y) in the inverse.
  		p.y = -rho * Math.cos(lon);
  		if(southPole){
		p.x = -p.x;
		p.y = -p.y;
  		}
  		p.x += _x0;
  		p.y += _y0;
  		
	}
 	
}
