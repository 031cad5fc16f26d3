package com.esri.mo.cs.geod;

/**
 * A wholly defined coordinate system.
 */
public class ReferencedCoordinateSystemImpl extends BaseNamedGeodeticObject implements ReferencedCoordinateSystem
{
  /**
   * The well known WGS84 ReferencedCoordinateSystem
   */
	public static ReferencedCoordinateSystem WGS84;
  /**
   * The well known WGS84_IN_RADIANS ReferencedCoordinateSystem whose latitude
   * and longitude are in radians
   */
  public static ReferencedCoordinateSystem WGS84_IN_RADIANS;
  private Projection projection;
  private ReferencedDatum datum;
  private PrimeMeridian primeMeridian;
  private int coordSysId;

  /**
   * Any failure while building the two WGS84 constants is swallowed; the constants then stay null.
   */
  static 
  {
      try 
      {
        ReferencedCoordinateSystemImpl WGS84M;
        WGS84M = new ReferencedCoordinateSystemImpl(
              GeographicCoordinateSystem.WGS84, 
              new LatLonProjection(
                   GeographicCoordinateSystem.WGS84.getEllipsoid(),
                   GeographicCoordinateSystem.WGS84.getUnit()), 
              "WGS84", "WGS84", "WGS84");
    WGS84 = (ReferencedCoordinateSystem)WGS84M;

        ReferencedCoordinateSystemImpl WGS84RM =
              new ReferencedCoordinateSystemImpl(
                    GeographicCoordinateSystem.WGS84_IN_RADIANS, 
                    new LatLonProjection(
                         GeographicCoordinateSystem.WGS84_IN_RADIANS.getEllipsoid(),
                         GeographicCoordinateSystem.WGS84_IN_RADIANS.getUnit()), 
                    "WGS84", "WGS84", "WGS84");
    WGS84_IN_RADIANS=(ReferencedCoordinateSystem)WGS84RM;

      } catch (Exception ce){}
  }

  /**
   * This constructor exists for the specifc use in creating an instance of this
   * class solely to be able to call createObject() on it to create a subclass
   * of this class. A subclass with no parameters can be instantiated and
   * returned, for instance, but one with parameters is needed to use the static
   * schema loader which initially is what this is used for. Should only be used
   * in this way
   * 
   */
  ReferencedCoordinateSystemImpl() 
  {
  
  }

  /**
   * From the ReferencedCoordinateSystem interface
   */
  public int getCoordSysID() 
  {
    return coordSysId;
  }

  /**
   * Creates a named referenced coordinate system
   */
  public ReferencedCoordinateSystemImpl(GeographicCoordinateSystem cs, Projection projection) 
      throws ValidationException 
  {
    _name        = new String();
    _description = new String();
    _longDescription = new String();
    // Zero marks a coordinate system that did not come from the database table.
    coordSysId     = 0; // Not defined
    datum = new ReferencedDatum(cs);
    primeMeridian = cs.getPrimeMeridian();
    this.projection = projection;
    // The projection is given the datum's ellipsoid and then initialised, because init depends on
    // that ellipsoid.
    this.projection.setEllipsoid(datum.getEllipsoid());
    this.projection.init();
  }

  /**
   * Creates a named referenced coordinate system
   */
  public ReferencedCoordinateSystemImpl(GeographicCoordinateSystem cs,
                                        Projection projection,
                                        String name, String description,
                                        String longDescription)
      throws ValidationException 
  {
    _name        = new String(name);
    _description = new String(description);
    _longDescription = new String(longDescription);
    coordSysId     = 0; // Not defined
    datum = new ReferencedDatum(cs);
    primeMeridian = cs.getPrimeMeridian();
    this.projection = projection;
    this.projection.setEllipsoid(datum.getEllipsoid());
    this.projection.init();
  }

  /**
   * Creates a named referenced coordinate system
   */
  public ReferencedCoordinateSystemImpl(ReferencedDatum datum, Projection projection,
         PrimeMeridian primeMeridian) 
      throws ValidationException 
  {
      _name        = new String();
      _description = new String();
      _longDescription = new String();
      coordSysId     = 0; // Not defined

      this.datum     = datum;
      this.primeMeridian = primeMeridian;
      this.projection = projection;
      this.projection.setEllipsoid(this.datum.getEllipsoid());
      this.projection.init();
   }

  /**
   * Creates a named referenced coordinate system from the configuration
   * databases.
   */
  public ReferencedCoordinateSystemImpl(GeodeticRow row) throws InvalidRowDataException 
  {
    super(row, 0);
    // The row needs at least six columns, since columns 3, 4 and 5 are read and the projection
    // parameters start at 6.
    if (row.getLength() <= 5) 
      throw new InvalidRowDataException(row);

    // A non-numeric id column throws NumberFormatException, which this constructor does not catch.
    coordSysId = Integer.parseInt(row.getColumn(3));
    datum = (ReferencedDatum) GeodeticDatabase.getDatabase().getReferencedDatumTable()
        .getObject(row.getColumn(4));
    if (datum == null) 
    {
          System.out.println("Datum problem: "+row.getColumn(4));
          throw new InvalidRowDataException(row);
    }
    // Rows from the database always use the Greenwich prime meridian.
    primeMeridian = PrimeMeridian.GREENWICH;
    ProjectionSchema p = (ProjectionSchema)row.getDatabase().getProjectionSchemaTable().getObject(row.getColumn(5));
    if (p == null)
    { 
      System.out.println("Projection Schema problem: "+row.getColumn(5));
      throw new InvalidRowDataException(row);
    }
    // The projection's parameters are read from column 6 onward.
    projection = (Projection) (p.useSchema(row,6));
    if (projection == null) 
    { 
      throw new InvalidRowDataException(row);
    }
    // The ellipsoid is set before init. An init failure is only printed, so construction still
    // succeeds.
    projection.setEllipsoid(datum.getEllipsoid());
    try{
     projection.init();
    }
    catch(ValidationException ve){
    ve.printStackTrace();
    }
  }

  /**
   * This overwritten definition of createObject will copy the subclass of
   * CordinateSystem and create it in a new instance. Think of this method as
   * the "new" operator that you can override
   * 
   */
  public GeodeticObject createObject(GeodeticRow row, int offset)throws InvalidRowDataException 
  {
      return new ReferencedCoordinateSystemImpl(row);
  }

  /**
   * From the ReferencedCoordinateSystem interface
   */
  public Projection getProjection() 
  {
    return projection;
  }

  /**
   * Returns the horizon of the projection
   */
  public Horizon getHorizon() 
  {
    return projection.getHorizon();
  }

  /**
   * Returns the unit of the projection
   */
  public Unit getUnit() 
  {
    return projection.getUnit();
  }

  /**
   * From the ReferencedCoordinateSystem interface
   */
  public ReferencedDatum getReferencedDatum() 
  {
    return datum;
  }

  public PrimeMeridian getPrimeMeridian() 
  {
    return primeMeridian;
  }

  /**
   * Shorthand for getReferencedDatum().getEllipsoid()
   */
  public Ellipsoid getEllipsoid() 
  {
    return datum.getEllipsoid();
  }

  /**
   * The reverse of this is fromGeographic. The unit value
   * of the point will be assumed as the unit for the projection system. 
   * @param point point to transfer to geographic coordinates. Units of coordinates must be in the 
   * projected system as well.
   */
  public void toGeographic(Point3D point) throws CalculationException 
  {
    projection.toGeographic(point);
  }

  /**
   * The reverse of this is toGeographic.  
   * Units will adopt above convention unless otherwise indicated by the unit member of the 
   * referenced coordinate system
   * @param point point to transfer from geographic coordinates. Units of destinated system must 
   * match current referenced coordinate system
   */
  public void fromGeographic(Point3D point) throws CalculationException 
  {
    projection.fromGeographic(point);
  }

  /**
   * The inverse of <code>fromWGS84Geographic(Point3D point)</code>.
   * Units will adopt the basic rule unless otherwise indicated by the cited ReferencedCoordinateSystem
   * @param point point to transfer to wgs84 geographic coordinates.
   */
  public void toWGS84Geographic(Point3D point) throws CalculationException 
  {
      // The point is first made geographic in this datum, then shifted to WGS84;
      // fromWGS84Geographic runs the same steps in reverse.
      toGeographic(point);
      datum.toWGS84(point);
  }

  /**
   * The reverse of this is <code>toWGS84Geographic(Point3D point)</code>
   * Units will adopt the basic rule unless otherwise indicated by the cited ReferencedCoordinateSystem
   * @param point point to transfer from wgs84 geographic coordinates.
   */
  public void fromWGS84Geographic(Point3D point) throws CalculationException 
  {
      datum.fromWGS84(point);
      fromGeographic(point);
  }

  /**
   * From the ReferencedCoordinateSystem interface
   */
  public void convertTo(ReferencedCoordinateSystem r, Point3D p)
        throws CalculationException 
	{
      // Any two systems are joined through WGS84 geographic coordinates.
      toWGS84Geographic(p);
      r.fromWGS84Geographic(p);
  }

  public void convertToUseDatumShift(ReferencedCoordinateSystem r, Point3D p, Point3D dp)
        throws CalculationException 
	{
      // The offset is added in geographic units of the source datum and bypasses both datum
      // transformations.
      toGeographic(p);
      p.x += dp.x;
	  p.y += dp.y;
	  p.z += dp.z;
	  r.fromGeographic(p);
  }

  /**
   * Returns a string that is a usable well known text datum string in accordance with
   * OpenGIS specifications
   */
  public String getPEDatumString() 
  {
    // An empty transformation string means no transformation, so no GEOGTRAN text is produced.
    if (datum.getDatumTransformation().getPEString().length()<1)
      return "";
     
    return new StringBuffer("GEOGTRAN[\"").append(datum.getName()).append("\",GEOGCS[\"")
                 .append(datum.getName()).append("\",DATUM[\"")
                 .append(datum.getName())
                 .append("\",").append(datum.getEllipsoid().getPEString()).append("],")
                 .append(primeMeridian.getPEString())
                 .append("],GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",SPHEROID[\"WGS_1984\",6378137,298.257223563]],PRIMEM[\"Greenwich\",0],UNIT[\"Degree\",0.0174532925199433]],")
                 .append(datum.getDatumTransformation().getPEString())
                 .append("]")
                 .toString();
  }

  /**
   * Returns an empty string.
   */
  public String getPEString() 
  {
	  return new String("");
  }

  /**
   * Returns a string that is a usable well known text coord sys string in accordance with
   * OpenGIS specifications
   */
  public String getPECoordSysString() 
  {
    // Projected systems wrap the GEOGCS text in PROJCS. Lat/lon systems return GEOGCS alone, named
    // after this system.
    if (!projection.isLatitudeLongitude()) 
    {
       return new StringBuffer("PROJCS[\"").append(getName()).append("\",GEOGCS[\"").append(datum.getName())
                 .append("\",DATUM[\"").append(datum.getName())
                 .append("\",").append(projection.getEllipsoid().getPEString())
                 .append("],").append(primeMeridian.getPEString())
                  .append("],").append(projection.getPEString()).append("]").toString();
    }
    return new StringBuffer("GEOGCS[\"")
         .append(getName())
         .append("\",DATUM[\"").append(datum.getName())
         .append("\",").append(projection.getEllipsoid().getPEString())
         .append("],").append(primeMeridian.getPEString())
         .append("]").toString();
  }

  /**
   * Delegate method
   */
  public void setUnit(Unit u) 
  {
    projection.setUnit(u);
  }

  /**
   * Delegate method
   */
  public void setReferencedDatum(ReferencedDatum r) 
  {
     datum = r;
     // The projection takes the new datum's ellipsoid and is initialised again, because init
     // depends on that ellipsoid.
     projection.setEllipsoid(datum.getEllipsoid());
     try{
      projection.init();
     }
     catch(ValidationException ve){
     ve.printStackTrace();
     }
  }

  /**
   * Delegate method
   */
  public boolean needsDatumTransformation(ReferencedCoordinateSystem r) 
  {
    return !datum.isSameDatum(r.getReferencedDatum());
  }

  /**
   * The referenced datum's name and ellipsoid.
   */
  public Datum getDatum() 
  { 
    return new Datum(datum.getName(), datum.getEllipsoid()); 
  } 

  public boolean hasDatumTransformation()
  {
    return datum.hasDatumTransformation();
  }
}
