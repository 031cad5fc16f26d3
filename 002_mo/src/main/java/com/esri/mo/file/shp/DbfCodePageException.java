package com.esri.mo.file.shp;

/**
 * Represents a problem associated with a codepage.
 */
public class DbfCodePageException extends DbfException
{
	/**
	 * Thrown when a codepage is missing or the runtime cannot encode or decode with it.
	 */
	public DbfCodePageException()
	{
		super();
	} // end of DbfCodePageException

	/**
	 *
	 * @param strField String - Field name
	 */
	public DbfCodePageException(String strField)
	{
		// Callers in this package pass the codepage name here, though the parameter is named for a
		// field.
		super(strField);
	} // end of DbfCodePageException(String)

	/**
	 *
	 * @param strFile String - File name
	 * @param strField String - Field name
	 */
	public DbfCodePageException(String strFile, String strField)
	{
		super(strFile, strField);
	} // end of DbfCodePageException(String, String)
} // end of DbfCodePageException
