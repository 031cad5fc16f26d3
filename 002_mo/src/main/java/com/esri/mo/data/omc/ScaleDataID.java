/*
 * A data identifier that also carries a scale, so the same source and id at two scales are
 * distinct keys. compareTo and equals take the scale into account, while hashCode mixes the
 * source's hash with the id.
 */
package com.esri.mo.data.omc;

import com.esri.mo.data.feat.BaseDataID;
import com.esri.mo.data.feat.DataID;

public class ScaleDataID extends BaseDataID {

  private double scale;

  public ScaleDataID(DataID dataID, double scale) {
    super(dataID);
    this.scale = scale;
  }

  public ScaleDataID(String source, int id, double scale) {
    super(source, id);
    this.scale = scale;
  }

  public void setScale(double scale) {
    this.scale = scale;
  }

  public double getScale() {
    return scale;
  }

  final void setId(int id) {
    _id = id;
  }

  /**
   * The scale only breaks ties when the base comparison is equal and the other object is also a
   * ScaleDataID; equal base ids with scales 500 and 1000 give -1.
   */
  public final int compareTo(Object anObject) {
    int diff = super.compareTo(anObject);
    if ( (diff == 0) && (anObject instanceof ScaleDataID)) {
      double scaleDiff = this.scale - ( (ScaleDataID) anObject).getScale();
      if (scaleDiff < 0.0)
        return -1;
      if (scaleDiff > 0.0)
        return 1;
      return 0;
    }
    return diff;
  }

  /**
   * The id 0x12345 adds only 0x2345, so ids that differ only above bit 15 collide. The scale is
   * left out, which keeps equal objects hashing equally.
   */
  public final int hashCode() { // upper bits from the source, lower 16 bits from the id
    return ( (_source.hashCode() & ~0xFFFF) | (_id & 0xFFFF));
  }

  /**
   * Scales are compared with ==, so 1000.0 and 1000.0000001 are different identifiers.
   */
  public final boolean equals(Object anObject) {
    boolean result = false;
    if (anObject instanceof ScaleDataID) {
      ScaleDataID dataID = (ScaleDataID) anObject;
      result = (dataID._id == _id) && (dataID.scale == scale) &&
          dataID._source.equals(_source);
    }
    return result;
  }

  public String toString() {
    return "[" + super.toString() + "scale=" + scale + " hash=" + hashCode() +
        "]";
  }

}
