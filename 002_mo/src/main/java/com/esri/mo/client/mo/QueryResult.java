/*
 * Parses a query result into column names, column type codes and rows. The string is
 * "|"-separated: the first token holds the colon-separated names, the second the type codes, and
 * each further token one row for AERecordSet. For example "ID:NAME|3:8|1:Main|2:Oak" gives two
 * columns, long and string, and two rows.
 */
package com.esri.mo.client.mo;

import java.util.StringTokenizer;
import java.util.Vector;

class QueryResult
{
  private Vector columnNames = new Vector(25);

  private Vector columnTypes = new Vector(25);

  private Vector rows = new Vector(100);

  /**
   * Codes returned by getType for a column, such as 3 for a long and 8 for a string.
   */
  public static final int FieldTypeNone = 1;

  public static final int FieldTypeLong = 3;

  public static final int FieldTypeDouble = 5;

  public static final int FieldTypeDate = 7;

  public static final int FieldTypeString = 8;

  public static final int FieldTypeBoolean = 11;

  public String getName(int index)
  {
    return (String) columnNames.elementAt(index);
  }

  public int getType(int index)
  {
    String typeString = (String) columnTypes.elementAt(index);
    // The code is stored as text and parsed on each call; a non-numeric code throws
    // NumberFormatException.
    return Integer.valueOf(typeString).intValue();
  }

  public AERecordSet getRow(int recordNumber)
  {
    return (AERecordSet) rows.elementAt(recordNumber);
  }

  public void set(String resultData) throws AEException
  {
    StringTokenizer st = new StringTokenizer(resultData, "|");

    try
    {
      // Parse through header to get field names

      String headerString = st.nextToken();
      StringTokenizer st1 = new StringTokenizer(headerString, ":");
      while (st1.hasMoreElements())
      {
        String columnName = st1.nextToken();
        columnNames.addElement(columnName);
      }

      // Parse through column data types

      String columnTypesString = st.nextToken();
      StringTokenizer st2 = new StringTokenizer(columnTypesString, ":");
      while (st2.hasMoreElements())
      {
        String columnType = st2.nextToken();
        columnTypes.addElement(columnType);
      }
    }
    catch (Exception e)
    {
      throw new AEException(e.toString());
    }

    // Parse through returned records

    while (st.hasMoreElements())
    {
      // Row field counts are not checked against getColumnCount, and a failing row throws
      // AEException after the earlier rows have been added.
      String rowData = st.nextToken();
      AERecordSet rs = new AERecordSet();
      rs.set(rowData);
      rows.addElement(rs);
    }
  }

  public int getColumnCount()
  {
    return columnNames.size();
  }

  public int getRowCount()
  {
    return rows.size();
  }
}
