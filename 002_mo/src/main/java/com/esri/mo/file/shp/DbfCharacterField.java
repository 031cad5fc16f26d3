package com.esri.mo.file.shp;

import java.io.UnsupportedEncodingException;
import java.sql.Types;

/**
 * Field is a character field. The character field contains any valid ASCII characters (or EBCDIC if the code page specifies it).
 */
public class DbfCharacterField extends DbfField
{
	/**
	 * Constructs a new DbfCharacterField.
	 * 
	 * @param strName String - Name to assign to the new field.
	 */
	public DbfCharacterField(String strName, int nWidth) throws DbfFieldWidthException, DbfFieldNameException
	{
		// Width must fit one unsigned header byte, so 1 to 255; it counts bytes in the codepage,
		// not characters.
		if ((nWidth < 1) || (nWidth > 255)) throw new DbfFieldWidthException(strName);
		super.setName(strName);
		mType     = Types.CHAR;
		mWidth    = nWidth;
		mDec      = 0;
		mPos      = 0;
		mOwner    = null;
		mCodepage = null;
	} // end of DbfCharacterField(String)

	/**
	 * Gets the default value for a character field
	 * 
	 * @return Object - the default value 
	 */
	public Object getDefaultValue()
	{
		return new String(" ");
	}

	/**
	 * Extracts the field value from the specified file record.
	 * If the field contains null value then DbfNullValue is returned.
	 * 
	 * @param record byte[] - Where the value is stored.
	 * @return Object - Value from the record.
	 */
	public Object getValue(byte[] record)
	{
		// Reading needs an owner (for the codepage) and a position of at least 1, which
		// setPosition enforces.
		if ((mPos < 1) || (mOwner == null)) throw new java.lang.UnsupportedOperationException();
		try 
		{
			String retValue = new String(record, mPos, mWidth, mCodepage);
			// Only trailing spaces are removed, so leading blanks stay part of the value.
			retValue = trimTrailingSpaces(retValue);
			// A field of all spaces trims to "" and is reported as DbfNullValue instead of an
			// empty string.
			if (retValue.length() > 0)
				return  retValue;
			else
				return new DbfNullValue();
		}
		catch(UnsupportedEncodingException e)
		{
			throw new DbfCodePageException(mCodepage);
		}
	} // end of getValue

    /**
     * Places the value object into the specified record.
     * Returns VALUE_OK if the data value is successfully placed into the record buffer,
     * or VALUE_OVERFLOW if the data value contained more characters than the field width.
     * If the value does not fit within the field it will be replaced with a string containing asterisks.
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
                // A null value is written as one space, which checkUnderflow pads out to the full
                // width.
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
            else if (value instanceof String)
            {
                // Overflow is judged on the encoded byte length, so multi-byte characters can
                // overflow a field that holds as many characters.
                bytes = ((String) value).getBytes(mCodepage);
                // Check for overflow
                if (checkOverflow(DbfData, bytes))
                    return VALUE_OVERFLOW;
                else
                {   // Check for underflow
                	// Strings are left aligned: width 5 and "ab" store "ab   ".
                	checkUnderflow(DbfData, bytes, 0, ' ');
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
	 * Sets the field width
	 * 
	 * @param nWidth int - Field width. Width must be greater than 0 and less than 256.
	 */
	public void setWidth(int nWidth)
	{
		if ((nWidth < 1) || (nWidth > 255)) throw new java.lang.IllegalArgumentException();

		mWidth = nWidth;
	} // end of setWidth

	/**
	 * This method has no effect for character fields.
	 * Setting the number of decimal places is only meaningful for numeric fields.
	 * 
	 * @param nNumDec int
	 */
	public void setNumDec(int nNumDec)
	{
		// The precision is always forced to 0 whatever is passed.
		mDec = 0;
	} // end of setNumDec

    private String trimTrailingSpaces(String s)
    {   int len = s.length();
    	if (len < 1) return s;
    	int i = len - 1;
    	for (; i >= 0; i--)
    	{
    		if (s.charAt(i) != ' ')
    			break;
    	}
    	// All spaces, for example "   ", gives an empty string.
    	if (i < 0) return new String();
    	if (i == (len - 1)) return s;
    	return s.substring(0,i + 1);
    }
} // end of DbfCharacterField
