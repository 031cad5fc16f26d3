package com.esri.mo.cs.geod;

/**
 * Gnomonic Projection.
 */
public class Gnomonic extends GenericProjection {
	private double	centralMeridian;
	private double	centerLatitude;
	private double	falseNorthing;
	private double	falseEasting;
	private double	sinCenterLatitude;
	private double	cosCenterLatitude;

	public void fromGeographic (Point3D point) throws CalculationException {
		double dl = point.x - centralMeridian;
		double sinphi = Math.sin(point.y);
		double cosphi = Math.cos(point.y);
		double coslam = Math.cos(dl);
		double denom = sinCenterLatitude * sinphi + cosCenterLatitude * cosphi * coslam;
		// denom is the cosine of the angular distance from the center. At 90 degrees or more it
		// would divide by zero or flip sign, so the point is sent 1E30 past the false origin
		// instead.
		if (denom < 1e-12) { /* 90 degrees or more from the center */
			point.x = falseEasting + 1E30;
			point.y = falseNorthing + 1E30;
			return;
		}
		denom = 1.0 / denom; // Reciprocal for faster multiplication.
		// Spherical form using the ellipsoid radius R: x = R cos(phi) sin(dl) / cos(c), where c is
		// the distance from the center.
		point.x = falseEasting + _ellipsoid.getRadius() * denom * cosphi * Math.sin(dl);
		point.y = falseNorthing
				+ _ellipsoid.getRadius()
				* denom
				* (cosCenterLatitude * sinphi - sinCenterLatitude * cosphi * coslam);
	}

	public void toGeographic (Point3D point) throws CalculationException {
		point.y -= falseNorthing;
		point.x -= falseEasting;
		double rho = Math.sqrt(point.x * point.x + point.y * point.y);
		// At the false origin, rho is zero and the asin term would divide by it, so the center is
		// returned directly.
		if (Math.abs(rho) < 1e-13) { /* Origin Region */
			point.y = centerLatitude;
			point.x = centralMeridian;
			return;
		}
		// atan(rho / R) recovers the angular distance c from the center.
		double angle = Math.atan2(rho, _ellipsoid.getRadius());
		double cosAngle = Math.cos(angle);
		double sinAngle = Math.sin(angle);
		point.x = centralMeridian
				+ Math.atan2(point.x * sinAngle, rho * cosCenterLatitude * cosAngle - point.y * sinCenterLatitude
						* sinAngle);
		point.x = Utilities.angle180(point.x);
		point.y = Math.asin(cosAngle * sinCenterLatitude + (point.y * sinAngle * cosCenterLatitude) / rho);
	}

	/**
	 * The cached sine and cosine depend on centerLatitude, so init must run after any parameter
	 * change.
	 */
	public void init () throws ValidationException {
		cosCenterLatitude = Math.cos(centerLatitude);
		sinCenterLatitude = Math.sin(centerLatitude);
		/** Maximum Variation */
		double maxPhi = centerLatitude + Math.PI / 3.0;
		double minPhi = centerLatitude - Math.PI / 3.0;
		double maxLamda = centralMeridian - 2 * Math.PI / 5.0;
		double minLamda = centralMeridian + 2 * Math.PI / 5.0;
		makeHorizon(maxLamda, minLamda, minPhi, maxPhi);
	}

	public Gnomonic (Ellipsoid ellipsoid, double centralMeridian, double centerLatitude, double falseEasting,
			double falseNorthing) throws ValidationException {
		_ellipsoid = ellipsoid;
		this.falseEasting = falseEasting;
		this.falseNorthing = falseNorthing;
		this.centralMeridian = centralMeridian;
		this.centerLatitude = centerLatitude;
		init();
	}

	public GeodeticObject createObject (GeodeticRow row, int offset) throws InvalidRowDataException {
		return new Gnomonic(getSchema(), row, offset);
	}

	/**
	 * Get clone of this object.
	 * @return clone of this object
	 */
	public Object clone () {
		// Fields are copied and then init rebuilds the cached trig values and the horizon. A
		// ValidationException is ignored.
		Gnomonic result = null;
		result = (Gnomonic) super.clone();
		result.centralMeridian = centralMeridian;
		result.centerLatitude = centerLatitude;
		result.falseNorthing = falseNorthing;
		result.falseEasting = falseEasting;
		try {
			result.init();
		} catch (ValidationException e) {
		}
		return result;
	}

	public GeodeticObject createObject (Unit unit, Unit units, String[] parms, int offset) throws InvalidDataException {
		return new Gnomonic(unit, units, parms, offset, getSchema());
	}

	protected void assignValues () {
		super.assignValues();
		// Slots 2 to 5 must match those read in loadValues.
		setValue(2, centralMeridian);
		setValue(3, centerLatitude);
		setValue(4, falseEasting);
		setValue(5, falseNorthing);
	}

	private void loadValues () {
		centralMeridian = getValue(2);
		centerLatitude = getValue(3);
		falseEasting = getValue(4);
		falseNorthing = getValue(5);
	}

	/**
	 * Build from database strings.
	 * @param unit first database unit that describes object
	 * @param units second database unit that describes object
	 * @param parms strings of parameters describing the object
	 * @param offset offset of parameter array from which to build object
	 * @param schema schema corresponding to object
	 * @throws InvalidDataException the information does not describe the object
	 */
	public Gnomonic (Unit unit, Unit units, String[] parms, int offset, ProjectionSchema schema)
			throws InvalidDataException {
		super(unit, units, parms, offset, schema);
		// The superclass fills the value slots; loadValues copies them into the fields.
		loadValues();
	}

	/**
	 * Build from table row.
	 * @param schema schema corresponding to object
	 * @param row table row describing object
	 * @param offset row offset from which to build object
	 * @exception InvalidRowDataException the row is of insufficient length
	 */
	public Gnomonic (ProjectionSchema schema, GeodeticRow row, int offset) throws InvalidRowDataException {
		super(schema, row, offset);
		loadValues();
	}

	Gnomonic () {
	}
}
