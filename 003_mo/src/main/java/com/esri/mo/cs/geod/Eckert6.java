/*
 * Eckert VI projection on a sphere whose radius is the ellipsoid's semi-major axis. fromGeographic
 * solves an auxiliary latitude by Newton iteration and scales it linearly into northing, with
 * easting shrinking by 1 + cos of that angle. toGeographic recovers the auxiliary angle from the
 * northing in closed form and then rebuilds latitude and longitude from it. Both methods overwrite
 * the Point3D in place. Parameter slots 2 to 4 hold the central meridian, false easting and false
 * northing, and are shared by loadParameters and assignValues.
 */
package com.esri.mo.cs.geod;

public class Eckert6 extends GenericProjection
{
    private double centralMeridian;
    private double falseNorthing;
    private double falseEasting;
    /**
     * Shared divisor for easting and northing, always used together with the ellipsoid radius.
     */
    private static double equatorialFactor = Math.sqrt(5.14159265358979323846);

  // Forward Projection Conversion method
  public void fromGeographic(Point3D p) throws CalculationException
  {
        double longitude = Utilities.longitude180( p.x - centralMeridian );

        // Newton starts from the geodetic latitude itself; the right-hand side uses the unchanged
        // p.y on every pass.
        double lat = p.y;
        double aux;

        // Newton iteration; 2.5707963267948966 is 1 + pi/2
        do
        {
            // Newton step solving lat + sin(lat) = (1 + pi/2)·sin(phi); 1 + cos(lat) is the
            // derivative of the left side. For phi of 0 the residual is 0, so one pass leaves lat
            // at 0.
            aux = - ( lat + Math.sin( lat ) - 2.5707963267948966*Math.sin(p.y) ) / ( 1 + Math.cos(lat)) ;
            lat += aux;
        }
        while( Math.abs(aux) > 1e-12);

        // On the equator the auxiliary angle is 0, so the easting is 2R·longitude divided by the
        // factor, and the northing is just falseNorthing.
        p.x = _ellipsoid.getRadius() * longitude * ( 1 + Math.cos(lat) ) / equatorialFactor + falseEasting;
        p.y = 2 * _ellipsoid.getRadius() * lat / equatorialFactor + falseNorthing;
  }

  // Inverse Projection Conversion method
  public void toGeographic(Point3D p) throws CalculationException
  {
        p.y -= falseNorthing;
        p.x -= falseEasting;

        // The auxiliary angle is kept in a local because p.y is overwritten with the latitude
        // next, and the longitude step still needs theta.
        double theta = equatorialFactor * p.y / (2 * _ellipsoid.getRadius() );

        p.y = Math.asin( ( theta + Math.sin( theta ) ) / 2.5707963267948966 );

        // The division undoes the forward easting using cos of the auxiliary angle theta, the same
        // angle the forward formula used.
        p.x = centralMeridian + equatorialFactor * p.x / (_ellipsoid.getRadius() * ( 1 + Math.cos( theta ) ));

  }

  // Initialize this class
  public void init() throws ValidationException
  {
    makeHorizon(centralMeridian, -Math.PI/2, Math.PI/2);
  }

  public Eckert6(Ellipsoid ellipsoid, double centralMeridian, double falseEasting, double falseNorthing)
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
    return new Eckert6(getSchema(), row, index);
  }

   // Create copy of object
  public Object clone()
  {
    Eckert6 clone = (Eckert6) super.clone();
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
    return new Eckert6(geographicUnit, linearUnit, parameters, index, getSchema());
  }


  // Parameter slots: 2 central meridian, 3 false easting, 4 false northing
  protected void assignValues()
  {
        super.assignValues();
        setValue(2, centralMeridian);
        setValue(3, falseEasting);
        setValue(4, falseNorthing);
  }

  private void loadParameters()
  {
        centralMeridian = getValue(2);
        falseEasting = getValue(3);
        falseNorthing = getValue(4);
  }

  public Eckert6(Unit geographicUnit, Unit linearUnit, String[] parameters, int index, ProjectionSchema schema)
      throws InvalidDataException
  {
    super(geographicUnit, linearUnit, parameters, index, schema);
    loadParameters();
  }

   // Create object from a schema and geodetic row
  public Eckert6(ProjectionSchema schema, GeodeticRow row, int index) throws InvalidRowDataException
  {
    super(schema, row, index);
    loadParameters();
  }

   // Zero-argument constructor
  Eckert6()
  {
  }
}
