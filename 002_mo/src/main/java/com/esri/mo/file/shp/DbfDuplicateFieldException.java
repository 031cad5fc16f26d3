package com.esri.mo.file.shp;

/**
 * Represents an attempt to assign the same field name to two or more fields.
 */
public class DbfDuplicateFieldException extends DbfException
{
	/**
	 * Thrown when a field name would be used by more than one field.
	 */
	public DbfDuplicateFieldException()
	{
		super();
	} // end of DbfDuplicateFieldException

	/**
	 *
	 * @param strField String - Field name
	 */
	public DbfDuplicateFieldException(String strField)
	{
		// The argument is the duplicated field name.
		super(strField);
	} // end of DbfDuplicateFieldException(String)

	/**
	 *
	 * @param strFile String - File name
	 * @param strField String - Field name
	 */
	public DbfDuplicateFieldException(String strFile, String strField)
	{
		super(strFile, strField);
	} // end of DbfDuplicateFieldException(String, String)
} // end of DbfDuplicateFieldException
