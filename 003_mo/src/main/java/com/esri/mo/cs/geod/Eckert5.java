/*
 * Eckert V projection on a sphere whose radius is the ellipsoid's semi-major axis, computed in
 * closed form in both directions with no iteration. fromGeographic and toGeographic overwrite a
 * Point3D in place, with geographic values in radians. The parameters use slot 2 for the central
 * meridian, 3 for false easting and 4 for false northing. loadParameters reads them after the
 * superclass constructor, and assignValues writes them back. main runs one forward-then-inverse
 * round trip on a unit sphere and prints both results.
 */
package com.esri.mo.cs.geod;

public class Eckert5 extends GenericProjection
{
    private double centralMeridian;
    private double falseNorthing;
    private double falseEasting;
    /**
     * Shared divisor for both axes: northing is 2R·lat divided by it, and easting is R(1 + cos
     * lat)·lon divided by it.
     */
    private static double equatorialFactor = Math.sqrt(5.14159265358979323846);

    // Testing main
    public static void main(String[] args)
    {
    try
    {
        // An inverse flattening of 0 makes a sphere of radius 1, so the printed projected values
        // are in units of the radius. The central meridian is -90 degrees.
        Eckert5 eck5 = new Eckert5( new Ellipsoid( 1, 0 ), Utilities.decimalDegreesToRadians(-90), 0, 0);

        // The test point lies at -75 degrees longitude and -50 degrees latitude, which is 15
        // degrees east of the central meridian.
        Point3D p = new Point3D( Utilities.decimalDegreesToRadians(-75), Utilities.decimalDegreesToRadians(-50), 0);

        eck5.fromGeographic( p );
        System.out.println( p.x + ","+ p.y );
        // The inverse runs on the already projected point, so the second print should give back
        // roughly -75, -50 if the round trip holds.
        eck5.toGeographic( p );
        System.out.println( Utilities.radiansToDecimalDegrees(p.x) + ", " + Utilities.radiansToDecimalDegrees(p.y) );
    }
    catch( Exception e )
    {
    }

    }

  // Forward Projection Conversion method
  public void fromGeographic(Point3D p) throws CalculationException
  {
        double lng = Utilities.longitude180( p.x - centralMeridian );

        // Worked case: on the equator cos is 1, so the easting is 2R·lng divided by the factor; at
        // a pole cos is 0 and the easting for the same longitude halves.
        p.x = _ellipsoid.getRadius() * ( 1 + Math.cos( p.y ) ) * lng / equatorialFactor + falseEasting;
        p.y = 2 * _ellipsoid.getRadius() * p.y / equatorialFactor + falseNorthing;
  }

  // Inverse Projection Conversion method
  public void toGeographic(Point3D p) throws CalculationException
  {
        p.y -= falseNorthing;
        p.x -= falseEasting;

        // Latitude is recovered first, by inverting the linear northing, because the longitude
        // inverse needs cos of that latitude, and p.y already holds it by the next line.
        p.y = equatorialFactor * p.y / (2 * _ellipsoid.getRadius() );

        // For latitudes within ±90 degrees, cos is at least 0, so the divisor R(1 + cos lat) is at
        // least R and never zero.
        p.x = Utilities.longitude180(centralMeridian + equatorialFactor * p.x / (_ellipsoid.getRadius() * ( 1 + Math.cos( p.y ) )));

  }

  // Initialize this class
  public void init() throws ValidationException
  {
    makeHorizon(centralMeridian, -Math.PI/2, Math.PI/2);
  }

  public Eckert5(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing)
      throws ValidationException
  {
    _ellipsoid = ellipsoid;
    this.falseEasting = falseEasting;
    this.falseNorthing = falseNorthing;
    this.centralMeridian = centralMeridian;

    // This constructor calls init itself; the schema and row constructors do not.
    init();
  }

   // Create object from a geodetic row
  public GeodeticObject createObject(GeodeticRow row, int index) throws InvalidRowDataException
  {
    return new Eckert5(getSchema(), row, index);
  }

   // Create copy of object
  public Object clone()
  {
    Eckert5 clone = (Eckert5) super.clone();
    clone.centralMeridian = centralMeridian;
    clone.falseNorthing = falseNorthing;
    clone.falseEasting = falseEasting;
    // A ValidationException from init is dropped, so the copy is returned even when its horizon
    // fails.
    try{clone.init();}catch(ValidationException e){}
    return clone;
  }

   // Create object from units and parameter strings
  public GeodeticObject createObject(Unit geographicUnit, Unit linearUnit, String[] parameters, int index)
      throws InvalidDataException
  {
    return new Eckert5(geographicUnit, linearUnit, parameters, index, getSchema());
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
   * The slot numbers must stay in step with assignValues so that the parameters round-trip.
   */
  private void loadParameters()
  {
        centralMeridian = getValue(2);
        falseEasting = getValue(3);
        falseNorthing = getValue(4);
  }

  public Eckert5(Unit geographicUnit, Unit linearUnit, String[] parameters, int index, ProjectionSchema schema)
      throws InvalidDataException
  {
    super(geographicUnit, linearUnit, parameters, index, schema);
    loadParameters();
  }

   // Create object from a schema and geodetic row
  public Eckert5(ProjectionSchema schema, GeodeticRow row, int index) throws InvalidRowDataException
  {
    super(schema, row, index);
    loadParameters();
  }

   // Zero-argument constructor
  Eckert5()
  {
  }
}
