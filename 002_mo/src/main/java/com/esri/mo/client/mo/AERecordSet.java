/*
 * Holds one record parsed from a colon-separated string and converts each field on demand; set
 * splits the text and keeps it for toString, and each typed accessor parses the stored token at
 * call time.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;
import java.util.Vector;

class AERecordSet
{
  private Vector values = new Vector(25);

  private String text;

  AERecordSet()
  {
  }

  AERecordSet(String value) throws AEException
  {
    this();
    set(value);
  }

  public long longValue(int index)
  {
    // A non-numeric field throws NumberFormatException here, not AEException; an index at or past
    // getCount throws ArrayIndexOutOfBoundsException.
    return Long.valueOf((String) values.elementAt(index)).longValue();
  }

  public double doubleValue(int index)
  {
    return Double.valueOf((String) values.elementAt(index)).doubleValue();
  }

  public String stringValue(int index)
  {
    return (String) values.elementAt(index);
  }

  public boolean booleanValue(int index)
  {
    // Only "true" in any letter case gives true; any other text gives false.
    return Boolean.valueOf((String) values.elementAt(index)).booleanValue();
  }

  public int getCount()
  {
    return values.size();
  }

  public void set(String recordString) throws AEException
  {
    text = recordString;

    // StringTokenizer skips empty fields, so "a::b" yields two values and later indexes shift
    // down.
    StringTokenizer st = new StringTokenizer(recordString, ":");

    try
    {
      while (st.hasMoreElements())
      {
        String value = st.nextToken();
        values.addElement(value);
      }
    }
    catch (Exception e)
    {
      throw new AEException(e.toString());
    }
  }

  public String toString()
  {
    return text;
  }
}
