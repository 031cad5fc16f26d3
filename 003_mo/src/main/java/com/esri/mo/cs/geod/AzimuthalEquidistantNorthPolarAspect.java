package com.esri.mo.cs.geod;

/**
 * The class defines North Polar algorithm of "Azimuthal Equidistant" projection<br><br>
 * Note: internally, this is a "pure" cartesian projection <br>
 * <blockquote><pre>
 * Parameters:
 * -----------
 * Central Meridian
 * False Easting
 * False Northing
 * </pre></blockquote>
 */
public class AzimuthalEquidistantNorthPolarAspect extends GenericProjection {
	protected double _lon0;
	protected double _y0;
	protected double _x0;

	/**
	 * North polar aspect: rho is the distance from the north pole along the meridian, and
	 * longitude increases clockwise, so y falls as rho grows.
	 */
	public void fromGeographic(Point3D p)
		throws CalculationException
		{
		double rho;
		// On a sphere rho = R times the colatitude; for example, at latitude 0 rho is R·π/2.
		if (_ellipsoid.isSphere())
			rho = _ellipsoid.getRadius()*(Math.PI/2 - p.y);
		else
			rho = _ellipsoid.meridianDistanceToPole() -
				_ellipsoid.meridianDistance(p.y);
		double lambdaDiff = p.x - _lon0;
		p.x = _x0 + rho * Math.sin(lambdaDiff);
		p.y = _y0 + rho * (- Math.cos(lambdaDiff));
		}
	
	public void toGeographic(Point3D p)
		throws CalculationException
		{
		p.y -= _y0;
		p.x -= _x0;
		double rho = Math.sqrt(p.x*p.x + p.y*p.y);
		// atan2(x, -y) undoes the sign flip of the forward y; at the pole itself rho is 0 and the
		// longitude comes out as _lon0.
		p.x = _lon0 + Math.atan2(p.x, -p.y);
		if (_ellipsoid.isSphere()) {
			// asin(cos(rho/R)) recovers the latitude π/2 - rho/R for rho between 0 and πR.
			p.y = Math.asin(Math.cos(rho/_ellipsoid.getRadius()));
			return;
			}
		// The remaining meridian arc from the pole is changed back into a latitude by way of the
		// rectifying latitude.
		double u = _ellipsoid.meridianDistanceToRectifying
			(_ellipsoid.meridianDistanceToPole() - rho);
		p.y = _ellipsoid.rectifyingToLatitude(u);
		}
	
	/**
	 * The region of the projection is the northern hemisphere, from the equator up to the pole.
	 */
	public void init()
		throws ValidationException
		{
		// the region of the projection is a half-sphere centered at _lon0
		makeHorizon(_lon0, 0, Math.PI/2);
		}

	public AzimuthalEquidistantNorthPolarAspect(
		Ellipsoid ellipsoid, double CM, double x0, double y0)
		throws ValidationException
	{
		_ellipsoid = ellipsoid;
		_x0 = x0;
		_y0 = y0;
		_lon0 = CM;
		// init runs last because the horizon depends on _lon0.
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
		return new AzimuthalEquidistantNorthPolarAspect(getSchema(), row, decimalDigits);
	}

	/**
	 * Creates a deep copy of this object.
	 * @return A copy of this object.
	 */
	public Object clone() 
	{
		AzimuthalEquidistantNorthPolarAspect rv = null;
		rv = (AzimuthalEquidistantNorthPolarAspect) super.clone();
		rv._lon0 = _lon0;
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
		return new AzimuthalEquidistantNorthPolarAspect(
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
	public AzimuthalEquidistantNorthPolarAspect(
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
		// Slots 2 to 4 must match the order loadParameters reads them in.
		setValue(2, _lon0);
		setValue(3, _x0);
		setValue(4, _y0);
	}

	private void loadParameters()
	{
		_lon0 = getValue(2);
		_x0 = getValue(3);
		_y0 = getValue(4);
	}

	/**
	 * Creates a new instance of this class defined by a row in a table.
	 * @param rowdata Row defining the transformation
	 * @param decimalDigitsCount How many decimal digit to use for describing the transform parameters.
	 * @throws InvalidRowDataException if the row data do not define a projection.
	 */
	public AzimuthalEquidistantNorthPolarAspect(
		ProjectionSchema schema, GeodeticRow rowdata, int decimalDigitsCount)
		throws InvalidRowDataException
	{
		super(schema, rowdata, decimalDigitsCount);
		loadParameters();
	}

	//----private use only---------------------------
	/** used only when cloning */
	AzimuthalEquidistantNorthPolarAspect() 
	{}
	//-----------------------------------------------

}
