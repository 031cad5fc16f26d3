package com.esri.mo.file.shp;

/**
 A ShpField is an "internal class" - an  abstract implementation of a
 reader/writer object for shapefile records. It is the base class for
 all of the concrete record readers/writers, providing common access
 and file linkage functionality.
*/
public abstract class ShpField {
  /**
   * Starts true, so a field that has not yet decoded a record reports itself as null.
   */
  protected boolean mNullShape = true;
  // The file this field belongs to.
  protected ShpFile mOwner = null;

  public static int sKeepRanges;
  public static int controlFlag;
  public static int flowFlag;
  public static int sFlag;
  /**
  Create and return a ShpField object of the requested type. This
  function is somewhat analogous to a "virtual constructor".
  */
  public final static ShpField create(int type) {
    // Each accepted shape type code maps to exactly one concrete reader/writer class.
    ShpField result;
    switch(type) {
     case 1:        result = new PointShp(); break;
     case 8:        result = new MultiPointShp(); break;
     case 3:        result = new PolylineShp(); break;
     case 5:        result = new PolygonShp(); break;
     case 31:       result = new MultiPatchShp(); break;
     case 21:       result = new PointMShp(); break;
     case 28:       result = new MultiPointMShp(); break;
     case 23:       result = new PolylineMShp(); break;
     case 25:       result = new PolygonMShp(); break;
     case 11:       result = new PointZShp(); break;
     case 18:       result = new MultiPointZShp(); break;
     case 13:       result = new PolylineZShp(); break;
     case 15:       result = new PolygonZShp(); break;
      // Any other code throws; ShpFile's open methods turn this into InvalidShapefileException
      // carrying the file name.
      default: throw new IllegalArgumentException();
    }
    return(result);
  }

  /**
  Tests if the current record is a Null record.
  @return true if the current record is null
  */
  public boolean isNull() {
    return(mNullShape);
  }

  /**
  Retrieve the current record from the file into a suitable internal buffer.
  */
  public abstract void getValue();

  /**
  Write the current state of the buffers to the current record.
  */
  public abstract void putValue();

  /**
  Retrieve a reference to the ShpFile object associated with the field.
  @return the ShpFile that this ShpField is attached to.
  */
  ShpFile getOwner() {
    // Null until ShpFile attaches the field through setOwner.
    return(mOwner);
  }

  /**
  Set the owner pointer
  */
  void setOwner(ShpFile own) {
    mOwner = own;
  }

  // Widens the [min, max] bounds so that they also cover the given [min, max] range.
  void extendBounds(double bounds[], double pt[]) {
    // Example: bounds [2, 5] and pt [1, 4] give [1, 5]; only pt[0] can lower the minimum and only
    // pt[1] can raise the maximum.
    if(pt[0] < bounds[0]) bounds[0] = pt[0];
    if(pt[1] > bounds[1]) bounds[1] = pt[1];
  }

} // ShpField
