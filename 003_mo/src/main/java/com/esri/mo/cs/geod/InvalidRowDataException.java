package com.esri.mo.cs.geod;

import com.esri.mo.util.Resource;

/**
 * Invalid GeodeticRow data exception.
 * This exception will be thrown if the data stored in the associated
 * GeodeticRow is invalid.
 */
public class InvalidRowDataException
	extends java.lang.Exception
{
	/**
	 * Constructs the exception and prints the given column names.
	 * @param names Array of column names containing invalid values.
	 */
	public InvalidRowDataException(String[] names)
	{
		super(Resource.formatMessage0("InvalidRowDataException2"));
		// Column names are only printed to standard output, not kept in the message; a null names
		// array throws a NullPointerException.
		for (int i = 0; i < names.length; i++)
		{
			System.out.println(Resource.formatMessage1("Column", names[i]));
		}
	}
	/**
	 * Constructs the row handle as string.
	 * @param row Associated GeodeticRow using invalid data.
	 */
	public InvalidRowDataException(GeodeticRow row)
	{
		// The message carries the row handle; each column is then printed to standard output, and
		// the stack trace is printed at construction time.
		super(Resource.formatMessage1("InvalidRowDataException", row.getHandle() + ""));
		for (int i = 0; i < row.getLength(); i++)
		{
			System.out.println(Resource.formatMessage1("Column", row.getColumn(i)));
		}
		this.printStackTrace();
	}
}
