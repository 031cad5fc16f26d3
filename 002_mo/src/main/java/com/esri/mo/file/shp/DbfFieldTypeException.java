package com.esri.mo.file.shp;

/**
 * Represents a problem with the type of a table field.
 */
public class DbfFieldTypeException extends DbfException
{
	/**
	 * Thrown for a type letter or SQL type that no field class handles.
	 */
	public DbfFieldTypeException()
	{
		super();
	} // end of DbfFieldTypeException

	/**
	 *
	 * @param strField String - Field name
	 */
	public DbfFieldTypeException(String strField)
	{
		// The argument is the field name decoded before the type was checked.
		super(strField);
	} // end of DbfFieldTypeException(String)

	/**
	 *
	 * @param strFile String - File name
	 * @param strField String - Field name
	 */
	public DbfFieldTypeException(String strFile, String strField)
	{
		super(strFile, strField);
	} // end of DbfFieldTypeException(String, String)
} // end of DbfFieldTypeException
