package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.RelativeCompare;

/**   The Lambert Azimuthal Equal-Area projection, computed on the
 * ellipsoid.
 */
public class LambertAzimuthalEqualArea extends GenericProjection
{
  LambertAzimuthalEqualArea()
  {
  }

  /** Construct a Lambert_Azimuthal_Equal_Area object
   *  from a row.
   *  @param outerRim the projection schema
   *  @param row the row for creating the Projection
   *  @param recLength passed on to the superclass
   *  @exception InvalidRowDataException if the row data is invalid
   */
  public LambertAzimuthalEqualArea(ProjectionSchema outerRim, GeodeticRow row, int recLength)
          throws InvalidRowDataException
  {
    super(outerRim, row, recLength);
    loadValues();
  }

  /** Construct a Lambert_Azimuthal_Equal_Area object from an array
   * of strings.
   *  @param angularUnit the angular unit
   *  @param linearUnit the linear unit
   *  @param parms the array of strings
   *  @param recLength passed on to the superclass
   *  @param ref the projection schema
   *  @exception InvalidDataException if the data is invalid
   */
  public LambertAzimuthalEqualArea(Unit angularUnit, Unit linearUnit, String[] parms, int recLength, ProjectionSchema ref)
    throws InvalidDataException
  {
    super(angularUnit, linearUnit, parms, recLength, ref);
    loadValues();
  }

  private void loadValues()
  {
    // Parameter slots 2 to 5 must match the order used in assignValues.
    centralMeridian    = getValue(2);
    lat0               = getValue(3);
    falseEasting       = getValue(4);
    falseNorthing      = getValue(5);
  }

  protected void assignValues()
  {
    super.assignValues();
    setValue(2, centralMeridian);
    setValue(3, lat0);
    setValue(4, falseEasting);
    setValue(5, falseNorthing);
  }

  public GeodeticObject createObject(Unit angularUnit, Unit linearUnit,
                                         String[] parms, int recOffset)
          throws InvalidDataException
  {
    return new LambertAzimuthalEqualArea(angularUnit, linearUnit, parms, recOffset, getSchema());
  }

  public Object clone()
  {
    LambertAzimuthalEqualArea result = (LambertAzimuthalEqualArea)super.clone();

    result.centralMeridian  = centralMeridian;
    result.lat0             = lat0;
    result.falseNorthing    = falseNorthing;
    result.falseEasting     = falseEasting;

    try
    {
      // init recomputes qPole, authRadius, the centre sines and k for the clone. A
      // ValidationException is ignored.
      result.init();
    }
    catch (ValidationException e)
    {
    }

    return result;
  }

  public GeodeticObject createObject(GeodeticRow row, int recLength)
    throws InvalidRowDataException
  {
    return new LambertAzimuthalEqualArea(getSchema(), row, recLength);
  }

/** Create a <code>LambertAzimuthalEqualArea</code> object from an Ellipsoid.
 *
 * @param ell the Ellipsoid
 * @param centralMeridian the central meridian longitude in radians
 * @param lat0            the latitude of the central point, in radians
 * @param falseEasting   false easting value
 * @param falseNorthing   false northing value
 * @exception ValidationException if initialization fails
 */
  public LambertAzimuthalEqualArea(Ellipsoid ell, double centralMeridian, double lat0, double falseEasting,
                                       double falseNorthing)
    throws ValidationException
  {
    _ellipsoid = ell;
    this.falseEasting = falseEasting;
    this.falseNorthing = falseNorthing;
    this.centralMeridian = centralMeridian;
    this.lat0          = lat0;
    init();
  }

/** Initialize the <code>LambertAzimuthalEqualArea</code> object.
 * Called by the constructor and by clone.
 *
 */
  public void init() throws ValidationException
  {
    if (_ellipsoid == null)
      return;

    makeHorizon(centralMeridian, -Math.PI/2, Math.PI/2);
    double a = _ellipsoid.semiMajor();
    // qPole is q at the pole. The authalic radius a·sqrt(qPole/2) gives a sphere of equal area,
    // and beta1 is the centre's authalic latitude.
    qPole    = (_ellipsoid.calcQ(Math.PI/2));
    authRadius = (a * Math.sqrt(qPole / 2));
    double sinZero = (_ellipsoid.calcQ(lat0) / qPole);
    double beta1   = Math.asin(sinZero);
    cosBeta1       = Math.cos(beta1);
    sinBeta1       = Math.sin(beta1);
    double m1      = (_ellipsoid.conformalFactorM(lat0));
    // k scales x up and y down so the two scale directions agree at the centre. With lat0 at a
    // pole, cosBeta1 is zero and k has no finite value.
    k = (a * m1 / (authRadius * cosBeta1));
  }

/** Transform from projected coordinates of an <code>LambertAzimuthalEqualArea</code>
 *  object to geographic coordinates.
 * @param p The coordinates to be transformed.  x and y will be adjusted.
 * @exception CalculationException if the transformation fails
 */
  public void toGeographic(Point3D p) throws CalculationException
  {
    p.y = (p.y - falseNorthing);    // remove false northing
    p.x = (p.x - falseEasting);     // remove false easting
    // Undoes the forward scaling, where x was multiplied by k and y divided by it.
    double
        x = (p.x / k),
        y = (p.y * k);

    double
        rho = (Math.sqrt(x * x + y * y)),
        c   = (2 * Math.asin(rho / (2 * authRadius))),
        cosc = Math.cos(c),
        sinc = Math.sin(c);

    // Iterate to get beta:
    double
        beta = (qPole * (cosc * sinBeta1 + (rho == 0 ? 0 : (y * sinc * cosBeta1) / rho))),
        e    = (_ellipsoid.eccentricity());

    double
        qk   = (1.0 - (1-_ellipsoid.eccentricitySquared()) / (2 * e) * Math.log((1.0 - e) / (1.0 + e)));

    polar:
    {
      // If |q| equals q at the pole, the point is a pole and the latitude is set to plus or minus
      // pi/2 directly. The loop still runs when the trace flag is set.
      if (RelativeCompare.eq(Utilities.signum(beta) * Math.abs(qk), beta))
      {
        p.y = (Utilities.signum(beta) * Math.PI / 2);
        if (ValidationException.traceFlag == 0)
          break polar;
      }

      double
          prevLat,
          lat = Math.asin(beta / 2);

      // Starts from asin(q/2) and corrects until a step is at most 1e-12 radians. The loop has no
      // cap on iterations.
      do
      {
        prevLat   = lat;
        double sn = Math.sin(lat),
               cs = Math.cos(lat);

        double esn = e * sn,
                 d = (1.0 - esn * esn);

        double
            inc = (d * d / (2 * cs) *
                   (beta / (1.0 - _ellipsoid.eccentricitySquared()) - sn / d + 1.0 / (2 * e) *
                    Math.log((1.0 - esn) / (1.0 + esn))));

        lat += inc;
      }
      while (Math.abs(lat - prevLat) > 1e-12);

      p.y = lat;
    }

    p.x = (centralMeridian +
           Math.atan2(p.x * sinc, k * rho * cosBeta1 * cosc - y * k * sinBeta1 * sinc));
  }

/** Transform from geographic coordinates of a <code>LambertAzimuthalEqualArea</code>
  * object to projected coordinates.
* @param p The coordinates to be transformed.  x and y will be adjusted.
* @exception CalculationException if the transformation fails
 */
  public void fromGeographic(Point3D p) throws CalculationException
  {
    double
        beta     = Math.asin(_ellipsoid.calcQ(p.y) / qPole),
        cosBeta  = Math.cos(beta),
        sinBeta  = Math.sin(beta),
        delLong  = p.x - centralMeridian,
        cosDelLong = Math.cos(delLong),
        sinDelLong = Math.sin(delLong),
        B        = authRadius * Math.sqrt(2 / (1 + sinBeta1 * sinBeta + cosBeta1 * cosBeta * cosDelLong));

    p.x = (falseEasting + B * k * cosBeta * sinDelLong);
    // x is multiplied by k and y divided by it; toGeographic reverses both.
    p.y = (falseNorthing + B / k * (cosBeta1 * sinBeta - sinBeta1 * cosBeta * cosDelLong));
  }

  // Attributes.
  private double
    centralMeridian,
    lat0,
    falseEasting,
    falseNorthing,
    qPole,
    authRadius,
    cosBeta1,
    sinBeta1,
    k;
}
