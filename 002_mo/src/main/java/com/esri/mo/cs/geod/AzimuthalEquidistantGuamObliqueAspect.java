package com.esri.mo.cs.geod;

/**
 * Azimuthal equidistant projection about (_lon0, _lat1): spherical formulas when the ellipsoid is
 * a sphere, otherwise a series measured from _M1, the meridian distance at the latitude of origin.
 */
public class AzimuthalEquidistantGuamObliqueAspect extends GenericProjection {
	
	
	/** Parameter: False Easting, in meters. */
	protected double 						_x0;
	/** Parameter: False Northing, in meters. */
	protected double 						_y0;
	/** Parameter: The central meridian, in radians. */
	protected double 						_lon0;
	/** Parameter: The latitude of origin, in radians. */
	protected double		 		_lat1;
	/** Meridian distance at the latitude of origin. */
	protected double		 		_M1;
	
	/** This constructor is only for internal use; it leaves the parameters unset.
	 */
	AzimuthalEquidistantGuamObliqueAspect() {
	}
	
	
	/** Creates a new instance of this projection.
	 * @param schema The schema that this AzimuthalEquidistantGuamObliqueAspect uses. 
	 * @param row The GeodeticRow from which this AzimuthalEquidistantGuamObliqueAspect will be loaded.
	 * @param id The ID of the GeodeticObject to instantiate from this GeodeticRow.
	 * @throws InvalidRowDataException Thrown if <I>row</I> contains invalid data.
	 */
	public AzimuthalEquidistantGuamObliqueAspect(ProjectionSchema schema, GeodeticRow row, int id)
	throws InvalidRowDataException {
		super(schema, row, id);
		
		loadParameters();
	} // constructor
	
	
	/** Load local parameters from Value[] array.
	 */
	private void loadParameters() {
		_lon0		= getValue(2);
		_lat1		= getValue(3);
		_x0			= getValue(4);
		_y0			= getValue(5);
	} // loadParameters
	
	
	/** Assign values to Value[] array. */
	protected void assignValues() {
		super.assignValues();
		setValue( 2, _lon0);
		setValue( 3, _lat1);
		setValue( 4, _x0);
		setValue( 5, _y0);
	} // assignValues
	
	
	/** Creates a new fully initialized instance of this projection.
	 * @param namedUnits Named Units
	 * @param boundsUnit The unit in which the co-ordinates are bounded.
	 * @param f Field from which the data is loaded
	 * @param id ID of the object
	 * @param schema The schema that this AzimuthalEquidistantGuamObliqueAspect uses.
	 * @throws InvalidDataException Thrown if <I>f</I> contains invalid data.
	 */
	public AzimuthalEquidistantGuamObliqueAspect(Unit namedUnits, Unit boundsUnit,
				 String[] f, int id, ProjectionSchema schema)
	throws InvalidDataException {
		super(namedUnits, boundsUnit, f, id , schema);
		
		loadParameters();
	} // constructor
	
	
	/** Creates a new instance of this projection from the given field.
	 * @param namedUnits Named Units
	 * @param boundsUnit The unit in which the co-ordinates are bounded.
	 * @param f Field from which the data is loaded
	 * @param id ID of the object
	 * @return New instance of this object
	 * @throws InvalidDataException Thrown if <i>f</i> contains invalid data.
	 */
	public GeodeticObject createObject(Unit namedUnits, Unit boundsUnit, String[] f, int id)
	throws InvalidDataException {
		return new AzimuthalEquidistantGuamObliqueAspect (namedUnits, boundsUnit, f, id, getSchema());
	} // createObject
	
	
	/** Makes a copy of this object.
	 * @return Copy of this object
	 */
	public Object clone() {
		AzimuthalEquidistantGuamObliqueAspect copy = (AzimuthalEquidistantGuamObliqueAspect) super.clone();
		
		copy._lon0		= this._lon0;
		copy._lat1		= this._lat1;
		
		copy._y0			= this._y0;
		copy._x0			= this._x0;
		
	    /* The derived values are not copied above, so recompute them.
	     */
		try {
			copy.init();
		}
		catch (ValidationException ex) { }
		return copy;
	} // clone
	
	
	/** Creates a new instance of this object from the given row.
	 * @param row The row from which to generate an instance of this object.
	 * @param id ID from the GeodeticObjects object.
	 * @return New instance of this object
	 * @throws InvalidRowDataException Thrown if <I>row</I> contains invalid data.
	 */
	public GeodeticObject createObject(GeodeticRow row, int id)
	throws InvalidRowDataException {
		return new AzimuthalEquidistantGuamObliqueAspect (getSchema(), row, id);
	} // createObject
	
	
	/** Initialize this AzimuthalEquidistantGuamObliqueAspect from parameter values.
	 * @param ell Ellipsoid
	 * @param lon0 The central meridian, in radians.
	 * @param lat1 The latitude of origin, in radians.
	 * @param x0 False Easting, in meters.
	 * @param y0 False Northing, in meters.
	 * @throws ValidationException Thrown if the parameters are invalid.
	 */
	public AzimuthalEquidistantGuamObliqueAspect(Ellipsoid ell,
		double lon0,
		double lat1,
		double x0, double y0) throws ValidationException{
		super();
		_ellipsoid = ell;
		_x0 = x0;
		_y0 = y0;
		_lon0 = lon0;
		_lat1 = lat1;
		
		init();
	} // constructor
	
	
	/** Check ranges of parameters, and do any one-time assignments to local
	 * variables that depend on the above values.
	 * @throws ValidationException Thrown if the parameters are invalid.
	 */
	public void init() throws ValidationException{
		// Nothing to do until an ellipsoid is set.
		if (_ellipsoid == null)
			return;
		
		// _M1 is read only by the ellipsoid formulas, so on the sphere it stays unset.
		if (!_ellipsoid.isSphere())
			_M1 = _ellipsoid.meridianDistance(_lat1);
		
		makeHorizon(_lon0, -Math.PI / 2, Math.PI/2);
	} // init
	
	
	/** Converts projected x and y on the sphere to longitude and latitude, in place.
	 * @param pt The coordinate to be computed.
	 * @throws CalculationException Thrown if the calculation cannot be performed.
	 */
	protected void sphereToGeographic(Point3D pt) throws CalculationException {
		/* Subtract false origin */
		pt.y -= _y0;
		pt.x  -= _x0;
		// rho is the distance from the projection center; c = rho / R is that distance as an angle
		// on the sphere.
		double rho = Math.sqrt((pt.x*pt.x) + (pt.y * pt.y));
		double c;
		c = rho / _ellipsoid.getRadius();
		double cosOfC = Math.cos(c), sinOfC = Math.sin(c);
		double cosOfLat1=Math.cos(_lat1), sinOfLat1=Math.sin(_lat1);
		// atan2 keeps the quadrant of the longitude offset, which atan of the ratio would lose.
		double result = Math.atan2((pt.x * sinOfC), ((rho * cosOfLat1 * cosOfC) - (pt.y * sinOfLat1 * sinOfC)));
		// Result relative to _lon0.
		pt.x  = Utilities.angle180(_lon0 + result);
		pt.y = (rho == 0.0) ? _lat1 : Math.asin(cosOfC * sinOfLat1 +
					( (pt.y * sinOfC * cosOfLat1) / rho ) );
	} // sphereToGeographic

	
	protected void sphereFromGeographic(Point3D prime_pt) throws CalculationException {
		double sinPhi, cosPhi, sinPhiZero, cosPhiZero, a, oneOverSinOfA;
		sinPhiZero=Math.sin(_lat1); 
		sinPhi=Math.sin( prime_pt.y);
		cosPhiZero=Math.cos(_lat1); 
		cosPhi=Math.cos(prime_pt.y);
		double deltaLam= Utilities.longitude180(prime_pt.x - _lon0);
		double cosOfDeltaLam = Math.cos(deltaLam);
		// a is the angular distance of the point from the projection center; acos returns it in
		// the range 0 to pi.
		a =Math.acos( (sinPhiZero * sinPhi) + 
							(cosPhiZero * cosPhi * cosOfDeltaLam));
		
		// The center of the projection maps to the false origin.
		if (Utilities.angleIsZero(a)) {
			prime_pt.x = _x0;
			prime_pt.y = _y0;
		}
		else {
			// Scale factor a / sin(a); for example a = 0.5 gives 0.5 / 0.4794 = 1.043.
			oneOverSinOfA = a / Math.sin(a);
			prime_pt.x = _x0 + _ellipsoid.getRadius() * oneOverSinOfA * cosPhi * Math.sin(deltaLam);
			prime_pt.y = _y0 + _ellipsoid.getRadius() * oneOverSinOfA *
							(cosPhiZero * sinPhi - sinPhiZero * cosPhi * cosOfDeltaLam);
		}
	} // sphereFromGeographic
	
	
	/** Computes geographic location of false cartesian coordinates.
	 * The point location is changed to the geographic coordinate.
	 */
	public void toGeographic(Point3D pt) throws CalculationException {
		
		if (_ellipsoid.isSphere()) {
			sphereToGeographic(pt);
			return;
		}
		double x, y;
		
		/* Subtract false origin */
		y=pt.y-_y0;
		// The work is done on local copies, so pt is unchanged until a result is written.
		x=pt.x-_x0;
		
		double phi_0;
		
		// Start iterating from the latitude of origin.
		phi_0 = _lat1;
		
		double previousPhi;
		double cosOfPhi_0;
		double KofP;
		// Fixed-point iteration on latitude, repeated until successive values differ by no more
		// than 1e-12 radians; there is no iteration limit.
		do {
			previousPhi=phi_0;
			cosOfPhi_0=Math.cos(phi_0);
			// At a pole, use the central meridian.
			if (Math.abs(cosOfPhi_0) < 1.E-14) {
				pt.y = phi_0;
				pt.x = _lon0;
				return;
			}
			double sinOfPhi_0=Math.sin(phi_0);
			double tanOfPhi_0=sinOfPhi_0/cosOfPhi_0;
			KofP=Math.sqrt(1.0D-_ellipsoid.eccentricitySquared()*sinOfPhi_0*sinOfPhi_0);
			// Meridian distance of the point = M1 + y - x^2 tan(phi) K / (2a), turned back into
			// geodetic latitude through the rectifying latitude.
			phi_0=_ellipsoid.rectifyingToLatitude(_ellipsoid.meridianDistanceToRectifying(_M1+y-(x*x*tanOfPhi_0*KofP)
				/(2*_ellipsoid.semiMajor())));
		} while (Math.abs(phi_0-previousPhi) > 1.E-12);
		// Longitude comes from x using the last phi and K; the result is not wrapped.
		pt.x=_lon0 + x*KofP/(cosOfPhi_0 * _ellipsoid.semiMajor());
		pt.y=phi_0;
		return;
	}
	
	
	/** Transform the location phi/lambda (in radians) into a cartesian
	 * coordinate.
	 * @param pt The global coordinate to be computed. The point location
	 * is changed by this method to reflect projection.
	 * @throws CalculationException Thrown if the calculation cannot be performed.
	 */
	public void fromGeographic(Point3D pt) throws CalculationException {
		
		if (_ellipsoid.isSphere()) {
			sphereFromGeographic(pt); 
			return; 
		}
		double cosOfLat1=Math.cos(pt.y);
		double sinOfLat1=Math.sin(pt.y);
		// K = sqrt(1 - e^2 sin^2(phi)), so a cos(phi) / K is the radius of the parallel.
		double KofP=Math.sqrt(1.0D-_ellipsoid.eccentricitySquared()*sinOfLat1*sinOfLat1);
		// pt.x now holds x without the false easting, while pt.y still holds the latitude that the
		// next line needs.
		pt.x=_ellipsoid.semiMajor() * (pt.x-_lon0)*cosOfLat1 / (KofP);
		// At a pole tan(phi) has no finite value, so y is set to a very large number offset by the
		// false northing.
		if (cosOfLat1 > 1.E-16)
			pt.y= (_y0+_ellipsoid.meridianDistance(pt.y)-_M1) +(pt.x*pt.x) * (sinOfLat1/cosOfLat1) * KofP 
									/ (2*_ellipsoid.semiMajor());
		else pt.y=1E30+_y0;
		// The false easting is added last because the y formula above needs x measured from the
		// central meridian.
		pt.x+=_x0;
		return;
	}
}
