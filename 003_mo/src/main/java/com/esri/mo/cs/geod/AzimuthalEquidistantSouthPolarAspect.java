package com.esri.mo.cs.geod;

/**
 * The class defines South Polar algorithm of "Azimuthal Equidistant" projection<br><br>
 * Note: internally, this is a "pure" cartesian projection <br>
 * <blockquote><pre>
 * Parameters:
 * -----------
 * Central Meridian
 * False Easting
 * False Northing
 * </pre></blockquote>
 */
public class AzimuthalEquidistantSouthPolarAspect extends AzimuthalEquidistantNorthPolarAspect {

	/**
	 * South polar aspect: rho is the distance from the south pole, so it uses +p.y and a positive
	 * cos term, mirroring the north polar aspect.
	 */
	public void fromGeographic(Point3D p)
		throws CalculationException
		{
		double lambdaDiff = p.x - _lon0;
		double rho;
		if (_ellipsoid.isSphere())
			rho = _ellipsoid.getRadius()*(Math.PI/2 + p.y);
		else
			rho = _ellipsoid.meridianDistanceToPole() +
				_ellipsoid.meridianDistance(p.y);
		p.x = _x0 + rho * Math.sin(lambdaDiff);
		p.y = _y0 + rho * Math.cos(lambdaDiff);
		}
	
	public void toGeographic(Point3D p)
		throws CalculationException
		{
		p.y -= _y0;
		p.x -= _x0;
		double rho = Math.sqrt(p.x*p.x + p.y*p.y);
		// atan2(x, y) matches the forward y = +rho cos(lambdaDiff) used by this class.
		p.x = _lon0 + Math.atan2(p.x, p.y);
		if (_ellipsoid.isSphere()) {
			// Gives the latitude rho/R - π/2; for example, rho = 0 gives -π/2.
			p.y = Math.asin(-Math.cos(rho/_ellipsoid.getRadius()));
			return;
			}
		// rho minus the quarter meridian is the signed meridian arc from the equator, which is
		// then changed back into a latitude.
		double u = _ellipsoid.meridianDistanceToRectifying
			(rho - _ellipsoid.meridianDistanceToPole());
		p.y = _ellipsoid.rectifyingToLatitude(u);
		}
	
	public AzimuthalEquidistantSouthPolarAspect(
		Ellipsoid ellipsoid, double CM, double x0, double y0)
		throws ValidationException
	{
		super(ellipsoid, CM, x0, y0);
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
		return new AzimuthalEquidistantSouthPolarAspect(getSchema(), row, decimalDigits);
	}

	/**
	 * Creates a deep copy of this object.
	 * @return A copy of this object.
	 */
	public Object clone() 
	{
		AzimuthalEquidistantSouthPolarAspect rv = null;
		rv = (AzimuthalEquidistantSouthPolarAspect) super.clone();
		return rv;
	}
	//-----------------------------------------------------
	
	public void init()
		throws ValidationException
		{
		// the region of the projection is a half-sphere centered at _lon0
		makeHorizon(_lon0, - Math.PI/2, 0);
		}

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
		return new AzimuthalEquidistantSouthPolarAspect(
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
	public AzimuthalEquidistantSouthPolarAspect(
		Unit linearUnit, Unit angularUnit, String[] parms, int decimalDigits,
		ProjectionSchema schema)
		throws InvalidDataException
	{
		super(linearUnit, angularUnit, parms, decimalDigits, schema);
	}

	/**
	 * Creates a new instance of this class defined by a row in a table.
	 * @param rowdata Row defining the transformation
	 * @param decimalDigitsCount How many decimal digit to use for describing the transform parameters.
	 * @throws InvalidRowDataException if the row data do not define a projection.
	 */
	public AzimuthalEquidistantSouthPolarAspect(
		ProjectionSchema schema, GeodeticRow rowdata, int decimalDigitsCount)
		throws InvalidRowDataException
	{
		super(schema, rowdata, decimalDigitsCount);
	}

	//----private use only---------------------------
	/** used only when cloning */
	AzimuthalEquidistantSouthPolarAspect() 
	{}
	//-----------------------------------------------

}
