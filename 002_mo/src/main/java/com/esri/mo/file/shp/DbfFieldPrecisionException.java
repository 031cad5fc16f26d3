package com.esri.mo.file.shp;

/**
 * Represents a problem with the precision of a field. This exception is thrown when an invalid precision is assigned to a field.
 */
public class DbfFieldPrecisionException extends DbfException
{
	/**
	 * Thrown when a field is given a precision it cannot hold.
	 */
	public DbfFieldPrecisionException()
	{
		super();
	} // end of DbfFieldPrecisionException

	/**
	 *
	 * @param strField String - Field name
	 */
	public DbfFieldPrecisionException(String strField)
	{
		// The argument is the name of the field whose precision was rejected.
		super(strField);
	} // end of DbfFieldPrecisionException(String)

	/**
	 *
	 * @param strFile String - File name
	 * @param strField String - Field name
	 */
	public DbfFieldPrecisionException(String strFile, String strField)
	{
		super(strFile, strField);
	} // end of DbfFieldPrecisionException(String, String)
} // end of DbfFieldPrecisionException
