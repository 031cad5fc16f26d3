package com.esri.mo.cs.geod;

/**
 * The class defines "GUAM" algorithm of "Azimuthal Equidistant" projection<br><br>
 * Note: internally, this is a "pure" cartesian projection <br>
 * <blockquote><pre>
 * Parameters:
 * -----------
 * Latitude of origin
 * Central Meridian
 * False Easting
 * False Northing
 * </pre></blockquote>
 */
public class AzimuthalEquidistantGuamObliqueAspect extends GenericProjection {
	protected double _lon0;
	protected double _lat1;
	protected double _M1;
	protected double _y0;
	protected double _x0;
	
	/**
	 * Projects a point in place: on input p.x is longitude and p.y latitude in radians, on output
	 * they are easting and northing including the false offsets.
	 */
	public void fromGeographic(Point3D p)
		throws CalculationException
		{
		if (_ellipsoid.isSphere()) {
			sphereFromGeographic(p);
			return;
			}
		// Ellipsoidal series: the northing is the meridian arc from the origin latitude (_M1) plus
		// a curvature term in g squared, and g is the parallel radius times the longitude
		// difference.
		double cosphi = Math.cos(p.y);
		double sinphi = Math.sin(p.y);
		double v = 1.0 - _ellipsoid.eccentricitySquared()*sinphi*sinphi;
		double g = _ellipsoid.semiMajor()*(p.x-_lon0)*
			cosphi/Math.sqrt(v);
		// check for divergence -- can't compute anywhere near the "other pole"
		if (cosphi > 1.0E-16)
			p.y = _y0 + _ellipsoid.meridianDistance(p.y) - _M1 +
				 g*g*(sinphi/cosphi) * Math.sqrt(v) / (2. *
				 _ellipsoid.semiMajor());
		else
			p.y = 1.0E30 + _y0;
		// p.x is overwritten only after p.y is computed; moving this line earlier would not
		// matter, but p.y must be read for cosphi before p.y itself is replaced.
		p.x = g + _x0;
		}

	/**
	 * Inverse of fromGeographic, done in place; ellipsoidal points are solved by fixed-point
	 * iteration on latitude starting at the origin latitude.
	 */
	public void toGeographic(Point3D p)
		throws CalculationException
		{
		if (_ellipsoid.isSphere()) {
			sphereToGeographic(p);
			return;
			}
		// False offsets are removed first so that every later formula works relative to the
		// projection origin.
		p.y -= _y0;
		p.x -= _x0;
		double lat0 = _lat1;
		double dlat;
		double costheta;
		double v;
		// Each pass rebuilds the meridian arc M from the current latitude guess and turns it back
		// into latitude; the loop stops once two guesses differ by no more than 1e-12 radians.
		do {
			dlat = lat0;
			costheta = Math.cos(lat0);
			// check for divergence -- can't compute anywhere near the "other pole"
			if (Math.abs(costheta) < 1.0E-14) {
				// Near a pole the tangent diverges, so the current guess is returned with the
				// central meridian as longitude instead of iterating further.
				p.y = lat0;
				p.x = _lon0;
				return;
				}
			double sinphi = Math.sin(lat0);
			double tanphi = sinphi/costheta;
			v = 1.0 - _ellipsoid.eccentricitySquared()*sinphi*sinphi;
			double M = _M1 + p.y - p.x*p.x*tanphi*Math.sqrt(v)/(2.*
				_ellipsoid.semiMajor());
			double u = _ellipsoid.meridianDistanceToRectifying(M);
			lat0 = _ellipsoid.rectifyingToLatitude(u);
		} while (Math.abs(lat0-dlat) > 1.0E-12);
		
		// Uses v and costheta from the last pass, so they must stay declared outside the loop.
		p.x = _lon0 + p.x*Math.sqrt(v)/(costheta*_ellipsoid.semiMajor());
		p.y = lat0;
		}
	
	/**
	 * Exact spherical azimuthal equidistant: c is the angular distance from the origin, and the
	 * radius is scaled by c/sin c.
	 */
	protected void sphereFromGeographic(Point3D p)
		throws CalculationException
		{
		double sinPhi1 = Math.sin(_lat1);
		double sinPhi = Math.sin(p.y);
		double cosPhi1 = Math.cos(_lat1);
		double cosPhi = Math.cos(p.y);
		// Wrapping the longitude difference to ±180 degrees keeps points across the antimeridian
		// on the near side.
		double lambdaDiff = Utilities.longitude180(p.x - _lon0);
		double cosLambdaDiff = Math.cos(lambdaDiff);
		double c = Math.acos(sinPhi1 * sinPhi + cosPhi1*cosPhi * cosLambdaDiff);
		// At the origin c/sin(c) becomes 0/0, so the point is placed exactly at the false origin.
		if (Utilities.angleIsZero(c)) {
			p.x = _x0;
			p.y = _y0;
			return;
			}
		double cDivSinC = c/Math.sin(c);
		p.x = _x0 + _ellipsoid.getRadius()*cDivSinC*cosPhi*Math.sin(lambdaDiff);
		p.y = _y0 + _ellipsoid.getRadius()*cDivSinC *
			(cosPhi1*sinPhi - sinPhi1*cosPhi*cosLambdaDiff);
		}

	/**
	 * Spherical inverse: rho / radius is the angular distance c from the origin.
	 */
	protected void sphereToGeographic(Point3D p)
		throws CalculationException
		{
		p.y -= _y0;
		p.x -= _x0;
		double rho = Math.sqrt(p.x*p.x + p.y*p.y);
		double c = rho / _ellipsoid.getRadius();
		if (Utilities.angleIsZero(c)) {
			p.x = Utilities.angle180(_lon0);
			p.y = _lat1;
			return;
			}
		double sinc = Math.sin(c);
		double cosc = Math.cos(c);
		double cosPhi1 = Math.cos(_lat1);
		double sinPhi1 = Math.sin(_lat1);
		// compute the latitude and longitude
		p.x = Utilities.angle180(_lon0 + Math.atan2(p.x*sinc, (rho*cosPhi1
			* cosc - p.y * sinPhi1 * sinc)));
		p.y = Math.asin(cosc * sinPhi1 + p.y * sinc * cosPhi1 / rho);
		}
	/**
	 * _M1 holds the meridian arc to the origin latitude; the ellipsoidal formulas in both
	 * directions depend on it, so init must run after _lat1 is set.
	 */
	public void init()
		throws ValidationException
		{
		// Without an ellipsoid nothing can be derived yet; init is called again once one is known.
		if (_ellipsoid == null)
			return;
		if (!_ellipsoid.isSphere()) 
			_M1 = _ellipsoid.meridianDistance(_lat1);
		// the region of the projection is a half-sphere centered at _lon0
		makeHorizon(_lon0, - Math.PI/2, Math.PI/2);
		}

	/**
	 * Angles are in radians; x0 and y0 are the false easting and northing.
	 */
	public AzimuthalEquidistantGuamObliqueAspect(
		Ellipsoid ellipsoid,
		double CM, double latOrigin, double x0, double y0)
		throws ValidationException
	{
		_ellipsoid = ellipsoid;
		_x0 = x0;
		_y0 = y0;
		_lon0 = CM;
		_lat1 = latOrigin;
		init();
	}
	
	//--------cloning support begins---------------------
	/**
	 * Creates a geodetic object defined by a row in a table.
	 * @param row Geodetic object row
	 * @param decimalDigits how many decimal digits should be used
	 * @return Geodetic object
	 * @throws InvalidRowDataException if the row contents cannot be used to create the object
	 */
	public GeodeticObject createObject(GeodeticRow row, int decimalDigits)
		throws InvalidRowDataException
	{
		return new AzimuthalEquidistantGuamObliqueAspect(getSchema(), row, decimalDigits);
	}

	/**
	 * Creates a deep copy of this object.
	 * @return A copy of this object.
	 */
	public Object clone() 
	{
		// Parameters are copied and init is rerun so the clone rebuilds _M1 and its horizon itself
		// instead of sharing state.
		AzimuthalEquidistantGuamObliqueAspect rv = null;
		rv = (AzimuthalEquidistantGuamObliqueAspect) super.clone();
		rv._lon0 = _lon0;
		rv._lat1 = _lat1;
		rv._y0 = _y0;
		rv._x0 = _x0;
		try {
			rv.init();
		}
		catch (ValidationException e) {}
		return rv;
	}
	//-----------------------------------------------------
	
	/**
	 * Creates a geodetic object in the given units and defined by a string.
	 * @param linearUnit Linear units
	 * @param angularUnit Angular units
	 * @param o Parameters of the transform as text. This is the value returned by 
	 * <tt>GeodeticObject.toString</tt> method.
	 * @param decimalDigitsCount How many decimal digits to use
	 * @return Geodetic object
	 * @throws InvalidDataException if the parameters cannot be interpreted
	 */
	public GeodeticObject createObject(
		Unit linearUnit,
		Unit angularUnit,
		String[] o,
		int decimalDigitsCount)
		throws InvalidDataException
	{
		return new AzimuthalEquidistantGuamObliqueAspect(
			linearUnit, angularUnit, o, decimalDigitsCount, getSchema());
	}

	/**
	 * Creates a new instance of this class from geodetic objects originally
	 * created for a different projection
	 * @param linearUnit Unit of linear measure used for storing the transformation parameters.
	 * @param angularUnit Unit of angular measure used for storing the transformation parameters.
	 * @param parms Parameters of the transformation.
	 * @param decimalDigits How many decimal digits to use for describing the transform.
	 * @param schema Schema of the projection
	 * @throws InvalidDataException if the parameters do not define a projection.
	 */
	public AzimuthalEquidistantGuamObliqueAspect(
		Unit linearUnit, Unit angularUnit, String[] parms, int decimalDigits,
		ProjectionSchema schema)
		throws InvalidDataException
	{
		super(linearUnit, angularUnit, parms, decimalDigits, schema);
		loadParameters();
	}

	/**
	 * Copies the parameters that define this transformation into
	 * the array of object's values.
	 */
	protected void assignValues()
	{
		super.assignValues();
		// Slots 2 to 5 must match the order loadParameters reads them in.
		setValue(2, _lon0);
		setValue(3, _lat1);
		setValue(4, _x0);
		setValue(5, _y0);
	}

	private void loadParameters()
	{
		// Reads the same value slots that assignValues writes, in the same order.
		_lon0 = getValue(2);
		_lat1 = getValue(3);
		_x0 = getValue(4);
		_y0 = getValue(5);
	}

	/**
	 * Creates a new instance of this class defined by a row in a table.
	 * @param rowdata Row defining the transformation
	 * @param decimalDigitsCount How many decimal digit to use for describing the transform parameters.
	 * @throws InvalidRowDataException if the row data do not define a projection.
	 */
	public AzimuthalEquidistantGuamObliqueAspect(
		ProjectionSchema schema, GeodeticRow rowdata, int decimalDigitsCount)
		throws InvalidRowDataException
	{
		super(schema, rowdata, decimalDigitsCount);
		loadParameters();
	}

	//----private use only---------------------------
	/** used only when cloning */
	AzimuthalEquidistantGuamObliqueAspect() 
	{}
	//-----------------------------------------------

}
