package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * This class implements the Lambert Conformal Conic (1 SP)
 * projection machinery. It extends
 * {@link LambertTwoParallels}, using the single standard parallel
 * as both of its parallels.
 */
public class LambertOneParallel extends LambertTwoParallels
{
  LambertOneParallel()
  {
  }

  /** Construct a Lambert_1Parallel object
   *  from a row.
   *  @param outerRim the projection schema
   *  @param row the row for creating the Projection
   *  @param recLength passed on to the superclass
   *  @exception InvalidRowDataException if the row data is invalid
   */
  public LambertOneParallel(ProjectionSchema outerRim, GeodeticRow row, int recLength)
          throws InvalidRowDataException
  {
    super(outerRim, row, recLength, true);
    loadValues();
  }

  /** Construct a Lambert_1Parallel object from an array
   * of strings.
   *  @param angularUnit the angular unit
   *  @param linearUnit the linear unit
   *  @param parms the array of strings
   *  @param recOffset passed on to the superclass
   *  @param ref the projection schema
   *  @exception InvalidDataException if the data is invalid
   */
  public LambertOneParallel(Unit angularUnit, Unit linearUnit,
                                String[] parms, int recOffset, ProjectionSchema ref)
    throws InvalidDataException
  {
    super(angularUnit, linearUnit, parms, recOffset, ref, true);
    loadValues();
  }

  private void loadValues()
  {
    // Parameter slots 2 to 6 must match assignValues. Only one latitude is stored, so reloading
    // always gives identical parallels.
    _lon0           = getValue(2);
    _lat0           = getValue(3);
    _k0             = getValue(4);
    _x0             = getValue(5);
    _y0             = getValue(6);
    // Copying the single parallel into both standard parallels lets the two-parallel formulas
    // describe one tangent cone.
    _lat1           = _lat0;
    _lat2           = _lat0;
  }

  protected void assignValues()
  {
    super.assignValues();
    setValue(2, _lon0);
    setValue(3, _lat0);
    setValue(4, _k0);
    setValue(5, _x0);
    setValue(6, _y0);
  }

  public GeodeticObject createObject(Unit angularUnit, Unit linearUnit,
                                         String[] parms, int recOffset)
    throws InvalidDataException
  {
    return new LambertOneParallel(angularUnit, linearUnit, parms, recOffset, getSchema());
  }

 /**
  * Initialize Lambert one-parallel parameters. Runs the
  * LambertTwoParallels initialization, then checks the standard
  * parallel and the scale factor.
  * @exception ValidationException if the standard parallel is zero or
  *                                the scale factor is too small
  */
  public void init()
    throws ValidationException
  {
    // The superclass derives its values first; only then are the inputs checked, and a failed
    // check throws.
    super.init();
    // A zero standard parallel flattens the cone into a cylinder.
    if (Utilities.angleIsZero(_lat0))
      throw new ValidationMessageException(Resource.getBundleText("LOPStandardParallel"));
    // Rejects zero and negative scale factors as well as tiny positive ones.
    if (_k0 < 1E-12)
      throw new ValidationMessageException(Resource.getBundleText("LOPScaleFactor"));
  }

  /** Create a new <code>LambertOneParallel</code> object from an Ellipsoid.
 * @param ell the Ellipsoid
 * @param lon0 the central meridian, in radians
 * @param lat_ts the standard latitude, in radians
 * @param k0 the scale factor
 * @param falseEasting the false easting
 * @param falseNorthing the false northing
 * @exception ValidationException if initialization fails
 */
  public LambertOneParallel(Ellipsoid ell, double lon0, double lat_ts, double k0, double falseEasting,
                                        double falseNorthing)
    throws ValidationException
  {
    // The single standard parallel fills all three latitude arguments of the two-parallel
    // constructor.
    super(ell, lon0, lat_ts, lat_ts, lat_ts, falseEasting, falseNorthing);
    _k0 = k0;
  }

  /** Create a <code>LambertOneParallel</code> object from a row.
   *  @param row the row for creating the Projection
   *  @param recLength passed on to the constructor
   */
  public GeodeticObject createObject(GeodeticRow row, int recLength)
  throws InvalidRowDataException
  {
    return new LambertOneParallel(getSchema(), row, recLength);
  }
}
