/*
 * Ties a referenced datum, a projection and a prime meridian into one coordinate system, and
 * converts points in place between it and other systems. The projection moves points between
 * projected and geographic coordinates, and the datum moves geographic coordinates to and from
 * WGS84. convertTo chains the two, so any pair of systems passes through WGS84. Every constructor
 * sets the projection's ellipsoid from the datum before calling init, and setReferencedDatum keeps
 * the two in step afterwards. The class also builds PE definition strings for the system and for
 * its datum transformation.
 */
package com.esri.mo.cs.geod;

/**
 * Coordinate system that also has a datum
 */
public class ReferencedCoordinateSystemImpl extends BaseNamedGeodeticObject implements ReferencedCoordinateSystem {
  public static ReferencedCoordinateSystem WGS84_IN_RADIANS;
  public static ReferencedCoordinateSystem WGS84;

  static {
    // If building either instance throws, the exception is swallowed and any field not yet
    // assigned stays null.
    try {
      WGS84 =
              new ReferencedCoordinateSystemImpl(GeographicCoordinateSystem.WGS84,
                                                 new LatLonProjection(GeographicCoordinateSystem.WGS84.getEllipsoid(),
                                                                      GeographicCoordinateSystem.WGS84.getUnit()), "WGS84", "WGS84", "WGS84");
      WGS84_IN_RADIANS =
              new ReferencedCoordinateSystemImpl(GeographicCoordinateSystem.WGS84_IN_RADIANS,
                                                 new LatLonProjection(GeographicCoordinateSystem.WGS84_IN_RADIANS.getEllipsoid(),
                                                                      GeographicCoordinateSystem.WGS84_IN_RADIANS.getUnit()), "WGS84", "WGS84", "WGS84");
    } catch (Exception e) {
      ;
    }
  }

  /**
   * The coordinate system id in the geo database
   */
  private int coordSysID;
  private PrimeMeridian primeMeridian;
  private ReferencedDatum datum;
  private Projection projection;

  public boolean hasDatumTransformation() {
    return datum.hasDatumTransformation();
  }

  public Datum getDatum() {
    return null;
  }

  /*
   * Default implementation
   */
  public boolean needsDatumTransformation(ReferencedCoordinateSystem target) {
    // Decided by datum name alone: two datums whose names are equal, compared case-sensitively,
    // need no transformation, and any other pair does.
    boolean returnValue = true;
    ReferencedDatum thatDatum = null;
    ReferencedDatum thisDatum = null;
    try {
      thisDatum = datum;
      thatDatum = target.getReferencedDatum();
      returnValue = !thisDatum.isSameDatum(thatDatum);
    } finally {
    }
    return returnValue;
  }

  /**
   * @param datum The new datum
   */
  public void setReferencedDatum(ReferencedDatum datum) {
    try {
      this.datum = datum;
      // Keeps the projection's ellipsoid equal to the new datum's; the projection must already be
      // set.
      projection.setEllipsoid(this.datum.getEllipsoid());
    } finally {
    }
  }

  /**
   * @param linearUnit The new unit
   */
  public void setUnit(Unit linearUnit) {
    try {
      projection.setUnit(linearUnit);
    } finally {
    }
  }

  public String getPECoordSysString() {
    StringBuffer pe;
    try {
      // Geographic systems give GEOGCS[name,DATUM[datum,ellipsoid],PRIMEM]; projected ones give
      // PROJCS[name,GEOGCS[datum,DATUM[datum,ellipsoid],PRIMEM],projection], using the datum name
      // for the inner GEOGCS as well.
      if (projection.isLatitudeLongitude()) {
        pe = new StringBuffer("GEOGCS[\"").append(getName()).append("\",");
        pe.append("DATUM[\"").append(datum.getName()).append("\",").append(projection.getEllipsoid().getPEString());
        pe.append("],");
        pe.append(primeMeridian.getPEString());
        pe.append("]");
      } else {
        pe = new StringBuffer("PROJCS[\"").append(getName()).append("\",");
        pe.append("GEOGCS[\"").append(datum.getName()).append("\",");
        pe.append("DATUM[\"").append(datum.getName()).append("\",").append(projection.getEllipsoid().getPEString());
        pe.append("]");
        pe.append(",").append(primeMeridian.getPEString());
        pe.append("]");
        pe.append(",");
        pe.append(projection.getPEString());
        pe.append("]");
      }
    } finally {
    }
    return pe.toString();
  }

  /**
   * The PE defined coordinate system string
   *
   * @return The PE defined coordinate system string
   */
  public String getPEString() {
    // Always empty; getPECoordSysString builds the full definition.
    return new String("");
  }

  /**
   * Builds a GEOGTRAN string from this datum to WGS 1984, or an empty string if the
   * datum transformation has no PE string
   */
  public String getPEDatumString() {
    StringBuffer buffer;
    try {
      // Needs a non-null datum transformation; if its PE string is empty, the result is an empty
      // string.
      if (datum.getDatumTransformation().getPEString().length() < 1) {
        return "";
      }
      buffer = new StringBuffer("GEOGTRAN[\"").append(datum.getName()).append("\",");
      buffer.append("GEOGCS[\"").append(datum.getName()).append("\",");
      buffer.append("DATUM[\"").append(datum.getName()).append("\",");
      buffer.append(datum.getEllipsoid().getPEString());
      buffer.append("],");
      buffer.append(primeMeridian.getPEString());
      buffer.append("],");

      // The target system is fixed text, so every GEOGTRAN produced here ends in the same WGS 1984
      // geographic system in degrees.
      buffer.append("GEOGCS[\"GCS_WGS_1984\",DATUM[\"D_WGS_1984\",");
      buffer.append("SPHEROID[\"WGS_1984\",6378137,298.257223563]],PRIMEM[\"Greenwich\",0],");
      buffer.append("UNIT[\"Degree\",0.0174532925199433]],");

      buffer.append(datum.getDatumTransformation().getPEString());
      buffer.append("]");
    } finally {
    }
    return buffer.toString();
  }

  /**
   * Convert to geographic, add the shift, then project into the target
   */
  public void convertToUseDatumShift(ReferencedCoordinateSystem target, Point3D p, Point3D shift) throws CalculationException {
    try {
      // The shift is added to geographic coordinates in this system's units with no datum
      // conversion; for example, a shift of (0.001, 0, 0) moves the longitude by 0.001 before the
      // target projects the point.
      toGeographic(p);
      p.x += shift.x;
      p.y += shift.y;
      p.z += shift.z;
    } finally {
    }
    target.fromGeographic(p);
  }

  /**
   * Convert toWGS84Geographic, forward to target using target's datum
   */
  public void convertTo(ReferencedCoordinateSystem target, Point3D p) throws CalculationException {
    try {
      // The point is overwritten at each step and holds WGS84 geographic coordinates between the
      // two calls.
      toWGS84Geographic(p);
    } finally {
    }
    target.fromWGS84Geographic(p);
  }

  public void fromWGS84Geographic(Point3D p) throws CalculationException {
    // Datum first, then projection, because the datum transformation works on geographic
    // coordinates; toWGS84Geographic runs the same steps in reverse order.
    try {
      datum.fromWGS84(p);
    } finally {
    }
    fromGeographic(p);
  }

  public void toWGS84Geographic(Point3D p) throws CalculationException {
    try {
      toGeographic(p);
      datum.toWGS84(p);
    } finally {
    }
  }

  public void fromGeographic(Point3D p) throws CalculationException {
    try {
      projection.fromGeographic(p);
    } finally {
    }
  }

  public void toGeographic(Point3D p) throws CalculationException {
    try {
      projection.toGeographic(p);
    } finally {
    }
  }

  public Ellipsoid getEllipsoid() {
    return datum.getEllipsoid();
  }

  public PrimeMeridian getPrimeMeridian() {
    return primeMeridian;
  }

  public ReferencedDatum getReferencedDatum() {
    return datum;
  }

  public Unit getUnit() {
    return projection.getUnit();
  }

  public Horizon getHorizon() {
    return projection.getHorizon();
  }

  public Projection getProjection() {
    return projection;
  }

  /**
   * Create a ReferencedCoordinateSystem from a GeodeticRow
   */
  public GeodeticObject createObject(GeodeticRow g, int startWithColumn) throws InvalidRowDataException {
    return new ReferencedCoordinateSystemImpl(g);
  }

  public ReferencedCoordinateSystemImpl(GeodeticRow g) throws InvalidRowDataException {
    // Rows need at least six columns: column 3 is the numeric id, 4 the datum key, 5 the
    // projection schema key, and projection parameters start at column 6.
    super(g, 0);
    if (g.getLength() <= 5) {
      throw new InvalidRowDataException(g);
    }
    // A non-numeric id throws NumberFormatException, which is not turned into
    // InvalidRowDataException.
    coordSysID = Integer.parseInt(g.getColumn(3));
    datum = (ReferencedDatum) GeodeticDatabase.getDatabase().getReferencedDatumTable().getObject(g.getColumn(4));
    if (datum == null) {
      System.out.println("Datum problem: " + g.getColumn(4));
      throw new InvalidRowDataException(g);
    }
    // Systems loaded from rows always get Greenwich as their prime meridian.
    primeMeridian = PrimeMeridian.GREENWICH;
    ProjectionSchema ps = (ProjectionSchema) g.getDatabase().getProjectionSchemaTable().getObject(g.getColumn(5));
    if (ps == null) {
      System.out.println("Projection Schema problem: " + g.getColumn(5));
      throw new InvalidRowDataException(g);
    }
    projection = (Projection) ps.useSchema(g, 6);
    if (projection == null) {
      throw new InvalidRowDataException(g);
    }
    projection.setEllipsoid(datum.getEllipsoid());
    // An init failure is printed, and the object is still built.
    try {
      projection.init();
    } catch (ValidationException ve) {
      ve.printStackTrace();
    }
  }

  public ReferencedCoordinateSystemImpl(ReferencedDatum datum, Projection p, PrimeMeridian primeMeridian) throws ValidationException {
    // An unnamed system with id 0; the caller's prime meridian is used, and init failures reach
    // the caller.
    _name = new String();
    _description = new String();
    _longDescription = new String();
    coordSysID = 0;
    this.datum = datum;
    this.primeMeridian = primeMeridian;
    projection = p;
    projection.setEllipsoid(this.datum.getEllipsoid());
    projection.init();
  }

  public ReferencedCoordinateSystemImpl(GeographicCoordinateSystem gcs, Projection p, String name, String desc, String longDescription) throws ValidationException {
    // The name and descriptions are copied from the arguments; the datum and prime meridian come
    // from the geographic system.
    _name = new String(name);
    _description = new String(desc);
    _longDescription = new String(longDescription);
    coordSysID = 0;
    datum = new ReferencedDatum(gcs);
    primeMeridian = gcs.getPrimeMeridian();
    projection = p;
    projection.setEllipsoid(datum.getEllipsoid());
    projection.init();
  }

  public ReferencedCoordinateSystemImpl(GeographicCoordinateSystem gcs, Projection p) throws ValidationException {
    _name = new String();
    _description = new String();
    _longDescription = new String();
    coordSysID = 0;
    // The datum takes the name and descriptions of the geographic coordinate system
    datum = new ReferencedDatum(gcs);
    primeMeridian = gcs.getPrimeMeridian();
    projection = p;
    projection.setEllipsoid(datum.getEllipsoid());
    projection.init();
  }

  /**
   * The coordinate system id in the geo database
   */
  public int getCoordSysID() {
    // Zero for systems that were not loaded from a database row.
    return coordSysID;
  }

  /**
   * Default constructor
   */
  ReferencedCoordinateSystemImpl() {
    super();
  }
}
