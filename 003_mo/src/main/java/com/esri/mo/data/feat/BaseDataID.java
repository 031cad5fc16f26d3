/*
 * Identifies a record by a source string and an integer id. It orders ids by source first and then
 * by id, and prints them as the class name followed by source and id in brackets.
 */
package com.esri.mo.data.feat;

public class BaseDataID implements DataID
{

  protected int             _id;
  protected String          _source;


  public String toString()
  {
    StringBuffer strbuf = new StringBuffer(64);
    strbuf.append(getClass().getName());
    strbuf.append('[');
    strbuf.append(_source);
    strbuf.append(',');
    strbuf.append(_id);
    strbuf.append(']');
    return strbuf.toString();
  }

  public int compareTo(Object object)
  {
    if (object == null)
      throw new IllegalArgumentException();
    DataID dataID = (DataID)object;
    // The cast to DataID throws ClassCastException for other object types, and a null source on
    // the other id makes String.compareTo throw.
    int compare = (int)_source.compareTo(dataID.getSource());
    if (compare == 0)
      return _id - dataID.getID();
    else
      return compare;
  }

  public int getID() { return _id; }

  public String getSource() { return _source; }

  public BaseDataID(DataID id) { this(id.getSource(), id.getID()); }

  public BaseDataID(String source, int id)
  {
    if (source == null)
      throw new IllegalArgumentException();
    _source = source;
    _id = id;
  }

} /* endclass BaseDataID */
