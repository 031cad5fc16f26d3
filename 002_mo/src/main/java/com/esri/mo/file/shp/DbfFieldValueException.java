package com.esri.mo.file.shp;

/**
 * Represents a problem with a field value. This exception is generated if an attempt is made to assign a value to a field and the value does not match the field type definition.
 */
public class DbfFieldValueException extends DbfException
{
	/**
	 * Thrown when a value cannot be read, parsed or encoded for its field.
	 */
	public DbfFieldValueException()
	{
		super();
	} // end of DbfFieldValueException

	/**
	 *
	 * @param strField String - Field name
	 */
	public DbfFieldValueException(String strField)
	{
		// The field classes here throw it without a field name, so getFieldName returns "".
		super(strField);
	} // end of DbfFieldValueException(String)

	/**
	 *
	 * @param strFile String - File name
	 * @param strField String - Field name
	 */
	public DbfFieldValueException(String strFile, String strField)
	{
		super(strFile, strField);
	} // end of DbfFieldValueException(String, String)
} // end of DbfFieldValueException
