package com.esri.mo.cs.geod;

/**
 * Class representing the (B) Hotine oblique mercator projection method.
 */
public class HotineObliqueMercator extends GenericProjection
{
	// HOM parameters
	protected double _sinrectskew;
	protected double _cosrectskew;
	protected double _uc;
	protected double _sinazc;
	protected double _cosazc;
	protected double _sinpsi0;
	protected double _cospsi0;
	protected double _E;
	protected double _B;
	protected double _A;
	protected double _lon0;
	protected double _psi0;
	protected double _rectskew;
	protected double _azc;
	protected double _k0;
	protected double _y0;
	protected double _x0;
	protected double _lat0;
	protected double _lonc;
	/**
	 * Converts a geographic coordinate in radians to a projected coordinate.
	 * @param pnt The reference to the Point object. Methods of transform will
	 * alter the Point objects properties.
	 * @exception CalculationException Arithmetic operations did not succeed.
	 */
	public void fromGeographic(Point3D pnt)
	throws CalculationException
	{
		double x0,
			   y0;
		double U,
			   V;
		double lon = Utilities.angle180(pnt.x - _lon0);
		double t = calcT(pnt.y);
		// At the north pole Q would be unbounded, so U and V come from the pole formulas; only
		// +PI/2 is tested here, since the difference with -PI/2 is never near zero.
		if (Math.abs(pnt.y - Math.PI/2.0) < 1e-13)
		{
			U = _A/_B*Math.log(Math.tan(Math.PI/4.0 - ((Utilities.signum(pnt.y))*(_psi0)/2.0)));
			V = _A*pnt.y/_B;
		}
		else
		{
			final double Q = _E/Math.pow(t, _B);
			final double S = (Q - 1.0/Q)/2.0;
			final double T = (Q + 1.0/Q)/2.0;
			final double V1 = Math.sin(_B*lon);
			final double U1 = (-V1*_cospsi0 + S*_sinpsi0)/T;
			// When |U1| is 1 the log argument is zero or infinite, so U is set to a large sentinel
			// instead of producing infinity or NaN.
			if (Math.abs(Math.abs(U1) - 1.0) < 1e-13)
			{
				U = 1E30;
			}
			else
			{
				U = _A*Math.log((1.0 - U1)/(1.0 + U1))/(2.0*_B);
			}
			final double V2 = Math.cos(_B*lon);
			// When the cosine of B*lon is near zero the atan quotient would blow up, so V falls
			// back to a value linear in lon.
			if (Math.abs(V2) < 1e-13)
			{
				V = _A*_B*lon;
			}
			else
			{
				V = _A*Math.atan((S*_cospsi0 + V1*_sinpsi0)/V2)/_B;
			}
		}
		x0 = U;
		y0 = V;
		// Rotates the uv coordinates by the rectified skew angle and then applies the false
		// easting and northing; toGeographic undoes this in reverse order.
		pnt.x = (x0*_cosrectskew + y0*_sinrectskew) + _x0;
		pnt.y = (y0*_cosrectskew - x0*_sinrectskew) + _y0;
	}
	/**
	 * Converts a projected coordinate to a geographic coordinate in radians.
	 * @param pnt The reference to the Poin3D object. Methods of transform will
	 * alter the Point3D objects properties.
	 * @exception CalculationException Arithmetic operations did not succeed.
	 */
	public void toGeographic(Point3D pnt)
	throws CalculationException
	{
		double x0,
			   y0;
		double e1,
			   e2;
		double U;
		double x1,
			   y1;
		double x2,
			   y2;
		x0 = pnt.x - _x0;
		y0 = pnt.y - _y0;
		x1 = x0*_cosrectskew - y0*_sinrectskew;
		// getUc shifts the v origin; here it is zero, so v is measured from the natural origin
		// rather than from the projection center.
		y1 = y0*_cosrectskew + x0*_sinrectskew + getUc();
		x2 = Math.exp((-_B*x1)/_A);
		y2 = Math.sin(_B*y1/_A);
		e1 = (x2 - 1.0/x2)/2.0;
		e2 = (x2 + 1.0/x2)/2.0;
		x1 = y2*_cospsi0 + e1*_sinpsi0;
		x2 = x1/e2;
		// When |x2| is 1 the point lies at a pole; longitude is then undefined, so the origin
		// longitude is returned.
		if ( Math.abs(Math.abs(x2) - 1.0) < 1e-13 )
		{
			pnt.y = Utilities.signum(x2)*(Math.PI/2.0);
			pnt.x = _lon0;
		}
		else
		{
			U = Math.pow(_E/Math.sqrt((1.0 + x2)/(1.0 - x2)), 1.0/_B);
			final double halfE = _ellipsoid.eccentricity()/2.0;
			// The starting guess for latitude uses the incoming pnt.y, which at this point still
			// holds the projected northing; the loop below converges from that guess.
			double x = _ellipsoid.eccentricity()*Math.sin(pnt.y);
			double t = Math.PI/2.0 - 2.0*Math.atan(U*Math.pow((1.0 - x)/(1.0 + x), halfE));
			final double con = _B/_A;
			double PHI;
			do
			{
				PHI = t;
				x = _ellipsoid.eccentricity()*Math.sin(PHI);
				t = Math.PI/2.0 - 2.0*Math.atan(U*Math.pow((1.0 - x)/(1.0 + x), halfE));
			}
			while ((Math.abs(PHI - t) > 1e-12));
			y1 = Math.cos(y1*con);
			x1 = e1*_cospsi0 - y2*_sinpsi0;
			pnt.x = _lon0 - Math.atan(x1/y1)/_B;
			pnt.y = t;
		}
	}
	/**
	 * Returns the offset added to the rectified v coordinate; zero by default.
	 * @return The offset.
	 */
	protected double getUc()
	{
		return 0.0;
	}
	/**
	 * Initializes the projection.
	 * @exception ValidationException
	 */
	public void init()
	throws ValidationException
	{
		// Without an ellipsoid no constants can be derived, so the projection stays uninitialized
		// and its transforms are unusable.
		if (_ellipsoid == null)
		{
			return;
		}
		// The horizon spans 60 degrees either side of the center longitude, from 30 degrees south
		// up to the north pole.
		double west = _lonc - 1.0471975511965976;
		double east = _lonc + 1.0471975511965976;
		double south = -0.5235987755982989;
		double north = Math.PI/2.0;
		makeHorizon(west, east, south, north);
		// C ends up as cos^4(lat0); for example, lat0 = 45 degrees gives C = 0.25.
		double C = Math.cos(_lat0);
		C = C*C;
		C = C*C;
		final double E2 = _ellipsoid.eccentricitySquared();
		_B =  Math.sqrt(1.0 + E2*C/(1.0 - E2));
		final double ES = _ellipsoid.eccentricity()*Math.sin(_lat0);
		final double AB = _ellipsoid.semiMajor()*_B*_k0*Math.sqrt(1.0 - E2)/(1.0 - ES*ES);
		double CN = _B*Math.sqrt(1.0 - E2)/(Math.cos(_lat0)*Math.sqrt(1.0 - ES*ES));
		// Rounding can push CN just below 1, which would make F negative; clamping to 1 keeps the
		// square root real.
		if (CN*CN < 1.0)
		{
			CN = 1.0;
		}
		_A = AB;
		final double F = CN*CN - 1.0;
		final double f = ((F > 0.0) ? Math.sqrt(F) : 0.0);
		final double AH = CN + Utilities.signum(_lat0)*f;
		double t0 = calcT(_lat0);
		_E = AH*Math.pow(t0, _B);
		final double G = (AH - 1.0/AH)/2.0;
		// psi0 is the azimuth of the center line at the natural origin; asin needs |sin(azc)/CN|
		// <= 1, which CN >= 1 guarantees.
		_psi0 = Math.asin(Math.sin(_azc)/CN);
		_lon0 = _lonc - Math.asin(G*Math.tan(_psi0))/_B;
		_cospsi0 = Math.cos(_psi0);
		_sinpsi0 = Math.sin(_psi0);
		_cosazc = Math.cos(_azc);
		_sinazc = Math.sin(_azc);
		_cosrectskew = Math.cos(_rectskew);
		_sinrectskew = Math.sin(_rectskew);
		// At a polar center the atan form is unusable, so the u offset of the center is taken
		// along the parallel instead.
		if (Utilities.angleIsZero(Math.abs(_lat0) - Math.PI/2.0))
		{
			_uc = _A*(_lonc - _lon0);
		}
		else
		{
			_uc = (_A/_B)*Math.atan(f/_cosazc)*Utilities.signum(_lat0);
		}
	}
	/**
	 * Creates a geodetic object out of the algorithm passed in and
	 * the attributes stored in the GeodeticRow.
	 * The ID property maps the GeodeticRow to this newly created
	 * object.
	 * @param row A reference to a GeoDeticRow object.
	 * @param id The ID to assign to the object.
	 * @return The newly created HotineObliqueMercator object.
	 * @exception InvalidRowDataException
	 */
	public GeodeticObject createObject(GeodeticRow row, int id)
	throws InvalidRowDataException
	{
		return new HotineObliqueMercator(
			getSchema(),
			row,
			id);
	}
	/**
	 * Creates a shallow copy of the current object.
	 * Returns a reference to the new object cast as an object reference.
	 * @return A reference to the new object.
	 */
	public Object clone()
	{
		HotineObliqueMercator clone = null;
		// super.clone copies every field already, and init recomputes all derived constants;
		// validation failures are ignored, so the copy may be left half-initialized.
		clone = (HotineObliqueMercator)(super.clone());
		clone._lonc = _lonc;
		clone._azc = _azc;
		clone._k0 = _k0;
		clone._lat0 = _lat0;
		clone._x0 = _x0;
		clone._y0 = _y0;
		try
		{
			clone.init();
		}
		catch (ValidationException ve)
		{
		}
		return clone;
	}
	/**
	 * Creates a geodetic object out of an algorithm code and the
	 * parameters passed in.
	 * The ID property maps the GeodeticRow to this newly created
	 * object.
	 * @param ellLinUnit The linear unit for the ellipsoid parameters.
	 * @param ellAngUnit The angular unit for the ellipsoid parameters.
	 * @param params An array of String values.
	 * @param id The ID to assign to the object.
	 * @return The newly created HotineObliqueMercator object.
	 * @exception InvalidDataException
	 */
	public GeodeticObject createObject(Unit ellLinUnit,
		Unit ellAngUnit,
		java.lang.String[] params,
		int id)
	throws InvalidDataException
	{
		return new HotineObliqueMercator(ellLinUnit,
			ellAngUnit,
			params,
			id,
			getSchema());
	}
	/**
	 * Assigns the contents of the instance variables
	 * to the Parameter object array. This method
	 * is called by a higher-level method before the
	 * GeodeticRow is updated.
	 */
	protected void assignValues()
	{
		super.assignValues();
		// Slots 2 to 8 must match the order read in loadParameters; _rectskew is slot 5.
		setValue(2, _lonc);
		setValue(3, _lat0);
		setValue(4, _azc);
		setValue(5, _rectskew);
		setValue(6, _k0);
		setValue(7, _x0);
		setValue(8, _y0);
	}
	/**
	 * Loads the instance variables from the
	 * vector of parameters.
	 */
	private void loadParameters()
	{
		_lonc = getValue(2);
		_lat0 = getValue(3);
		_azc = getValue(4);
		_rectskew = getValue(5);
		_k0 = getValue(6);
		_x0 = getValue(7);
		_y0 = getValue(8);
	}
	/**
	 * Initializes the HotineObliqueMercator object from a GeodeticRow.
	 * This method loads the parameters from the GeodeticRow.
	 * @param schema The projection schema.
	 * @param row A reference to a GeodeticRow object.
	 * @param id The ID of the new object.
	 * @exception InvalidRowDataException
	 */
	public HotineObliqueMercator(ProjectionSchema schema,
		GeodeticRow row,
		int id)
	throws InvalidRowDataException
	{
		super(schema, row, id);
		loadParameters();
	}
	/**
	 * Initializes the HotineObliqueMercator object from the passed in parameter
	 * Strings. The parameters must be in the same order as found in the input
	 * vector.
	 * @param ellLinUnit The linear unit for the ellipsoid parameters.
	 * @param ellAngUnit The angular unit for the ellipsoid parameters.
	 * @param params A string array of parameters to load into the object.
	 * @param id The ID of the new object.
	 * @param schema The projection schema.
	 * @exception InvalidDataException
	 */
	public HotineObliqueMercator(Unit ellLinUnit,
		Unit ellAngUnit,
		java.lang.String[] params,
		int id,
		ProjectionSchema schema)
	throws InvalidDataException
	{
		// Parameters are loaded but init is not called here, so the derived constants stay at zero
		// until init runs.
		super(ellLinUnit, ellAngUnit, params, id, schema);
		loadParameters();
	}
	/**
	 * Initializes the HotineObliqueMercator object from the passed in
	 * parameters.
	 * @param ellipsoid A reference to a valid Ellipsoid object.
	 * @param lonc The longitude of the projection center.
	 * @param lat0 The latitude of the projection center.
	 * @param azc The azimuth of the center line.
	 * @param rectskew The rectified skew angle.
	 * @param k0 The scale factor.
	 * @param x0 The false easting offset.
	 * @param y0 The false northing offset.
	 * @exception ValidationException
	 */
	public HotineObliqueMercator(Ellipsoid ellipsoid,
		double lonc,
		double lat0,
		double azc,
		double rectskew,
		double k0,
		double x0,
		double y0)
	throws ValidationException
	{
		_ellipsoid = ellipsoid;
		_lat0 = lat0;
		_azc = azc;
		_rectskew = rectskew;
		_k0 = k0;
		_lonc = lonc;
		_y0 = y0;
		_x0 = x0;
		// Derived constants depend on every parameter above, so init must run after all of them
		// are set.
		init();
	}
	/**
	 * Default constructor.
	 */
	HotineObliqueMercator()
	{
		super();
	}
}
