package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * This class implements the Bonne projection.
 */
public class Bonne extends GenericProjection {
  private double centralMeridian;
  private double standardParallel;
  private double falseNorthing;
  private double falseEasting;
  private double meridianDistanceAtStdParallel;
  private double rhoScale;
  private double cotStandardParallel;
  
  /**
   * Creates an instance of a Bonne projection from a Projection Schema.
   *
   * @param factory the factory which is used to create this Bonne 
   * projection.
   * @param row the row which defines the parameters of this Bonne
   * projection.
   * @param index the column index from which to read projection parameter 
   * values.
   * @exception InvalidRowDataException is thrown if the reading values 
   * from the row goes wrong.
   */
	public Bonne(ProjectionSchema factory, GeodeticRow row, int index) 
		throws InvalidRowDataException {
		// readParameters copies generic value slots 2 to 5 into the fields used by the projection
		// formulas.
		super(factory, row, index);
		readParameters();
	}
	
  /**
   * Construct the projection, and check validity. Takes an 
   * <code>ellipsoid</code>, and possible parameters.
   *
   * @param ellipsoid an ellipsoid to define the globe 
   * @param centralMeridian the angle in the Central Meridian parameter
   * @param standardParallel the angle in the standard parallel parameter
   * @param falseEasting the value of False Easting
   * @param falseNorthing the value of False Northing
   */
	public Bonne(
		Ellipsoid ellipsoid, 
		double centralMeridian, 
		double standardParallel, 
		double falseEasting, 
		double falseNorthing) 
		throws ValidationException {
    _ellipsoid = ellipsoid;
    this.standardParallel = standardParallel;
    this.centralMeridian = centralMeridian;
    this.falseEasting = falseEasting;
    this.falseNorthing = falseNorthing;
    // Validates the standard parallel and precomputes the sphere or ellipsoid constants. It throws
    // if the parallel is on the equator.
    init();
  }

  /**
   * Create an object, using parameters from a GeodeticRow in the database. 
   *
   * @param row the row of properties associated with the object creation.
   * @param index the column index into the <code>row</code> where the 
   * object creation starts.
   * @exception InvalidRowDataException thrown if the number of columns 
   * in the row is insufficient or is some other invalid value.
   * @return the GeodeticObject which is defined in the row.
   **/
	public GeodeticObject createObject(GeodeticRow row, int index)
		throws InvalidRowDataException {
		// getSchema() may look the schema up from the database on first use.
		return new Bonne(getSchema(), row, index);
	}
  /**
   * Initialize this object. Takes an <code>ellipsoid</code>, and possible 
   * parameters.
   *
   * <code>init</code> MUST be called after setting the properties and 
   * before calling forward or inverse.
   * <code>init</code> is used as a sanity check on the projection 
   * parameters,and throws a <code>ValidationException</code> 
   * if an unacceptable value is encountered.
   *
   * @exception com.esri.mo.cs.geod.ValidationException is thrown if 
   * the standard parallel is on the equator.
   */
  public void init()
		throws ValidationException {
    // Without an ellipsoid nothing is validated or precomputed. fromGeographic and toGeographic
    // dereference _ellipsoid, so they require one.
    if (_ellipsoid==null)
			return;
		// On the equator, the cotangent and 1/sin of the standard parallel divide by zero.
		if(Utilities.angleIsZero(standardParallel))
 			throw new ValidationMessageException(
 				Resource.formatMessage0("BStandardParallelOnEquator"));
		// The horizon is centred on the central meridian and spans latitudes from -pi/2 to pi/2.
		makeHorizon(centralMeridian, -Math.PI / 2, Math.PI / 2);
  	// Only one set of constants is computed, so switching between sphere and ellipsoid requires
  	// calling init again.
  	if (_ellipsoid.isSphere()) {
			cotStandardParallel = Utilities.cotan(standardParallel);
    } else {
			meridianDistanceAtStdParallel =_ellipsoid.meridianDistance(
				standardParallel);
			// primeVerticalRadius gives N cos(phi), so rhoScale = N(phi1) cot(phi1). For example,
			// with e^2 = 0, a = 1 and phi1 = pi/4, the result is 0.7071 / 0.7071 = 1.
			rhoScale = primeVerticalRadius(standardParallel)
				/ Math.sin(standardParallel);
    }
  }
  /**
   * Converts parameter <code>Point3D</code> from geographic 
   * longitude/latitude to pseudoplanar<code> Projection</code> 
   * coordinates.
   *
   * @param point the <code>Point3d</code> to convert from geographic 
   * longitude/latitude to Bonne projection coordinates.
   */
  public void fromGeographic(Point3D point) throws CalculationException {
    double theta;
    double rho;
		double x, y;
	  // Longitude offset from the central meridian, in radians, wrapped by Utilities.longitude180.
	  x = Utilities.longitude180(point.x - centralMeridian);
	  if (_ellipsoid.isSphere()) {
			// rho = R(cot phi1 + phi1 - phi). For example, with phi1 = phi = pi/4, rho = R.
			rho = cotStandardParallel + standardParallel - point.y;
      rho *= _ellipsoid.getRadius();
      // A point at rho 0 maps to the false origin. Returning here also keeps theta from dividing
      // by zero.
      if (Math.abs(rho) < 1e-12) {
				point.x = falseEasting;
				point.y = falseNorthing;
	  		return;
			}
			x *= _ellipsoid.getRadius();
      // For a point on the standard parallel, rho = R cot(phi1), so theta = dLon * sin(phi1).
      theta = x * Math.cos(point.y) / rho;
			x = falseEasting + rho * Math.sin(theta);
			// Adding R cot(phi1) places the standard parallel on the central meridian at y =
			// falseNorthing.
			y = falseNorthing + cotStandardParallel*_ellipsoid.getRadius() - rho * Math.cos(theta);
		} else {
			// Ellipsoidal rho = N1 cot(phi1) + M(phi1) - M(phi). At phi = phi1, rho reduces to
			// rhoScale.
			rho = rhoScale + meridianDistanceAtStdParallel 
		    - _ellipsoid.meridianDistance(point.y);
			if (Math.abs(rho) < 1e-12) {
     				point.x = falseEasting;
				point.y = falseNorthing;
	  			return;
			}
      // primeVerticalRadius(phi) is N cos(phi), the radius of the parallel through the point.
      theta = x* primeVerticalRadius(point.y) / rho;
			x= falseEasting + rho * Math.sin(theta);
			y = falseNorthing + rhoScale - rho * Math.cos(theta);
		}
		// point.z is left unchanged.
		point.x = x;
		point.y = y;
  }
  /**
   * Converts parameter <code>Point3D</code> from pseudoplanar 
   * <code>Projection</code> coordinates to geographic longitude/latitude.
   *
   * @param point the <code>Point3d</code> to convert from pseudoplanar 
   * Projection coordinates to geographic longitude/latitude.
   */
  public void toGeographic(Point3D point) throws CalculationException {
		double x,y;
    double rho;
    double meridianDistance;
    double rectifying;
    double meridianDistanceToRectifying;
		x = point.x - falseEasting;
		y = point.y - falseNorthing;
    if (_ellipsoid.isSphere()) {
			// Undoes the R cot(phi1) offset that fromGeographic added to y.
			y = cotStandardParallel * _ellipsoid.getRadius() - y;
			// rho takes the sign of the standard parallel, matching the negative rho that forward
			// produces for a southern phi1.
			rho = Utilities.signum(standardParallel)*Math.sqrt(x * x + y * y);
			// Inverts rho = R(cot phi1 + phi1 - phi) to recover the latitude.
			point.y = cotStandardParallel + standardParallel - rho
				/ _ellipsoid.getRadius();
      if (Utilities.angleIsZero(Math.abs(point.y) - Math.PI / 2)) {
				point.x = centralMeridian;
	  		return;
			} 
			point.x = centralMeridian + rho 
				* Math.atan2(Utilities.signum(standardParallel) * x,
					Utilities.signum(standardParallel) * y)
				/ (_ellipsoid.getRadius() * Math.cos(point.y));
    } else {
			y = rhoScale - y;
			rho = Utilities.signum(standardParallel)*Math.sqrt(x * x + y * y);
			// Inverts rho = rhoScale + M(phi1) - M(phi) to get the meridian distance. The distance
			// is then converted through the rectifying latitude.
			meridianDistance = rhoScale + meridianDistanceAtStdParallel - rho;
			meridianDistanceToRectifying = 
				_ellipsoid.meridianDistanceToRectifying(meridianDistance);
			rectifying = _ellipsoid.rectifyingToLatitude(meridianDistanceToRectifying);
			point.y = rectifying;
			// Inverts theta = dLon * N cos(phi) / rho, with theta = atan2(x, y) signed by phi1.
			point.x = centralMeridian 
				+ rho * Math.atan2(Utilities.signum(standardParallel) * x,
					Utilities.signum(standardParallel) * y) / primeVerticalRadius(rectifying);
    }
  }
  
  /**
   * Returns a <code>GeodeticObject</code> of this Bonne projection 
   * from an array and starting index.
   *
   * @param linearUnit the desired linear units.
   * @param angleUnit the desired angle units.
   * @param parameters the array which contains the parameters 
   * for the Bonne projection.
   * @param start the index from where to start reading the 
   * projection parameters.
   * @exception InvalidDataException thrown if the number of columns  
   * in the row is insufficient or is some other invalid value.
   * @return the GeodeticObject created from the Bonne factory.
   */
  public GeodeticObject createObject( Unit linearUnit, Unit angleUnit, 
		String [] parameters, int start )
		throws InvalidDataException {
    return new Bonne(linearUnit, angleUnit, parameters, start, getSchema());
  }

   /**
   * Clones a <code>Bonne</code> object, and initializes it. 
   *
   * @see com.esri.mo.cs.geod.GenericProjection#clone()
   *
   * @return a clone of this <code>Bonne</code> object.
   **/
  public Object clone() { 

    Object retval = null;
    Bonne newBonne;
    newBonne=(Bonne) super.clone();
    newBonne.centralMeridian = centralMeridian;
    newBonne.standardParallel = standardParallel;
    newBonne.falseEasting = falseEasting;
    newBonne.falseNorthing = falseNorthing;
		try {
			// Re-running init rebuilds the derived constants and horizon in the copy from the
			// copied parameters.
			newBonne.init();
		} catch (ValidationException e) {
		}
		retval = newBonne;
    return retval;
  }
  
  Bonne() {
  }
  
	/*
	 * Write the projection parameters into the generic value list.
	 */
	protected void assignValues() {
    super.assignValues();
		// Slot numbers 2 to 5 must stay in step with readParameters.
		setValue(2, centralMeridian);
		setValue(3, standardParallel);
		setValue(4, falseEasting);
		setValue(5, falseNorthing); 
  }

	/*
	 * Read the projection parameters from the generic value list.
	 */
	private void readParameters() {
    // Slot numbers 2 to 5 must stay in step with assignValues.
    centralMeridian = getValue(2);
		standardParallel = getValue(3);
		falseEasting = getValue(4);
		falseNorthing = getValue(5); 
  }

	/**	
	 * Calculate prime vertical radius.
	 */
	private double primeVerticalRadius(double phi) {
  	double spf;
    spf = Math.sin(phi);
		// Returns a cos(phi) / sqrt(1 - e^2 sin^2(phi)), which is N times cos(phi). On a sphere of
		// radius a this is a cos(phi), and it equals a at the equator.
		return(_ellipsoid.semiMajor() * Math.cos(phi) / 
			Math.sqrt(1.0 - _ellipsoid.eccentricitySquared() * spf * spf));
	}

  
  /**
   * Creates a <code>Bonne</code> projection from an array.
   * Before creating the array to define 
   * this projection; a <code>ProjectionSchema</code> object 
   * must be defined to specify the parameters.
   *
   * @param linearUnit the desired linear units.
   * @param angleUnit the desired angle units.
   * @param parameters the array which contains the parameters 
   * for the Bonne projection.
   * @param start the index from where to start reading the 
   * projection parameters.
   * @param factory the factory which is used to create this Bonne 
   * projection.
   * @exception InvalidDataException thrown if the number of columns  
   * in the row is insufficient or is some other invalid value.
   */
	public Bonne(
		Unit linearUnit, Unit angleUnit, String[] parameters, 
		int start, ProjectionSchema factory) throws InvalidDataException {
			super(linearUnit, angleUnit, parameters, start, factory);
			readParameters();
  }
}
