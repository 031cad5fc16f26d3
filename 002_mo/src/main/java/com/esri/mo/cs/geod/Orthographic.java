/*
 * Converts between geographic angles in radians and plane coordinates with the orthographic
 * formulas on a sphere of the ellipsoid's radius, shifted by a false easting and northing. Its
 * four parameters live in slots 2 to 5 of the inherited value list: loadParameters reads them and
 * assignValues writes them back. init caches the sine and cosine of the origin latitude and passes
 * the central meridian to makeHorizon. Both transforms read those cached values, so init has to
 * run after any parameter change, as the direct constructor and clone do.
 */
package com.esri.mo.cs.geod;

public class Orthographic extends GenericProjection {
	private double falseEasting;
	private double falseNorthing;
	private double latitudeOfOrigin;
	private double centralMeridian;
	private double cosLatOrigin, sinLatOrigin;
	Orthographic(){
		super();
	}
	public Orthographic(ProjectionSchema proj, GeodeticRow dat,
						int successCode) throws InvalidRowDataException{
		super(proj,dat,successCode);
		loadParameters();
	}
	public Orthographic(Unit primaryUnit,
				Unit defaultLinearUnit,
				String[] parameters,
				int successCode, ProjectionSchema proj) throws InvalidDataException{
		super( primaryUnit,defaultLinearUnit,
			   parameters,successCode,proj);

		loadParameters();
	}
	/**
	 * Slot order must match assignValues: 2 central meridian, 3 latitude of origin, 4 false
	 * easting, 5 false northing.
	 */
	private void loadParameters(){
		centralMeridian = getValue(2);
		latitudeOfOrigin = getValue(3);
		falseEasting = getValue(4);
		falseNorthing = getValue(5);
	}
	
	protected void assignValues(){
		super.assignValues();
		setValue(2,centralMeridian);
		setValue(3,latitudeOfOrigin);
		setValue(4,falseEasting);
		setValue(5,falseNorthing);
	}
	/**
	 * GeodeticObject methods
	 */
	public GeodeticObject createObject(Unit primaryUnit,
			   Unit defaultLinearUnit,
			   String[] parameters,
			   int successCode) throws InvalidDataException{
			 return new Orthographic(primaryUnit,defaultLinearUnit,
									parameters,successCode, 
									this.getSchema());   
	}
	/**
	 * The copy's cached sine, cosine and horizon are rebuilt by init from the copied parameters; a
	 * ValidationException there is dropped and the copy is returned anyway.
	 */
	public Object clone(){
		Orthographic aThis = null;
		aThis = (Orthographic)super.clone();
		aThis.centralMeridian = this.centralMeridian;
		aThis.latitudeOfOrigin = this.latitudeOfOrigin;
		aThis.falseNorthing = this.falseNorthing;
		aThis.falseEasting = this.falseEasting;
		try{
			aThis.init();
		}catch(ValidationException e){}
		
		return aThis;
	}
	public GeodeticObject createObject(GeodeticRow dat,
										int successCode) throws InvalidRowDataException{
		return new Orthographic(this.getSchema(),dat,successCode);
	}
	public Orthographic(Ellipsoid ellipsoid,
			double lon0,
			double latc,
			double xo,
			double yo) throws ValidationException{
				this._ellipsoid = ellipsoid;
				this.falseEasting = xo;
				this.falseNorthing = yo;
				this.centralMeridian = lon0;
				this.latitudeOfOrigin = latc;
				init();
	}
	/*
	 * Initialize after a parameter change.
	 */
	public void init() throws ValidationException{
		this.cosLatOrigin = Math.cos(this.latitudeOfOrigin);
		this.sinLatOrigin = Math.sin(this.latitudeOfOrigin);
		makeHorizon(centralMeridian,-MathConstants.HALF_PI,MathConstants.HALF_PI);
	}
	/**
	 * This method converts projected coordinates to geographic coordinates
	 * for the default unit.
	 */
	public void toGeographic(Point3D p) throws CalculationException{
		p.y = p.y - falseNorthing; p.x = p.x - falseEasting;
		double rho = Math.sqrt(p.x * p.x + p.y * p.y);
	     if (Math.abs(rho) < 1e-13) {
	    	 p.y = latitudeOfOrigin; p.x = centralMeridian;
	         return ;
	     }
	     final double c = Math.asin(rho / _ellipsoid.getRadius());
	     final double cosc = Math.cos(c);
	     final double sinc = Math.sin(c);
	     p.x = centralMeridian + Math.atan2( p.x * sinc,
	               rho * cosLatOrigin * cosc - p.y * sinLatOrigin * sinc );
	     p.x = Utilities.angle180(p.x);
	     p.y = Math.asin(cosc * sinLatOrigin + p.y * sinc * cosLatOrigin / rho);
	}
	/**
	 * This method converts geographic coordinates to projected coordinates 
	 * for the default unit.
	 */
	public void fromGeographic(Point3D p) throws CalculationException{
		double dLon = p.x - centralMeridian;
	    double csTh, snLat, snLatOrig, csLat, csLatOrig;

	    snLat = Math.sin(p.y);
	    csLat = Math.cos(p.y);
	    snLatOrig = sinLatOrigin;
	    csLatOrig = cosLatOrigin;

	    csTh = snLat * snLatOrig + csLat * csLatOrig * Math.cos(dLon);
		p.x = _ellipsoid.getRadius() * csLat * Math.sin(dLon) + falseEasting;
		p.y = _ellipsoid.getRadius() * (csLatOrig * snLat - snLatOrig * csLat * Math.cos(dLon)) +
			falseNorthing;
	}

}
