package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * Albers Equal Area conic projection, for both the sphere and the ellipsoid.
 * <br>
 * Parameters: the central meridian, the latitude of origin and two standard
 * parallels (all in radians), and a false easting and false northing (in meters).
 */
public class AlbersEqualArea extends GenericProjection {
	
	
	/** Parameter: False Easting, in meters. */
	private double 							falseEasting;
	/** Parameter: False Northing, in meters. */
	private double 							falseNorthing;
	/** Parameter: The first of two standard parallels, in radians. */
	private double 							standardParallel1;
	/** Parameter: The second of two standard parallels, in radians. */
	private double 							standardParallel2;
	/** Parameter: The latitude of origin, in radians. */
	private double		 					latitudeOfOrigin;
	/** Parameter: The central meridian, in radians. */
	private double 							centralMeridian;
	/** The cone constant, derived from the standard parallels. */
	private double							coneConstant;
	/** The Albers constant C, derived from the standard parallels. */
	private double							albersConstant;
	/** &rho;<sub>0</sub>, the radius at the latitude of origin. */
	private double 							originRadius;
	/** q at the pole: 1 - (1 - e<sup>2</sup>) / (2e) * ln((1-e) / (1+e)) */
	private double							polarAreaFactor;
	
	/** This constructor is only for internal use; it leaves the parameters unset.
	 */
	AlbersEqualArea() {
	}
	
	
	/** Creates a new instance of this projection.
	 * @param schema The schema that this AlbersEqualArea uses. 
	 * @param row The GeodeticRow from which this AlbersEqualArea will be loaded.
	 * @param id The ID of the GeodeticObject to instantiate from this GeodeticRow.
	 * @throws InvalidRowDataException Thrown if <I>row</I> contains invalid data.
	 */
	public AlbersEqualArea(ProjectionSchema schema, GeodeticRow row, int id)
	throws InvalidRowDataException {
		super(schema, row, id);
		
		loadParameters();
	} // constructor
	
	
	/** Creates a new fully initialized instance of this projection.
	 * @param namedUnits Named Units
	 * @param boundsUnit The unit in which the co-ordinates are bounded.
	 * @param f Field from which the data is loaded
	 * @param id ID of the object
	 * @param schema The schema that this AlbersEqualArea uses.
	 * @throws InvalidDataException Thrown if <I>f</I> contains invalid data.
	 */
	public AlbersEqualArea(Unit namedUnits, Unit boundsUnit,
				 String[] f, int id, ProjectionSchema schema)
	throws InvalidDataException {
		super(namedUnits, boundsUnit, f, id , schema);
		
		loadParameters();
	} // constructor
	
	
	/** Load local parameters from Value[] array. */
	private void loadParameters() {
		// Indices must mirror assignValues: slot 4 holds the second standard parallel and slot 5
		// the first.
		centralMeridian		= getValue(2);
		standardParallel1	= getValue(5);
		standardParallel2	= getValue(4);
		latitudeOfOrigin	= getValue(3);
		falseEasting		= getValue(6);
		falseNorthing		= getValue(7);
	} // loadParameters
	
	
	/** Assign values to Value[] array. */
	protected void assignValues() {
		super.assignValues();
		// Slot order must match loadParameters, or a round trip through the Value array would swap
		// the standard parallels.
		setValue( 2, centralMeridian);
		setValue( 3, latitudeOfOrigin);
		setValue( 4, standardParallel2);
		setValue( 5, standardParallel1);
		setValue( 6, falseEasting);
		setValue( 7, falseNorthing);
	} // assignValues
	
	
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
		return new AlbersEqualArea (namedUnits, boundsUnit, f, id, getSchema());
	} // createObject
	
	
	/** Makes a copy of this object.
	 * @return Copy of this object
	 */
	public Object clone() {
		AlbersEqualArea copy = (AlbersEqualArea) super.clone();
		copy.centralMeridian		= this.centralMeridian;
		copy.latitudeOfOrigin	= this.latitudeOfOrigin;
		copy.standardParallel1	= this.standardParallel1;
		copy.standardParallel2	= this.standardParallel2;
		copy.falseNorthing		= this.falseNorthing;
		copy.falseEasting		= this.falseEasting;
		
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
	 * @param id ID from the GeodeticObjects table.
	 * @return New instance of this object
	 * @throws InvalidRowDataException Thrown if <I>row</I> contains invalid data.
	 */
	public GeodeticObject createObject(GeodeticRow row, int id)
	throws InvalidRowDataException {
		return new AlbersEqualArea (getSchema(), row, id);
	} // createObject
	
	
	/** Initialize this AlbersEqualArea from parameter values.
	 * @param ell The ellipsoid.
	 * @param central_meridian
	 * The central meridian, in radians.
	 * @param latitude_of_origin The latitude of origin, in radians.
	 * @param standard_parallel1 The first standard parallel, in radians.
	 * @param standard_parallel2 The second standard parallel, in radians.
	 * @param false_easting False Easting, in meters.
	 * @param false_northing False Northing, in meters.
	 * @throws ValidationException Thrown if the parameters are invalid.
	 */
	public AlbersEqualArea(Ellipsoid ell,
						   double central_meridian, double latitude_of_origin,
						   double standard_parallel1, double standard_parallel2,
						   double false_easting, double false_northing)
	throws ValidationException {
		super();
		_ellipsoid = ell;
		falseEasting = false_easting;
		falseNorthing = false_northing;
		centralMeridian = central_meridian;
		latitudeOfOrigin = latitude_of_origin;
		standardParallel1 = standard_parallel1;
		standardParallel2 = standard_parallel2;
		
		// init reads every field assigned above, so it must come last.
		init();
	} // constructor
	
	
	/** Check ranges of parameters, and do any one-time assignments to local
	 * variables that depend on the above values.
	 * @throws ValidationException Thrown if the parameters are invalid.
	 */
	public void init() throws ValidationException {
		// Nothing to do until an ellipsoid is set.
		if (_ellipsoid == null) return;
		
		// With both parallels on the equator the sphere cone constant is (0 + 0) / 2 = 0, and
		// originRadius divides by it.
		if (Utilities.angleIsZero(standardParallel1) &&
			Utilities.angleIsZero(standardParallel2))
			throw new ValidationMessageException(
				Resource.formatMessage0("AEANorthAndSouthParallelsOnEquator"));
		// Parallels equally far north and south give the same zero cone constant.
		if (Utilities.angleIsZero(standardParallel1 + standardParallel2))
			throw new ValidationMessageException(Resource.getBundleText("ECNorthAndSouth"));
		
		// Set horizon
		makeHorizon(centralMeridian, -Math.PI / 2, Math.PI / 2);
		
		// recoveryTerm is q at the latitude of origin: 2 sin(phi0) on the sphere, calcQ on the
		// ellipsoid.
		double recoveryTerm;
		if (_ellipsoid.isSphere()) {
			// Example: parallels at 30 and 60 degrees give coneConstant = (0.5 + 0.866) / 2 =
			// 0.683 and albersConstant = 0.75 + 2 * 0.683 * 0.5 = 1.433.
			double cosOfPhi1 = Math.cos(standardParallel1);
			coneConstant = (Math.sin(standardParallel1) +
							Math.sin(standardParallel2)) / 2;
			albersConstant = (cosOfPhi1 * cosOfPhi1) +
							(2 * coneConstant * Math.sin(standardParallel1));
			recoveryTerm = 2 * Math.sin(latitudeOfOrigin);
		}
		else {
			double m1 = _ellipsoid.conformalFactorM(standardParallel1);
			double m2 = _ellipsoid.conformalFactorM(standardParallel2);
			recoveryTerm = _ellipsoid.calcQ(latitudeOfOrigin);
			double q1 = _ellipsoid.calcQ(standardParallel1);
			double q2 = _ellipsoid.calcQ(standardParallel2);
			// Equal parallels make q2 - q1 zero, so the general formula would divide by zero.
			if (Utilities.angleIsZero(standardParallel1 - standardParallel2))
				// Tangent case: a single standard parallel, so the cone
				// constant is Sin(phi1).
				coneConstant = Math.sin(standardParallel1);
			else
				coneConstant = (m1 * m1 - m2 * m2) / (q2 - q1);
			albersConstant = (m1 * m1) + (coneConstant * q1);
			double e = _ellipsoid.eccentricity();
			// Set only on the ellipsoid, where toGeographic divides q by it to get sin(beta); the
			// sphere path never reads it.
			polarAreaFactor = (1 - _ellipsoid.eccentricitySquared()) /
				(2 * e) *
				Math.log((1 - e) / (1 + e));
			polarAreaFactor = 1 - polarAreaFactor;
		}
		// rho0 = a * sqrt(C - n * q0) / n, with q0 from recoveryTerm; it is the same formula
		// fromGeographic uses for rho.
		originRadius = _ellipsoid.semiMajor() *
				Math.sqrt(albersConstant - (coneConstant * recoveryTerm)) /
				coneConstant;
		
		// A negative cone constant comes from parallels south of the equator; the horizon set here
		// replaces the full-range one set above.
		if (coneConstant < 0) {
			// Cone opens southward: limit the northern edge of the horizon.
			makeHorizon(centralMeridian, -Math.PI / 2, 1.0471975511965979);
			return;
		}
		
		// Cone opens northward: limit the southern edge of the horizon.
		makeHorizon(centralMeridian, -1.0471975511965979, Math.PI / 2);
	} // init
	
	
	/** Computes geographic location of false cartesian coordinates.
	 * The point location is changed to the geographic coordinate.
	 */
	public void toGeographic(Point3D pt) throws CalculationException {
		/* Subtract false origin */
		pt.y -= falseNorthing;
		pt.x -= falseEasting;
		// Get theta and rho
		double theta = Math.atan(pt.x / (originRadius - pt.y));
		double rhoZero = originRadius - pt.y;
		// rho is scaled by n / a here, so rho squared can enter q = (C - rho^2) / n directly.
		double rho = Math.sqrt((pt.x * pt.x) + (rhoZero * rhoZero)) *
					coneConstant / _ellipsoid.semiMajor();

		double q = (albersConstant - (rho * rho)) / coneConstant;
		pt.x = centralMeridian + (theta / coneConstant);
		if (_ellipsoid.isSphere()) {
			// On the sphere q = 2 sin(phi), so no authalic step is needed.
			pt.y = Math.asin(q / 2);
			return;
		}

		/* At or beyond the pole, clamp to the pole. */
		double qRatio = q / polarAreaFactor;
		// A ratio at or past 1 in size would make asin return NaN, so such points are put on the
		// pole on the side given by the sign of q.
		if (Math.abs(qRatio) >= 1) {
			pt.y = Utilities.signum(q) * Math.PI / 2;
			return;
		}
		// beta is the authalic latitude, from sin(beta) = q / polarAreaFactor.
		double beta = Math.asin(qRatio);
		/* Convert beta into latitude */
		pt.y = _ellipsoid.authalicToLatitude(beta);
	}
	
	
	/** Transform the location phi/lambda (in radians) into a cartesian
	 * coordinate.
	 * @param pt The global coordinate to be computed. The point location
	 * is changed by this method to reflect projection.
	 * @throws CalculationException Thrown if the calculation cannot be performed.
	 */
	public void fromGeographic(Point3D pt) throws CalculationException {

		double q;
		if (_ellipsoid.isSphere())
			q = 2 * Math.sin(pt.y);
		else
			q = _ellipsoid.calcQ(pt.y);
		double rho = _ellipsoid.semiMajor() *
					 Math.sqrt(albersConstant - (coneConstant * q)) /
						coneConstant;
		double theta = coneConstant *
							Utilities.longitude180(pt.x - centralMeridian);
		/* Add false origin. */
		pt.x = rho * Math.sin(theta) + falseEasting;
		pt.y = falseNorthing + originRadius - rho * Math.cos(theta);
	}
}
