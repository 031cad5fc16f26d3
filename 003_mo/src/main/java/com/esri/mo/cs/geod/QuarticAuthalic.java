package com.esri.mo.cs.geod;

/**
 * Quartic authalic projection on a sphere of the ellipsoid's radius. Angles are in radians.
 */
public class QuarticAuthalic extends GenericProjection {

  private double centralMeridian;
  private double falseNorthing;
  private double falseEasting;

  /**
   * Round-trips longitude -75, latitude -50 on a unit sphere with central meridian -90 and prints
   * both results.
   */
  public static void main(String args[]) {
    try {
      QuarticAuthalic qa = new QuarticAuthalic(new Ellipsoid(1, 0), Utilities.decimalDegreesToRadians(-90), 0, 0);
      Point3D p = new Point3D(Utilities.decimalDegreesToRadians(-75), Utilities.decimalDegreesToRadians(-50), 0);
      qa.fromGeographic(p);
      System.out.println(p.x + "," + p.y);
      qa.toGeographic(p);
      System.out.println(Utilities.radiansToDecimalDegrees(p.x) + ", " + Utilities.radiansToDecimalDegrees(p.y));
    } catch (Exception e) {
    } finally {
    }
  }

  /**
   * Convert geographic to projected
   *
   * @param point The target of the conversion
   */
  public void fromGeographic(Point3D point) throws CalculationException {
    double x, y;
    try {
      // Longitude is taken relative to the central meridian and wrapped to ±180 degrees. With cm
      // -90, a longitude of -75 gives 15 degrees, in radians.
      x = Utilities.longitude180(point.x - centralMeridian);
      // x = R·Δλ·cos φ / cos(φ/2), which shrinks to zero at the poles where cos φ is 0.
      point.x = falseEasting + _ellipsoid.getRadius() * x * Math.cos(point.y) / Math.cos(point.y / 2.0);
      // y is kept in a local so that point.y still holds the latitude until both outputs are
      // computed.
      y = falseNorthing + 2.0 * _ellipsoid.getRadius() * Math.sin(point.y / 2.0);
    } finally {
    }
    point.y = y;
  }

  /**
   * Convert projected to geographic
   *
   * @param point The target of the conversion
   */
  public void toGeographic(Point3D point) throws CalculationException {
    double theta, lon;
    try {
      point.y = point.y - falseNorthing;
      point.x = point.x - falseEasting;
      double s = point.y / (2.0 * _ellipsoid.getRadius());
      // s is clamped to [-1, 1] so points just past the poles give ±π/2 instead of NaN; theta is
      // half the latitude.
      theta = Math.asin(Math.abs(s) <= 1.0 ? s : s > 0.0 ? 1.0E0 : -1.0E0);
      double dl = 0.0;
      point.y = 2.0 * theta;
      // At the poles cos φ is zero, so the offset stays 0 and the point lands on the central
      // meridian.
      if (!Utilities.angleIsHalfPi(Math.abs(point.y))) {
        // Inverse of the forward x: Δλ = x·cos(φ/2) / (R·cos φ).
        dl = (point.x / _ellipsoid.getRadius()) * (Math.cos(point.y / 2.0) / Math.cos(point.y));
      }
      lon = Utilities.longitude180(centralMeridian + dl);
    } finally {
    }
    point.x = lon;
  }

  /**
   * Initialization method - override to calculate any internally needed parameters after construction
   */
  public void init() throws ValidationException {
    double cm;
    try {
      cm = centralMeridian;
    } finally {
    }
    // The horizon spans latitudes -π/2 to π/2 around the central meridian.
    makeHorizon(cm, -Math.PI / 2, Math.PI / 2);
  }

  /**
   * Constructor with parameters
   *
   * @param e Ellipsoid to use
   * @param cm Central meridian in radians
   * @param fe False easting
   * @param fn False northing
   */
  public QuarticAuthalic(Ellipsoid e, double cm, double fe, double fn) throws ValidationException {
    _ellipsoid = e;
    falseEasting = fe;
    falseNorthing = fn;
    centralMeridian = cm;
    // init must run after the fields are set, because the horizon uses centralMeridian.
    init();
  }

  /**
   * Create a QuarticAuthalic from a GeodeticRow
   */
  public GeodeticObject createObject(GeodeticRow g, int startWithColumn) throws InvalidRowDataException {
    ProjectionSchema ps;
    try {
      ps = getSchema();
      return new QuarticAuthalic(ps, g, startWithColumn);
    } finally {
    }
  }

  /**
   * Clones this object
   */
  public Object clone() {
    QuarticAuthalic p = null;
    try {
      p = (QuarticAuthalic) super.clone();
      p.centralMeridian = centralMeridian;
      p.falseNorthing = falseNorthing;
      p.falseEasting = falseEasting;
      try {
        // The copy's horizon is rebuilt from the copied fields. A ValidationException here is
        // ignored.
        p.init();
      } catch (ValidationException v) {
      }
    } finally {
    }
    return p;
  }

  /**
   * Create from units and parameter strings, using this projection's schema
   *
   * @param linearUnit Linear unit to use
   * @param angularUnit Angular unit to use
   * @param p Value of the parameters to use
   * @param length The length of the parameter array
   * @exception InvalidDataException Invalid data value
   */
  public GeodeticObject createObject(Unit linearUnit, Unit angularUnit, String[] p, int length) throws InvalidDataException {
    ProjectionSchema ps;
    try {
      ps = getSchema();
    } finally {
    }
    return new QuarticAuthalic(linearUnit, angularUnit, p, length, ps);
  }

  /**
   * Assign the parameter values
   */
  protected void assignValues() {
    double fn;
    try {
      super.assignValues();
      // Slots 2, 3 and 4 hold central meridian, false easting and false northing. loadParameters
      // reads the same slots, so both must change together.
      setValue(2, centralMeridian);
      setValue(3, falseEasting);
      fn = falseNorthing;
    } finally {
    }
    setValue(4, fn);
  }

  /**
   * Load the projection's own parameters from the parameter array
   */
  private void loadParameters() {
    double fn;
    try {
      centralMeridian = getValue(2);
      falseEasting = getValue(3);
      fn = getValue(4);
    } finally {
    }
    falseNorthing = fn;
  }

  /**
   * Constructor from units and parameter strings
   *
   * @throws InvalidDataException A parameter value was not valid
   */
  public QuarticAuthalic(Unit linearUnit, Unit angularUnit, String[] sp, int index, ProjectionSchema ps) throws InvalidDataException {
    super(linearUnit, angularUnit, sp, index, ps);
    // Fields are read from the parameter slots after the superclass constructor has run.
    loadParameters();
  }

  /**
   * Constructor from Database
   *
   * @param g The source
   * @param startWithColumn First column to parse, allows variable length tables
   * @throws InvalidRowDataException The data row was not valid
   */
  public QuarticAuthalic(ProjectionSchema ps, GeodeticRow g, int startWithColumn) throws InvalidRowDataException {
    super(ps, g, startWithColumn);
    loadParameters();
  }

  /**
   * Default constructor
   */
  QuarticAuthalic() {
    super();
  }
}
