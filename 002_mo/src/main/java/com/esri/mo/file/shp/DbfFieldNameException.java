package com.esri.mo.file.shp;

/**
 * Specifies that there is a problem with the name assigned to a field or record.
 */
public class DbfFieldNameException extends DbfException
{
	/**
	 * Thrown for a null, empty, over-long or badly formed field name.
	 */
	public DbfFieldNameException()
	{
		super();
	} // end of DbfFieldNameException

	/**
	 *
	 * @param strField String - Field name
	 */
	public DbfFieldNameException(String strField)
	{
		// Only the length checks in setName pass the name; the character checks throw without it.
		super(strField);
	} // end of DbfFieldNameException(String)

	/**
	 *
	 * @param strFile String - File name
	 * @param strField String - Field name
	 */
	public DbfFieldNameException(String strFile, String strField)
	{
		super(strFile, strField);
	} // end of DbfFieldNameException(String, String)
} // end of DbfFieldNameException
