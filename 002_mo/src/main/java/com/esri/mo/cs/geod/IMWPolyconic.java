/*
 * Converts between geographic coordinates in radians (x longitude, y latitude) and projected x/y
 * for a polyconic-style projection built from two circular arcs, one through lat1 and one through
 * lat2, joined by straight lines whose coordinates are linear in meridian distance. Parameters
 * come from a row, a string array or explicit values, and init turns them into radii, slopes,
 * intercepts and an offset for the second arc. fromGeographic is closed-form over those fields.
 * toGeographic inverts it by calling fromGeographic repeatedly until successive results agree, so
 * init must have run before either transform.
 */
package com.esri.mo.cs.geod;

import com.esri.mo.cs.geom.RelativeCompare;

public class IMWPolyconic extends GenericProjection
{
  IMWPolyconic()
  {
  }

  public IMWPolyconic(ProjectionSchema proto, GeodeticRow row, int recno) throws InvalidRowDataException
  {
    super(proto, row, recno);
    loadValues();
  }

  public IMWPolyconic(Unit unit, Unit linearUnit, String[] parameters, int parameterStart, ProjectionSchema proto)
    throws InvalidDataException
  {
    super(unit, linearUnit, parameters, parameterStart, proto);
    loadValues();
  }

  /**
   * Reads parameter slots 2 to 7 in the order central meridian, longitude limit, lat1, lat2, false
   * easting, false northing; assignValues writes the same slots back, so the two index lists must
   * stay in step.
   */
  private void loadValues()
  {
    centralMeridian = getValue(2);
    lonLimit        = getValue(3);
    lat1            = getValue(4);
    lat2            = getValue(5);
    falseEasting    = getValue(6);
    falseNorthing   = getValue(7);
  }

  protected void assignValues()
  {
    super.assignValues();
    setValue(2, centralMeridian);
    setValue(3, lonLimit);
    setValue(4, lat1);
    setValue(5, lat2);
    setValue(6, falseEasting);
    setValue(7, falseNorthing);
  }

  public GeodeticObject createObject(Unit angularUnit, Unit linearUnit, String[] parameters, int parameterStart)
    throws InvalidDataException
  {
    return new IMWPolyconic(angularUnit, linearUnit, parameters, parameterStart, getSchema());
  }

  /**
   * Copies the six parameters onto the superclass clone and reruns init so the derived fields
   * match them; a ValidationException from init is discarded and the clone is still returned.
   */
  public Object clone()
  {
    IMWPolyconic result = (IMWPolyconic)super.clone();

    result.centralMeridian = centralMeridian;
    result.lonLimit        = lonLimit;
    result.lat1            = lat1;
    result.lat2            = lat2;
    result.falseEasting    = falseEasting;
    result.falseNorthing   = falseNorthing;
    try
    {  result.init();  }
    catch (ValidationException e)
    {
    }

    return result;
  }

  public GeodeticObject createObject(GeodeticRow row, int recno) throws InvalidRowDataException
  {
    return new IMWPolyconic(getSchema(), row, recno);
  }

  public IMWPolyconic(Ellipsoid ell, double meridian, double maxLongitude, double lat1, double lat2,
                      double falseEasting, double falseNorthing)
    throws ValidationException
  {
    _ellipsoid = ell;
    this.lat1            = lat1;
    this.lat2            = lat2;
    centralMeridian      = meridian;
    this.lonLimit        = maxLongitude;
    this.falseEasting    = falseEasting;
    this.falseNorthing   = falseNorthing;
    init();
  }

  public void init() throws ValidationException
  {
    int                           trace = ValidationException.traceFlag;
    double
      x2Arc, y2;

    double
      distformera, distformers,
      distatcoefa, distatcoefc;

    double                        x1, x2;

    if (_ellipsoid == null)
      return;

    makeHorizon(centralMeridian, -Math.PI/2, Math.PI/2);

    // diffLong is the longitude span from the central meridian to the limit; times sin(lat) it
    // gives the angle a parallel's arc subtends, e.g. a span of 0.1 rad at a latitude of 30
    // degrees gives 0.05.
    double diffLong = lonLimit - centralMeridian;

    x1 = diffLong * Math.sin(lat1);
    x2 = diffLong * Math.sin(lat2);

    // At zero latitude N/tan(lat) has no finite value, so this parallel becomes a straight line of
    // length a times diffLong at y 0, and isLat2Zero tells fromGeographic to use the same form.
    if (Utilities.angleIsZero(lat2))
    {
      isLat2Zero = true;
      x2Arc = diffLong * _ellipsoid.semiMajor();
      y2 = 0;
      if (trace != 0)
      {
        isLat2Zero = false;
        radius2 = _ellipsoid.radiusOfCurvatureN(lat2) / Math.tan(lat2);
        x2Arc   = radius2 * Math.sin(x2);
        y2      = radius2 * (1 - Math.cos(x2));
      }
    }
    else
    {
      isLat2Zero = false;
      // radius2 is N/tan(lat2), the radius of the arc for lat2; x2Arc and y2 are that arc's point
      // at the longitude limit, measured from its apex on the central meridian.
      radius2 = _ellipsoid.radiusOfCurvatureN(lat2) / Math.tan(lat2);
      x2Arc   = radius2 * Math.sin(x2);
      y2      = radius2 * (1 - Math.cos(x2));
    }

    double
      x1Dxn = 0, y1Dxn = 0;

    // Same choice for lat1, giving the lat1 arc's point (x1Dxn, y1Dxn) at the longitude limit.
    if (Utilities.angleIsZero(lat1))
    {
      isLat1Zero = true;
      x1Dxn      = diffLong * _ellipsoid.semiMajor();
      y1Dxn      = 0;
      if (trace != 0)
      {
        isLat1Zero = false;
        radius1    = _ellipsoid.radiusOfCurvatureN(lat1) / Math.tan(lat1);
        x1Dxn      = radius1 * Math.sin(x1);
        y1Dxn      = radius1 * (1 - Math.cos(x1));
      }
    }
    else
    {
      isLat1Zero = false;
      radius1    = _ellipsoid.radiusOfCurvatureN(lat1) / Math.tan(lat1);
      x1Dxn      = radius1 * Math.sin(x1);
      y1Dxn      = radius1 * (1 - Math.cos(x1));
    }

    /* Calculate the distance from the equator to lat1 along the central
     * meridian
     */
    distformera = _ellipsoid.meridianDistance(lat1);

    /* Calculate the distance from the equator to lat2 along the central
     * meridian
     */
    distformers = _ellipsoid.meridianDistance(lat2);

    /* Find the x offset of arc2 such that it forms a tangent to arc1 */
    double offsetA = (x2Arc - x1Dxn);

    /* find the y offset of arc2 such that it forms a tangent to arc1 */
    offset = (y1Dxn + Math.sqrt((distformers - distformera) *
                                (distformers - distformera) - offsetA *
                                offsetA) - y2);

    /* Calculate the slope of the straight line defining the x coordinate */
    slopeA = ((x2Arc - x1Dxn) / (distformers - distformera));

    /* Calculate the intercept of the straight line defining the x
     * coordinate
     */
    constA = (((distformers * x1Dxn) - (distformera * x2Arc)) /
                (distformers - distformera));

    /* Calculate the slope of the straight line defining the y coordinate */
    double normSubY = ((y1Dxn + Math.sqrt((distformers - distformera) *
                                          (distformers - distformera) - offsetA *
                                          offsetA) - y1Dxn));
    // y1Dxn cancels in normSubY, leaving sqrt(D squared minus offsetA squared) with D the meridian
    // distance between the parallels; dividing by D gives the y line's slope.
    distatcoefa = normSubY / (distformers - distformera);

    /* Calculate the intercept of the straight line defining the y coordinate */
    distatcoefc = (((distformers * y1Dxn) - (distformera * (y1Dxn +
      Math.sqrt((distformers - distformera) * (distformers - distformera) -
                offsetA * offsetA)))) /
                (distformers - distformera));

    // For a meridian distance m the lines are x = constA + slopeA*m and y = constB + slopeB*m; at
    // lat1's distance they give (x1Dxn, y1Dxn) and at lat2's give x2Arc and y1Dxn plus the square
    // root.
    slopeB = distatcoefa;
    constB = distatcoefc;
    // Pre-calculate sines of two latitudes
    sinNormLat2 = Math.sin(lat2);
    // Cached so both transforms can form each arc's angle as sinNormLat times dLong without
    // recomputing the sine.
    sinNormLat1 = Math.sin(lat1);
  }

  /**
   * Starts at latitude lat2 with longitude from x over a*cos(lat2). Each pass rescales the guesses
   * by how the target x/y compare with the current guess's projection, then reprojects. It stops
   * when neither coordinate changes beyond a relative 1e-14 or once count passes 100, so there are
   * at most 101 passes.
   */
  public void toGeographic(Point3D p) throws CalculationException
  {
    int trace = ValidationException.traceFlag;

    // The false origin is removed so x and y compare directly with fromGeographic output after its
    // own false origin is subtracted.
    p.x -= falseEasting;
    p.y -= falseNorthing;

    double x         = p.x,
           y         = p.y,
           latitude  = lat2,
           longitude = p.x / (_ellipsoid.semiMajor() * Math.cos(latitude)) +
                       centralMeridian;

    p.x = longitude;
    p.y = latitude;

    double dLong = p.x - centralMeridian;

    // Projects the guess; the loop compares each projection with the previous one to detect
    // convergence. The false origin that fromGeographic adds is taken off again, as x and y are
    // without it.
    fromGeographic(p);
    p.x -= falseEasting;  p.y -= falseNorthing;

    double
        newDelX,
        newDelY;

    boolean
        firstTry = true;

    int count = 0;

    do
    {
      double
          x1Rev,
          y1Rev;

      double latitudeInc, longitudeInc;

      newDelX = p.x;
      newDelY = p.y;

      if (isLat1Zero)
      {
        x1Rev = _ellipsoid.semiMajor() * dLong;
        y1Rev = 0;
        if (trace != 0)
        {
          x1Rev = (radius1 * Math.sin(sinNormLat1 * dLong));

          y1Rev = (radius1 * (1 - Math.cos(sinNormLat1 * dLong)));
        }
      }
      else
      {
        x1Rev = (radius1 * Math.sin(sinNormLat1 * dLong));

        y1Rev = (radius1 * (1 - Math.cos(sinNormLat1 * dLong)));
      }

      // When projected y equals y1Rev the interpolation would divide by zero, so the latitude
      // guess is set to lat1.
      if (RelativeCompare.eq(p.y, y1Rev))
      {
        latitudeInc = lat1;

        if (trace != 0)
          latitudeInc = ((latitudeInc - lat1) * (y - y1Rev)) / (p.y - y1Rev) + lat1;
      }
      else
        latitudeInc = ((latitude - lat1) * (y - y1Rev)) / (p.y - y1Rev) + lat1;

      // A projected x of zero would divide by zero, so the longitude guess goes to the central
      // meridian.
      if (RelativeCompare.eq(p.x, 0.0))
      {
        longitudeInc = centralMeridian;

        if (trace != 0)
          longitudeInc = ((longitudeInc - centralMeridian) * x) / p.x + centralMeridian;
      }
      else
        longitudeInc = ((longitude - centralMeridian) * x) / p.x +
                 centralMeridian;

      latitude  = latitudeInc;
      longitude = longitudeInc;

      p.x = longitude;
      p.y = latitude;

      dLong = p.x - centralMeridian;

      fromGeographic(p);
      p.x -= falseEasting;  p.y -= falseNorthing;

      count++;
      // firstTry here means keep iterating: true while either coordinate still differs from the
      // previous pass beyond the tolerance.
      firstTry = RelativeCompare.ne(newDelX, p.x, 1e-14);
      firstTry = firstTry || RelativeCompare.ne(newDelY, p.y, 1e-14);
      // give up after a bounded number of iterations
      firstTry = firstTry && count <= 100;
    }
    while (firstTry);

    // The result is the last guess, which has already been reprojected once to test convergence.
    p.x = longitude;
    p.y = latitude;
    return;
  }

  /**
   * The meridian distance a places the point (b, c) on the straight lines; the parallel is a
   * circle of radius N/tan(lat).
   */
  public void fromGeographic(Point3D p) throws CalculationException
  {
    int     trace  = ValidationException.traceFlag;
    double  dLong  = p.x - centralMeridian;
    double  a      = _ellipsoid.meridianDistance(p.y);
    double  b      = constA + slopeA * a;
    double  c      = constB + slopeB * a;
    double  radius = (_ellipsoid.radiusOfCurvatureN(p.y) / Math.tan(p.y));
    // dy is where this parallel's arc crosses the central meridian: the circle's centre at dy +
    // radius is chosen so it passes through (b, c), and signum flips the arc for southern
    // latitudes.
    double  dy     = (c - radius + Utilities.signum(p.y) * Math.sqrt(radius * radius - b * b));
    double  x2, y2;

    if (isLat2Zero)
    {
      x2 = (_ellipsoid.semiMajor() * dLong);
      y2 = offset;
      if (trace != 0)
      {
         x2 = (radius2 * Math.sin(sinNormLat2 * dLong));
         y2 = (offset + radius2 * (1 - Math.cos(sinNormLat2 * dLong)));
      }
    }
    else
    {
      x2 = (radius2 * Math.sin(sinNormLat2 * dLong));
      y2 = (offset + radius2 * (1 - Math.cos(sinNormLat2 * dLong)));
    }

    double x1, y1;

    if (isLat1Zero)
    {
      x1 = (_ellipsoid.semiMajor() * dLong);
      y1 = 0;

      if (trace != 0)
      {
        x1 = (radius1 * Math.sin(dLong * sinNormLat1));
        y1 = (radius1 * (1 - Math.cos(dLong * sinNormLat1)));
      }
    }
    else
    {
      x1 = (radius1 * Math.sin(dLong * sinNormLat1));
      y1 = (radius1 * (1 - Math.cos(dLong * sinNormLat1)));
    }

    // The meridian for this longitude is the straight line through its points on the two arcs; xc
    // is its dx/dy, and aa with bb solve where it meets the parallel's circle, p.x being the root
    // picked by the latitude's sign.
    double  xc = (x2 - x1) / (y2 - y1);
    double  aa = x1 + xc * (dy + radius - y1);

    // At the equator N/tan is unbounded, so the circle formula is replaced by the straight line y
    // = c.
    if (Utilities.angleIsZero(p.y))
    {
      // The equator is the straight line y = c; x is where the meridian line meets it.
      p.x = x1 + xc * (c - y1);
      p.y = c;
      if (trace != 0)
      {
        double bb  = (radius * radius * (1 + xc * xc) - aa * aa);
        p.x = ((aa - Utilities.signum(p.y) * xc * Math.sqrt(bb)) / (1 + xc * xc));
        p.y = dy + radius - Utilities.signum(p.y) * Math.sqrt(radius * radius - p.x * p.x);
      }
    }
    else
    {
      double bb = (radius * radius * (1 + xc * xc) - aa * aa);
      p.x = ((aa - Utilities.signum(p.y) * xc * Math.sqrt(bb)) / (1 + xc * xc));
      p.y = dy + radius - Utilities.signum(p.y) * Math.sqrt(radius * radius - p.x * p.x);
    }
    // The false origin is added last; toGeographic subtracts it again after each call.
    p.x += falseEasting;
    p.y += falseNorthing;
  }

  // Attributes.
  private double
    centralMeridian,
    lonLimit,
    falseEasting,
    falseNorthing,
    lat1,
    lat2,
    offset,
    constB,
    constA,
    slopeB,
    slopeA,
    radius2,
    radius1,
    sinNormLat1,
    sinNormLat2;

  /**
   * Set by init and read by both transforms to pick the straight-line form for a zero standard
   * parallel.
   */
  private boolean
    isLat2Zero,
    isLat1Zero;
}
