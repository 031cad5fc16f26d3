package com.esri.mo.file.shp;

import java.io.UnsupportedEncodingException;
import java.sql.Types;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Field is YYYYMMDD (Year, Month, Day) with no spaces or separators.
 */
public class DbfDateField extends DbfField
{
	/**
	 * One formatter per field; SimpleDateFormat keeps state, so a field should not be used from
	 * several threads at once.
	 */
	private SimpleDateFormat dateFormat;

	/**
	 * Constructs a new DbfDateField.
	 * 
	 * @param strName String - Name to assign to the new field.
	 */
	public DbfDateField(String strName)
	{
		super.setName(strName);
		mType     = Types.DATE;
		mWidth    = 8;
		mDec      = 0;
		mPos      = 0;
		mOwner    = null;
		mCodepage = null;
		dateFormat = new SimpleDateFormat("yyyyMMdd");
		// GMT keeps the stored day from shifting with the local time zone, so Date(0) is written
		// as 19700101.
		dateFormat.setTimeZone(TimeZone.getTimeZone("GMT0"));
	} // end of DbfDateField(String)

	/**
	 * Constructs a new DbfDateField.
	 * 
	 * @param strName String - Name to assign to the new field.
	 */
	public DbfDateField(String strName, int nWidth) throws DbfFieldWidthException, DbfFieldNameException
	{
		this(strName);
		// Date fields are always 8 bytes (yyyyMMdd); any other width from a header is rejected.
		if (nWidth != 8) throw new DbfFieldWidthException(strName);
		mWidth = nWidth;
	} // end of DbfDateField(String, int)

	/**
	 * Gets the default value for this date field.
	 * 
	 * @return Object - Date containing the date 00:00:00 January 1, 1970 GMT
	 */
	public Object getDefaultValue()
	{
		return new Date(0);
	}

	/**
	 * Extracts the field value from the specified file record.
	 * If the field contains a null value then DbfNullValue is returned.
	 * 
	 * @param record byte[] - Where the value is stored.
	 * @return Object - Value from the record.
	 */
	public Object getValue(byte[] record)
	{
		if ((mPos < 1) || (mOwner == null)) throw new java.lang.UnsupportedOperationException();
		String strDate;
		try
		{
			strDate = new String(record,mPos,mWidth, mCodepage);
		}
		catch(UnsupportedEncodingException e)
		{
			throw new DbfCodePageException(mCodepage);
		}
		try
		{
			return dateFormat.parse(strDate);
		}
		catch (ParseException e)
		{
			// Unparseable text is a null value only when it is all spaces; any other text raises
			// DbfFieldValueException.
			if (isSpaces(strDate))
				return new DbfNullValue();
			else
				throw new DbfFieldValueException();
		}
	}

 	/**
     * Places the value object into the specified record.
     * 
     * @param DbfData	- Where to place the value.
     * @param value  	- The value to place.
     */
    public int putValue(byte[] DbfData, Object value)
    {
        try 
        {
            byte[] bytes = null;
            if (value instanceof DbfNullValue)
            {
                bytes = new String(" ").getBytes(mCodepage);
                // Check for overflow
                if (checkOverflow(DbfData, bytes))
                    return VALUE_OVERFLOW;
                else 
                {   // Check for underflow
                	checkUnderflow(DbfData, bytes, 0, ' ');
                	return VALUE_OK;
                }
            }
            else if (value instanceof Date) 
            {
                bytes = dateFormat.format((Date) value).getBytes(mCodepage);
               // Check for overflow
                if (checkOverflow(DbfData, bytes))
                	return VALUE_OVERFLOW;
                else 
                {	// Check for underflow
                	// Dates are right aligned; an 8 character date already fills the field, so
                	// padding only happens when the formatted date is shorter.
                	checkUnderflow(DbfData, bytes, 1, ' ');
                	return VALUE_OK;
                }
            }
            else
            	throw new java.lang.IllegalArgumentException();
		}
        catch(UnsupportedEncodingException e)
		{
        	throw new DbfFieldValueException();
		}
    } // end of putValue

	/**
	 * Sets the field width.
	 * This method has no effect for Date fields.
	 * 
	 * @param nWidth int - date field widths are fixed
	 */
	public void setWidth(int nWidth)
	{
		// The argument is ignored and the width is always reset to 8.
		mWidth = 8;
	} // end of setWidth

	/**
	 * This method has no effect for Date fields.
	 * Setting the number of decimal places is only meaningful for numeric fields.
	 * 
	 * @param nNumDec int
	 */
	public void setNumDec(int nNumDec)
	{
		mDec = 0;
	} // end of setNumDec
} // end of DbfDateField
