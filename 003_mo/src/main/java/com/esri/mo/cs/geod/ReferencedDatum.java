/*
 * Represents a datum as a transformation from its own ellipsoid to the WGS84 ellipsoid: toWGS84
 * runs it forward and fromWGS84 runs its inverse, changing the point in place. A datum is either
 * loaded from a database row, which must match a geographic coordinate system by name, or built
 * directly from a geographic coordinate system with a NoneDatumTransformation. Datums are compared
 * by name only.
 */
package com.esri.mo.cs.geod;

/**
 * A reference datum, made from a GeographicCoordinateSystem
 */
public class ReferencedDatum extends BaseNamedGeodeticObject {
  private int datumTransformationID;
  private DatumTransformation datumTransformation;

  public boolean hasDatumTransformation() {
    // False when no transformation is set; otherwise the transformation decides.
    if (datumTransformation == null) {
      return false;
    }
    return datumTransformation.hasDatumTransformation();
  }

  public boolean isSameDatum(ReferencedDatum other) {
    String thisName, thatName;
    try {
      thisName = other.getName();
      thatName = getName();
    } finally {
    }
    return thisName.equals(thatName);
  }

  public void fromWGS84(Point3D p) throws CalculationException {
    try {
      datumTransformation.inverse(p);
    } finally {
    }
  }

  public void toWGS84(Point3D p) throws CalculationException {
    try {
      datumTransformation.forward(p);
    } finally {
    }
  }

  // ############################################################################
  // Utility methods
  // ############################################################################
  /**
   * Create a ReferencedDatum from a GeodeticRow
   */
  public GeodeticObject createObject(GeodeticRow g, int startWithColumn) throws InvalidRowDataException {
    return new ReferencedDatum(g);
  }

  public ReferencedDatum(GeodeticRow g) throws InvalidRowDataException {
    super(g, 0);
    VariableSchema vs;
    // Rows need at least four columns: column 3 is the transformation id, 4 the transformation
    // schema key, and parameters start at column 5.
    if (g.getLength() <= 3) {
      throw new InvalidRowDataException(g);
    }
    // Look for this GeographicCoordinateSystem
    String compareName = new String(_name);
    int holdValue;
    GeographicCoordinateSystem source = null;
    // Only the text before the first hyphen names the geographic system, so A-B looks up A.
    if ((holdValue = compareName.indexOf('-')) != -1) {
      compareName = compareName.substring(0, holdValue);
    }
    source = (GeographicCoordinateSystem) GeodeticDatabase.getDatabase().getGeographicCoordinateSystemTable().getObject(compareName);
    if (source == null) {
      // A missing system is logged and the row is rejected.
      System.out.println("Could not find " + compareName + ", " + holdValue + ", " + _name);
      throw new InvalidRowDataException(g);
    }
    try {
      // A non-numeric id is printed and the id stays 0; the row is not rejected.
      datumTransformationID = Integer.parseInt(g.getColumn(3));
    } catch (NumberFormatException nfe) {
      System.out.println("Row: " + g.getColumn(0) + ", " + g.getColumn(1) + ", " + g.getColumn(3));
    }
    vs = (VariableSchema) g.getDatabase().getDatumTransformationSchemaTable().getObject(g.getColumn(4));
    if (vs == null) {
      throw new InvalidRowDataException(g);
    }
    datumTransformation = (DatumTransformation) vs.useSchema(g, 5);
    if (datumTransformation == null) {
      throw new InvalidRowDataException(g);
    }
    datumTransformation.setFactory(vs);
    // The source ellipsoid comes from the matched geographic system and the target is always
    // WGS84; getEllipsoid returns this source ellipsoid.
    datumTransformation.setSourceEllipsoid(source.getEllipsoid());
    datumTransformation.setTargetEllipsoid(Ellipsoid.WGS84);
  }

  public Ellipsoid getEllipsoid() {
    return datumTransformation.sourceEllipsoid();
  }

  public DatumTransformation getDatumTransformation() {
    return datumTransformation;
  }

  public int getDatumTransformationID() {
    return datumTransformationID;
  }

  ReferencedDatum(GeographicCoordinateSystem g) {
    // Takes the geographic system's names, with id 0 and no table.
    _description = new String(g.getDescription());
    _longDescription = new String(g.getLongDescription());
    _name = new String(g.getName());
    _table = null;
    datumTransformationID = 0;
    datumTransformation = new NoneDatumTransformation();
    datumTransformation.setSourceEllipsoid(g.getEllipsoid());
    datumTransformation.setTargetEllipsoid(Ellipsoid.WGS84);
  }

  /**
   * Default constructor
   */
  ReferencedDatum() {
    super();
  }
}
