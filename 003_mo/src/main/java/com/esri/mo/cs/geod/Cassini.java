package com.esri.mo.cs.geod;

/**
 * Cassini
 *
 * Defines conversion between Geographic coordinates and Cartesian coordinates in the projection referred to as Cassini
 *
 */
public class Cassini extends GenericProjection
	{
	/**
	 * Converts in place: on entry x and y are longitude and latitude in radians; on exit they are
	 * easting and northing.
	 */
	public void fromGeographic (Point3D point) throws CalculationException
		{
		double a,c,t,nu,M,T,Ax;

		if (_ellipsoid.isSphere())
			{
			a = Utilities.angle180 (point.x - centralMeridian);
			double B = Math.asin( Math.cos (point.y) * Math.sin(a));
			point.x = falseEasting + _ellipsoid.getRadius() * B;
			point.y = falseNorthing +_ellipsoid.getRadius() * (Math.atan (Math.tan (point.y) / Math.cos(a)) - latitudeOfOrigin);
			return;
			}// end  Spherical Cassini

		// Ellipsoidal
		nu = _ellipsoid.radiusOfCurvatureN(point.y);
		t = Math.tan (point.y);
		T = t * t;
		c = Math.cos(point.y);
		// The cosine is used to scale the longitude difference before c is reused for C on the
		// next line, so these two lines must stay in this order.
		a = c * Utilities.angle180 (point.x - centralMeridian);
		c = _ellipsoid.eccentricitySquared() * c * c/(1.0 - _ellipsoid.eccentricitySquared()); //C
		M = _ellipsoid.meridianDistance (point.y);
		Ax = a*a;
		point.x = falseEasting + nu * (a - T*(Ax*a)/6.0 - (8.0 - T + 8.0 * c)* T*(Ax * (Ax*a))/120.0);
		// Uses originMeridianDistance, which is set only by init, so init must have run with a
		// non-null ellipsoid first.
		point.y = falseNorthing + M - originMeridianDistance + nu*t*(Ax/2.0 + (5.0-T+6.0*c)*(Ax*Ax)/24.0);
		}


	 public void toGeographic (Point3D point) throws CalculationException
		{
		double t,nu,M,T,Iu,Mil,ap,ps,Ax,As,Ba,Ca;
		double psi0;		//footpoint latitude

		// The false origin is removed first, so both branches work on offsets from the projection
		// origin.
		point.x -= falseEasting;
		point.y -= falseNorthing;
		if (_ellipsoid.isSphere())
			{
			ap = point.x / _ellipsoid.getRadius();
			ps = point.y /_ellipsoid.getRadius() + latitudeOfOrigin;
			point.y = Math.asin(Math.sin(ps) * Math.cos(ap));
			point.x = centralMeridian + Math.atan(Math.tan(ap)/Math.cos(ps));
			return;
			} // end  Spherical

		//ellisoidal
		M  = originMeridianDistance + point.y;
		Mil = _ellipsoid.meridianDistanceToRectifying (M);
		psi0 = _ellipsoid.rectifyingToLatitude (Mil );
		// Here nu holds radiusOfCurvatureR and ps holds radiusOfCurvatureN, unlike the names in
		// fromGeographic.
		nu = _ellipsoid.radiusOfCurvatureR (psi0);
		ps = _ellipsoid.radiusOfCurvatureN(psi0);
		t = Math.tan (psi0);
		T = t * t;
		Iu = point.x / ps;
		Ax = Iu * Iu;
		As = Ax*Iu;
		Ba = Ax * Ax; //A^4
		Ca = Ax * As ; //A^5
		point.y = psi0 - (ps*t/nu)*(Ax/2.0 - (1.0+3.0*T)*Ba/24.0);
		point.x = centralMeridian + (Iu -T*As/3.0 + (1+3*T)*T*Ca/15.0)/Math.cos (psi0);
		} //toGeograpic


	/**
	 * Sets up the horizon and the meridian distance of the latitude of origin
	 */
	public void init () throws ValidationException
		{
		// With no ellipsoid nothing is set up and originMeridianDistance stays 0.
		if(_ellipsoid == null) return;
		// The horizon spans 90 degrees either side of the central meridian and all latitudes.
		makeHorizon (
			centralMeridian - Math.PI/2,
			centralMeridian + Math.PI/2,
			-Math.PI/2,
			Math.PI/2);
			originMeridianDistance = _ellipsoid.meridianDistance (latitudeOfOrigin);
		}

	public GeodeticObject createObject (GeodeticRow row, int scale) throws InvalidRowDataException
		{
			return new Cassini (getSchema(), row, scale);
		}

	 public Object clone()
		{
		// Parameters are copied and init is run again so the derived meridian distance matches the
		// copy; a ValidationException is ignored and the copy is still returned.
		Cassini out = (Cassini)super.clone();
		out.centralMeridian = centralMeridian;
		out.latitudeOfOrigin = latitudeOfOrigin;
		out.falseEasting = falseEasting;
		out.falseNorthing = falseNorthing;
		try
			{
			out.init ();
			}
		catch (ValidationException e)
			{}
		return out;
		}
	/**
	 * Creates <code>GeodeticObject</code> of a valid type from the arguments
	 * @param units CoordinateSystemUnits of Projection
	 * @param unitList unitList of coordinateSystem
	 * @param values values of Coefficients
	 * @param scale atScale  (0) if no scale information
	 * @throws InvalidDataException if values don't match a row
	 * @return GeodeticObject subclass, of a type depending on contents of values
	 */
	public GeodeticObject createObject (Unit units, Unit unitList, String [] values, int scale) throws InvalidDataException
		{
			return new Cassini (units, unitList, values, scale, getSchema());
		}
	/**
	 * Writes the projection parameters into the values array
	 */
	protected void assignValues ()
		{
		super.assignValues();
		// Indices 2 to 5 must match those read in readParameters.
		setValue (2, centralMeridian);
		setValue (3, latitudeOfOrigin);
		setValue (4, falseEasting);
		setValue (5,  falseNorthing);
		}


	private void readParameters ()
		{
		centralMeridian = getValue (2) ;
		latitudeOfOrigin = getValue (3) ;
		falseEasting = getValue (4) ;
		falseNorthing = getValue (5) ;
		}

	/**
	 *  Create a Cassini projection from units and a values array.
	 *  Values 2 to 5 are read as centralMeridian, latitudeOfOrigin, falseEasting and falseNorthing.
	 *  @param primeMeridian
	 *  @param longitudeUnit
	 * @param values values array
	 * @param scale if 0, use only values. If not 0, substitute for value index 0
	 * @param schema schema to be used in new projection
	 * @throws InvalidDataException if values are incorrect or do not match
	 */
	public Cassini (Unit primeMeridian, Unit longitudeUnit, String [] values, int scale, ProjectionSchema schema ) throws InvalidDataException
		{
		super (primeMeridian, longitudeUnit, values, scale, schema);
		readParameters ();

		}

	/**
	 * Create a Cassini projection using a ProjectionSchema with valid values
	 *
	 * @param schema valid projection schema
 	 *
 	 * @throws InvalidRowDataException
	 */
	 public Cassini (ProjectionSchema schema, GeodeticRow row, int scale) throws InvalidRowDataException
	 	{
		super (schema, row, scale);
		readParameters ();
		}
/**
 * Creates a Cassini projection from an ellipsoid and its parameters.
 *  @param ellipsoid
 *  @param centralMeridian
 *  @param latitudeOfOrigin
 *  @param falseEasting
 *  @param falseNorthing
 */
 	public Cassini (
 	Ellipsoid ellipsoid ,
	double centralMeridian,
	double latitudeOfOrigin,
	double falseEasting,
	double falseNorthing) throws ValidationException
		 	{
			this._ellipsoid = ellipsoid;
			this.latitudeOfOrigin = latitudeOfOrigin;
			this.centralMeridian = centralMeridian;
			this.falseEasting = falseEasting;
			this.falseNorthing = falseNorthing;
		 	init ();
		 	}
	/**
	 * Leaves the ellipsoid and all parameters unset.
	 */
	Cassini()
		{}
	private double centralMeridian, latitudeOfOrigin, falseEasting, falseNorthing;
	private double originMeridianDistance;
	}
