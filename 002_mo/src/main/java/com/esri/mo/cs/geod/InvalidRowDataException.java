package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**   If an invalid table row is encountered, the row is displayed to
 * system output in columns, and an InvalidRowDataException is constructed.
 */
public class InvalidRowDataException extends Exception
{
  // Constructor.
  public InvalidRowDataException(GeodeticRow row)
  {
    super(Resource.formatMessage1("InvalidRowDataException", row.getHandle() + ""));
    int trace = ValidationException.traceFlag;
    int i = 0;
    // Either path prints every column once, starting with column 0.
    if (trace != 0)
      System.out.println(Resource.formatMessage1("Column", row.getColumn(i++)));
    for (; i < row.getLength(); i++)
      System.out.println(Resource.formatMessage1("Column", row.getColumn(i)));

    // The stack trace is printed when the exception is built, even if a caller later catches it.
    printStackTrace();
  }

  public InvalidRowDataException(String p[])
  {
    super(Resource.formatMessage0("InvalidRowDataException2"));
    int trace = ValidationException.traceFlag;
    int i = 0;
    // Same column listing as the row constructor, but no stack trace is printed here. A null array
    // throws NullPointerException at p.length.
    if (trace != 0)
      System.out.println(Resource.formatMessage1("Column", p[i++]));
    for (; i < p.length; i++)
      System.out.println(Resource.formatMessage1("Column", p[i]));
  }
}
