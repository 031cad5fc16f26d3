package com.esri.mo.cs.geod;

/**
 * The class defines "Micronesia" algorithm of "Azimuthal Equidistant" projection<br><br>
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
public class AzimuthalEquidistantMicronesiaObliqueAspect extends AzimuthalEquidistantGuamObliqueAspect {

	/**
	 * Constants cached by init from the ellipsoid and origin latitude; they are stale whenever
	 * either changes without init being rerun.
	 */
	private double oneMinusEccSquared;
	private double secondEccentricity;
	private double eccSqTimesNSin;
	private double sinLat1;
	private double cosLat1;
	private double radiusN;
	
	/**
	 * Ellipsoidal forward: the point is reduced to a latitude on an auxiliary sphere, then an
	 * azimuth and an angular distance are found, and the distance is corrected by a power series.
	 */
	public void fromGeographic(Point3D p) throws CalculationException {
		if (_ellipsoid.isSphere()) {
			sphereFromGeographic(p);
			return;
			}
		double N = _ellipsoid.radiusOfCurvatureN(p.y);
		// The latitude correction uses eccSqTimesNSin, which holds e² times N times sin at the
		// origin, so the result depends on the origin latitude.
		double class0lat = Math.atan(
			oneMinusEccSquared * Math.tan(p.y) +
			 eccSqTimesNSin / (N * Math.cos(p.y)));
		double lambdaDiff = p.x - _lon0;
		double az = Math.atan2(
			Math.sin(lambdaDiff), cosLat1*Math.tan(class0lat) - sinLat1*Math.cos(lambdaDiff));
		double sinaz = Math.sin(az);
		double cosaz = Math.cos(az);
		double b, class0lon;
		// When the azimuth lies on the meridian, sin(az) is about 0 and the general formula would
		// divide by zero, so the distance comes from the meridian case with its sign taken from
		// cos(az).
		if (Math.abs(sinaz) < 1.0E-14) {
			b = Utilities.signum(cosaz)*
				Math.asin(cosLat1*Math.sin(class0lat) - sinLat1*Math.cos(class0lat));
			}
		else
			b = Math.asin(Math.sin(lambdaDiff)*Math.cos(class0lat)/sinaz);
		class0lon = b;
		
		double H = sinLat1 * secondEccentricity;
		double C = cosLat1 * secondEccentricity * cosaz;
		double C2 = C*C;
		double class0lon2 = class0lon * class0lon;
		double class0lon3 = class0lon2 * class0lon;
		// Series in the angular distance up to the fifth power, with H and C built from the second
		// eccentricity; at the origin class0lon is 0 and so b is 0.
		b = radiusN * class0lon * (1. - class0lon2*C2*(1.-C2)/6. +
			class0lon3/8.*H*C*(1.-2.*C2) +
			class0lon2*class0lon2/120.*(C2*(4.-7.*C2)-3.*H*H*(1.-7.*C2)) -
			class0lon3*class0lon2/48.*H*C);
		p.x = b*sinaz + _x0;
		p.y = b*cosaz + _y0;
		}

	/**
	 * Ellipsoidal inverse: the azimuth and distance of the point are recovered, then a series
	 * turns the distance into an angle on the auxiliary sphere.
	 */
	public void toGeographic(Point3D p) throws CalculationException {
		if (_ellipsoid.isSphere()) {
			sphereToGeographic(p);
			return;
			}
		p.y -= _y0;
		p.x -= _x0;
		double rho = Math.sqrt(p.x*p.x + p.y*p.y);
		// atan2(x, y) measures the azimuth from north toward east, which matches the x = b sin(az)
		// and y = b cos(az) used by the forward transform.
		double origAz = Math.atan2(p.x, p.y);
		double cosOrigAz = Math.cos(origAz);
		double sinOrigAz = Math.sin(origAz);

		double K1 = -_ellipsoid.eccentricitySquared() * cosLat1*cosLat1 *
			cosOrigAz*cosOrigAz / oneMinusEccSquared;
		double K2 = 3.*_ellipsoid.eccentricitySquared()*(1.-K1) *
			sinLat1*cosLat1*cosOrigAz / oneMinusEccSquared;
		
		double b = rho / radiusN;
		
		double b2 = b*b;
		double b3 = b*b2;
		double class0rho = b - K1*(1. + K1)*b3/6. - K2*(1. + 3.*K1)*(b2*b2)/24.;
		double sinRho1 = Math.sin(class0rho);
		double rho2 = class0rho*class0rho;
		
		double D = 1. - K1*rho2/2. - K2*(rho2*class0rho)/6.;
		b = Math.asin(sinLat1*Math.cos(class0rho) + cosLat1*sinRho1*cosOrigAz);
		// Math.cos(b) is 0 at a pole and Math.sin(b) is 0 on the equator; the results there follow
		// IEEE division rules.
		p.x = _lon0 + Math.asin(sinOrigAz*sinRho1/Math.cos(b));
		p.y = Math.atan((1. - _ellipsoid.eccentricitySquared() * D * sinLat1 /
			Math.sin(b)) * Math.tan(b) / oneMinusEccSquared);
		}
	
	/**
	 * super.init sets _M1 and the horizon; the constants below are then recomputed for the
	 * Micronesia formulas.
	 */
	public void init()
		throws ValidationException
		{
		super.init();
		if (_ellipsoid == null)
			return;
		// the region of the projection is a half-sphere centered at _lon0
		makeHorizon(_lon0, - Math.PI/2, Math.PI/2);
		// constants used by the ellipsoidal formulas
		radiusN = _ellipsoid.radiusOfCurvatureN(_lat1);
		cosLat1 = Math.cos(_lat1);
		sinLat1 = Math.sin(_lat1);
		eccSqTimesNSin = _ellipsoid.eccentricitySquared() * radiusN * sinLat1;
		// Second eccentricity e' = e/sqrt(1-e²).
		secondEccentricity = _ellipsoid.eccentricity() / Math.sqrt(1.-_ellipsoid.eccentricitySquared());
		oneMinusEccSquared = 1.-_ellipsoid.eccentricitySquared();
}

	public AzimuthalEquidistantMicronesiaObliqueAspect(
		Ellipsoid ellipsoid,
		double CM, double latOrigin, double x0, double y0)
		throws ValidationException
	{
		super(ellipsoid, CM, latOrigin, x0, y0);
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
		return new AzimuthalEquidistantMicronesiaObliqueAspect(getSchema(), row, decimalDigits);
	}

	/**
	 * Creates a deep copy of this object.
	 * @return A copy of this object.
	 */
	public Object clone() 
	{
		// The parent clone reruns init, which dispatches here and recomputes every cached
		// constant.
		AzimuthalEquidistantMicronesiaObliqueAspect rv = null;
		rv = (AzimuthalEquidistantMicronesiaObliqueAspect) super.clone();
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
		return new AzimuthalEquidistantMicronesiaObliqueAspect(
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
	public AzimuthalEquidistantMicronesiaObliqueAspect(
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
	public AzimuthalEquidistantMicronesiaObliqueAspect(
		ProjectionSchema schema, GeodeticRow rowdata, int decimalDigitsCount)
		throws InvalidRowDataException
	{
		super(schema, rowdata, decimalDigitsCount);
	}

	//----private use only---------------------------
	/** used only when cloning */
	AzimuthalEquidistantMicronesiaObliqueAspect() 
	{}
	//-----------------------------------------------

}
