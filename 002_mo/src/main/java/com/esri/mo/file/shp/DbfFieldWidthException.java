package com.esri.mo.file.shp;

/**
 * Specifies that there is a problem with the width assigned to a field.
 * The width of the field is either less than one, larger than 255 or not valid for the field type.
 */
public class DbfFieldWidthException extends DbfException
{
	/**
	 * Thrown for widths outside 1 to 255 or not allowed for the type, such as a date field not 8
	 * wide.
	 */
	public DbfFieldWidthException()
	{
		super();
	} // end of DbfFieldWidthException

	/**
	 *
	 * @param strField String - Field name
	 */
	public DbfFieldWidthException(String strField)
	{
		// The argument is the field name.
		super(strField);
	} // end of DbfFieldWidthException(String)

	/**
	 *
	 * @param strFile String - File name
	 * @param strField String - Field name
	 */
	public DbfFieldWidthException(String strFile, String strField)
	{
		super(strFile, strField);
	} // end of DbfFieldWidthException(String, String)
} // end of DbfFieldWidthException
