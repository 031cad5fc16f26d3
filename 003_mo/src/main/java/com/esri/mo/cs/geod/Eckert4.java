/*
 * Eckert IV projection on a sphere whose radius is the ellipsoid's semi-major axis. fromGeographic
 * finds an auxiliary angle by Newton iteration and scales it into easting and northing, and
 * toGeographic inverts that in closed form. Both methods overwrite the Point3D in place, with
 * geographic values in radians. The central meridian and false offsets come either from the
 * ellipsoid constructor, which also calls init to build the horizon, or from parameter slots 2 to
 * 4 via loadParameters; assignValues writes them back to the same slots.
 */
package com.esri.mo.cs.geod;

public class Eckert4 extends GenericProjection
{
    private double centralMeridian;
    private double falseNorthing;
    private double falseEasting;
    /**
     * Class-wide scale factors, always multiplied by the ellipsoid radius: polarFactor scales the
     * sine of the auxiliary angle into northing, and equatorialFactor scales longitude into
     * easting.
     */
    private static double polarFactor = 2.0 * Math.sqrt(0.43990084648844263);
    private static double equatorialFactor = 2.0/Math.sqrt(22.4359750154485304511859227529);

  // Forward Projection Conversion method
  public void fromGeographic(Point3D p) throws CalculationException
  {
        // The longitude is made relative to the central meridian before scaling; with a central
        // meridian of -90 degrees, a point at -75 degrees gives an offset of 15 degrees.
        double longitude = Utilities.longitude180( p.x - centralMeridian );
        // Initial guess for the auxiliary angle is half the latitude.
        double theta = p.y/2.0;
        double st, ct, num = Math.sin(p.y);
        double aux;
        // Newton iteration for the auxiliary angle; 3.5707963267948966 is 2 + pi/2
        do
        {
            st = Math.sin(theta);
            ct = Math.cos(theta);
            // Newton step: 2cos(theta)(1+cos(theta)) is the derivative of theta + sin·cos + 2sin.
            // At the equator num and theta are both 0, so aux is 0, the loop stops after one pass,
            // and the northing is exactly falseNorthing.
            aux = -(theta + st * ct + 2.0 * st - 3.5707963267948966 * num) / (2.0*ct*(1+ct));
            theta += aux;
        }
        while( Math.abs(aux) > 1e-12);
        // The easting carries a factor of 1 + cos(theta): 2 on the equator and smaller toward the
        // poles.
        p.x = _ellipsoid.getRadius() * equatorialFactor * longitude * ( 1 + Math.cos(theta)) + falseEasting;
        p.y = _ellipsoid.getRadius() * polarFactor * Math.sin(theta) + falseNorthing;
  }

  // Inverse Projection Conversion method
  public void toGeographic(Point3D p) throws CalculationException
  {
        double theta;

        // The false offsets are removed first because both inverse formulas work on coordinates
        // relative to the projection origin.
        p.y -= falseNorthing;
        p.x -= falseEasting;

        // Undoing the forward northing, sin(theta) = y / (R·polarFactor), gives the auxiliary
        // angle directly, so no iteration is needed here.
        theta = Math.asin( p.y / (_ellipsoid.getRadius() * polarFactor));
        double st, ct;

        st = Math.sin(theta);
        ct = Math.cos(theta);
        p.y = Math.asin((theta + st * ct + 2.0 * st) / 3.5707963267948966 );
        // The longitude divides by 1 + cos of the auxiliary angle, not of the recovered latitude,
        // mirroring the forward easting formula.
        p.x = centralMeridian + p.x / (_ellipsoid.getRadius() * equatorialFactor * (1 + ct ));
  }

  // Initialize this class
  public void init() throws ValidationException
  {
    makeHorizon(centralMeridian, -Math.PI/2, Math.PI/2);
  }

  public Eckert4(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing)
      throws ValidationException
  {
    _ellipsoid = ellipsoid;
    this.falseEasting = falseEasting;
    this.falseNorthing = falseNorthing;
    this.centralMeridian = centralMeridian;

    // This constructor calls init itself; the schema and row constructors only load the parameter
    // fields.
    init();
  }

   // Create object from a geodetic row
  public GeodeticObject createObject(GeodeticRow row, int index) throws InvalidRowDataException
  {
    return new Eckert4(getSchema(), row, index);
  }

   // Create copy of object
  public Object clone()
  {
    Eckert4 clone = (Eckert4) super.clone();
    clone.centralMeridian = centralMeridian;
    clone.falseNorthing = falseNorthing;
    clone.falseEasting = falseEasting;
    // A ValidationException from init is dropped, so the copy is returned even if its horizon
    // could not be built.
    try{clone.init();}catch(ValidationException e){}
    return clone;
  }

   // Create object from units and parameter strings
  public GeodeticObject createObject(Unit geographicUnit, Unit linearUnit, String[] parameters, int index)
      throws InvalidDataException
  {
    return new Eckert4(geographicUnit, linearUnit, parameters, index, getSchema());
  }

  // Parameter slots: 2 central meridian, 3 false easting, 4 false northing
  protected void assignValues()
  {
        super.assignValues();
        setValue(2, centralMeridian);
        setValue(3, falseEasting);
        setValue(4, falseNorthing);
  }

  /**
   * Copies slots 2 to 4 into the fields that the projection math reads; the slot numbers must
   * match assignValues so that a save and reload keeps the same values.
   */
  private void loadParameters()
  {
        centralMeridian = getValue(2);
        falseEasting = getValue(3);
        falseNorthing = getValue(4);
  }

  public Eckert4(Unit geographicUnit, Unit linearUnit, String[] parameters, int index, ProjectionSchema schema)
      throws InvalidDataException
  {
    super(geographicUnit, linearUnit, parameters, index, schema);
    loadParameters();
  }

   // Create object from a schema and geodetic row
  public Eckert4(ProjectionSchema schema, GeodeticRow row, int index) throws InvalidRowDataException
  {
    super(schema, row, index);
    loadParameters();
  }

   // Zero-argument constructor
  Eckert4()
  {
  }
}
