package com.esri.mo.data.feat;

/**
 *  A row is a set of data values based on a set of columns (fields)
 *  containing data information held in some sort of associated database
 */


public interface Row extends Cloneable, Identifiable {

  public Fields getFields();

  /**
   * The index is a position in getFields.
   */
  public Object getValue(int index);

  public String getDisplayValue(int field);

  public void setValue(int field, Object obj);

  public Object clone();
}
