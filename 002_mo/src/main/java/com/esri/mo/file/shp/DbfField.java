package com.esri.mo.file.shp;

import com.esri.mo.util.Endian;

import java.io.UnsupportedEncodingException;
import java.sql.Types;

/**
 * A DbfField class. Abstract base class for Dbf field classes.
 * Specifies the properties of a field and the interface for getting and setting values for a field.
 * DbfField is a base class for the fields that make up the records of a table. Each field has a name and type.
 * Fields of numeric and character types can also have width while only numeric fields can be set precision.
 */
public abstract class DbfField
{
	/**
	 * Field name
	 */
	protected String mName;
	/**
	 * Value indicate whether the value was successfully placed in a data record.
	 */
	public static int VALUE_OK = 1;
	/**
	 * Value indicating that the value failed to be placed in a data record because the value exceeds the maximum width for the field.
	 */
	public static int VALUE_OVERFLOW = 0;
	/**
	 * Field type, one of the java.sql.Types constants.
	 */
	protected int mType;
	/**
	 * Field width in bytes.
	 */
	protected int mWidth;
	/**
	 * Specifies the required precision for numeric fields (number of digits to the right of the decimal point).
	 * This value ensures the appropriate number of numeric places are assigned to values inserted into the record for this field.
	 * Will be ignored for all field types except numeric.
	 */
	protected int mDec;
	/**
	 * Offset of the field within the data record
	 */
	protected int mPos;
	/**
	 * Reference to containing DbfFile
	 */
	protected DbfFile mOwner;
	/**
	 * Codepage of String values
	 */
	protected String mCodepage; // this is set in setOwner
	 /**
     * Constructs a new specialized DbfField.
     * 
     * @param strName String - DbfField name.
     * @param nType int - DbfField type.
     * @param nWidth int - DbfField width.
     * @param nDec int - Decimal places.
     * 
     * @return A specialized DbfField.
     */
    public static DbfField create(String strName, int nType, int nWidth, int nDec)
    {
        // Several SQL types collapse onto one field class, so the type read back from getType is
        // not always the type passed in.
        switch(nType)
        {
            case Types.DATE:
                return new DbfDateField(strName);
            case Types.BIT:
            	return new DbfLogicalField(strName);
            case Types.CHAR:
            case Types.LONGVARCHAR:
            case Types.VARCHAR:
            	// VARCHAR and LONGVARCHAR become CHAR fields and are written back with type 'C'.
            	return new DbfCharacterField(strName, nWidth);
            case Types.INTEGER:
            case Types.SMALLINT:
            case Types.TINYINT:
            case Types.BIGINT:
            	// Integer types are numeric fields with 0 decimals; nDec is ignored for them.
            	return new DbfNumericField(strName, nWidth, 0);
            case Types.DOUBLE:
            case Types.FLOAT:
            case Types.REAL:
            case Types.DECIMAL:
            case Types.NUMERIC:
            	return new DbfNumericField(strName, nWidth, nDec);
            case Types.BINARY:
            case Types.LONGVARBINARY:
            case Types.VARBINARY:
            	// Binary types are memo fields; the width and decimals passed in are not used.
            	return new DbfMemoField(strName);
       }
        // Types not listed, such as TIMESTAMP, are rejected.
        throw new java.lang.IllegalArgumentException();
    } // end of DbfField.create(DbfField.mName, nType, nWidth, nDec)

    /**
     * Constructs a specialized DbfField from the binary description.
     * 
     * @param byDesc byte[] - The field description line for a database.
     * @param strCodepage String - The name of the codepage.
     * 
     * @return A specialized DbfField.
     */
    public static DbfField create(byte[] byDesc, String strCodepage) throws DbfCodePageException, DbfFieldTypeException
    {
        // Read the name, up to 12 bytes at offset 0.
        int nLen = 0;
        // The name ends at the first zero byte or after 12 bytes, whichever comes first.
        for (int i = 0; i < 12; i++)
        {
        	if (byDesc[i] == 0) break;
        	nLen++;
        }
        String strName;
        try 
        {
            strName = new String(byDesc, 0, nLen, strCodepage);
        }
        catch(UnsupportedEncodingException e)
        {
            throw new DbfCodePageException(strCodepage);
        }
       // Read the width, 1 byte at offset 16.
        int nWidth = Endian.getUnsignedByte(byDesc, 16);
        // Read the number of decimals, 1 byte at offset 17.
        int nDec = Endian.getUnsignedByte(byDesc, 17);
        // Get the type, 1 byte at offset 11.
        switch (byDesc[11])
        { 
            case 'D':
                return new DbfDateField(strName, nWidth);
            case 'L':
                return new DbfLogicalField(strName, nWidth);
            case 'C':
                return new DbfCharacterField(strName, nWidth);
            case 'N':
            case 'F':
                return new DbfNumericField(strName, nWidth, nDec);
            case 'B':
            case 'G':
            case 'M':
            	return new DbfMemoField(strName, nWidth);
        }
        // An unknown type letter raises DbfFieldTypeException carrying the decoded field name.
        throw new DbfFieldTypeException(strName);
    } // end of DbfField.create()

	/**
	 * Sets the name of this field.
	 * 
	 * @param strName String - Name to assign the field.
	 */
	protected void setName(String strName) throws DbfFieldNameException
	{
        if (strName == null) throw new DbfFieldNameException();
        // Names are 1 to 10 characters.
        if ((strName.length() < 1) || (strName.length() > 10)) throw new DbfFieldNameException(strName);
        // first character must be a letter, not a digit or underscore.
        for(int i = 0; i < strName.length(); i++)
        {
	        char ch = strName.charAt(i);
	        if (i == 0)
	        {
	            // The first character must pass isNameChar, so a digit or underscore cannot start
	            // a name.
	            if (!isNameChar(ch)) throw new DbfFieldNameException();
	        }
	        else
	        {
	        	// Later characters may also be digits or underscores.
	        	if (!(isNameChar(ch) || isDigit(ch) || isUnderscore(ch)))
	        		throw new DbfFieldNameException();
	        }
        }
		mName = new String(strName);
	} // end of setName()

	/**
	 * Gets the name of this field.
	 * 
	 * @return String - Name of this Field.
	 */
	public String getName()
	{
		return mName;
	} // end of getName

	/**
	 * Gets the type of this field, one of the java.sql.Types constants.
	 * 
	 * @return int - Type of this Field.
	 */
	public int getType()
	{
		return mType;
	} // end of getType

	/**
	 * Gets the width of this field.
	 * 
	 * @return int - Width of this Field.
	 */
	public int getWidth()
	{
		return mWidth;
	} // end of getWidth

	/**
	 * Sets the width of this field.
	 * 
	 * @param nWidth Width for this Field.
	 */
	public abstract void setWidth(int nWidth);

	/**
	 * Gets the number of decimal places for this field.
	 * 
	 * @return int - Number of decimal places for this Field.
	 */
	public int getNumDec()
	{
		return mDec;
	} // end of getNumDec

	/**
	 * Sets the number of decimal places for this field.
	 * 
	 * @param nNumDec int - Decimal places for this Field.
	 */
	public abstract void setNumDec(int nNumDec);

	/**
	 * Gets the binary description of this DbfField.
	 * Uses the codepage specified for the Field owner.
	 */
	public byte[] toBytes()
	{
		// The no-argument form needs an owner, since setOwner is what sets the codepage.
		if (mCodepage == null) throw new DbfCodePageException();
		return toBytes(mCodepage);
	} // end of toBytes()

	/**
	 * Gets the binary description of this DbfField
	 * Uses the codepage as specified.
	 * 
	 * @param codepage	The codepage used to encode the binary representation.
	 */
	public byte[] toBytes(String codepage) throws DbfFieldTypeException, DbfCodePageException
	{
		// The descriptor is always 32 bytes; unset positions stay zero, which also ends the name.
		byte[] byDesc = new byte[32];
		// Transfer the field name into the array
		byte[] bytes;
		try
		{
			bytes = mName.getBytes(codepage);
		}
		catch(Exception e)
		{
			throw new DbfCodePageException(codepage);
		}
		int nLen = bytes.length;
		// A name is cut to 10 bytes after encoding, so a multi-byte name can lose characters that
		// setName's 10-character limit allowed.
		if (nLen > 10) nLen = 10;
		System.arraycopy(bytes,0,byDesc,0,nLen);
		// Then finish the 32 bytes.
		switch (mType)
 		{
			case Types.CHAR:
				byDesc[11] = 'C';
				// Widths up to 255 fit because the reader takes this byte as unsigned: 200 becomes
				// (byte)-56 and reads back as 200.
				byDesc[16] = (byte)mWidth;
				byDesc[17] = (byte)mDec;
				break;
			case Types.NUMERIC:
				byDesc[11] = 'N';
				byDesc[16] = (byte)mWidth;
				byDesc[17] = (byte)mDec;
				break;
			case Types.BIT:
				byDesc[11] = 'L';
				byDesc[16] = (byte)mWidth;
				byDesc[17] = (byte)mDec;
				break;
			case Types.DATE:
				byDesc[11] = 'D';
				byDesc[16] = (byte)mWidth;
				byDesc[17] = (byte)mDec;
				break;
			case Types.BINARY:
				byDesc[11] = 'M';
				byDesc[16] = (byte)mWidth;
				byDesc[17] = (byte)mDec;
				break;
			// Only CHAR, NUMERIC, BIT, DATE and BINARY can be written; other types raise
			// DbfFieldTypeException.
			default:
				throw new DbfFieldTypeException();
		}
		return byDesc;
	} // end of toBytes(String codepage)

	/**
	 * Set the position of the field within the data record.
	 * 
	 * @param nPos int - Offset from begining of record.
	 */
	public void setPosition(int nPos)
	{
        // Positions start at 1; the getValue and putValue methods refuse a field whose position is
        // below 1.
        if (nPos < 1) throw new java.lang.IllegalArgumentException();
		mPos = nPos;
	} // end of setPosition

	/**
	 * Gets the position of this field within the data record.
	 * 
	 * @return int - Offset from begining of record.
	 */
	public int getPosition()
	{
		return mPos;
	} // end of getPosition

	/**
	 * Sets containing DbfFile.
	 * 
	 * @param owner DbfFile - Containing Dbf File
	 */
	public void setOwner(DbfFile owner)
    {
        if (owner == null) throw new IllegalArgumentException();
        mOwner = owner;
        // The codepage is copied from the owner when the owner is set; the field keeps that value
        // until setOwner is called again.
        mCodepage = mOwner.getFileCodePage();
    } // end of setOwner

	/**
	 * Gets containing DbfFile.
	 * 
	 * @return DbfFile.
	 */
	public DbfFile getOwner()
	{
		return mOwner;
	} // end of getOwner

	/**
	 * Determines whether the field is a string field.
	 * 
	 * @return boolean - true if it is a string field.
	 */
	public boolean isString()
	{
	    if (mType == Types.CHAR)
	        return true;
	    return false;
	} // end of isString

	/**
	 * Determines whether the field is a numeric field.
	 * 
	 * @return boolean - true if it is a numeric field.
	 */
	public boolean isNumeric()
	{
	    if (mType == Types.NUMERIC)
	        return true;
	    return false;
	} // end of isNumeric

	/**
	 * Determines whether the field is a date field.
	 * 
	 * @return boolean - true if it is a date field.
	 */
	public boolean isDate()
	{
	    if (mType == Types.DATE)
	        return true;
	    return false;
	} // end of isDate

	/**
	 * Determines whether the field is a boolean field.
	 * 
	 * @return boolean - true if it is a boolean field.
	 */
	public boolean isBoolean()
	{
	    if (mType == Types.BIT)
	        return true;
	    return false;
	} // end of isBoolean

	/**
	 * Determines whether the field is a binary field.
	 * 
	 * @return boolean - true if it is a binary field.
	 */
	public boolean isBinary()
	{
		return (mType == Types.BINARY);
	} // end of isBinary

	/**
	 * Gets the default value of the field type.
	 * 
	 * @return Object - the default value of the field type.
	 */
	public abstract Object getDefaultValue();

	/**
	 * Extracts the field value from the current file record.
	 *
	 * @return Object - Value from the record.
	 */
	public Object getValue()
	{
		// Needs an owner; with none set this throws NullPointerException.
		return getValue(mOwner.getRawBuffer());
	} // end of getValue

	/**
	 * Extracts the field value from the specified file record.
	 * 
	 * @param record byte[] - Where the value is stored.
	 *
	 * @return Object - the value from the record.
	 */
	public abstract Object getValue(byte[] record);

	/**
	 * Places the value object into the current field record.
	 *
	 * @param value Object - The value to place.
	 * @return int
	 */
	public int putValue(Object value)
	{
		return putValue(mOwner.getRawBuffer(), value);
	} // end of putValue(Object)

	/**
	 * Places the value object into the specified record.
	 * Returns VALUE_OK if the data value is successfully placed into the record buffer. Or VALUE_OVERFLOW if the data value contained more characters than the field can handle.
	 * 
	 * @param DbfData byte[] - Where to place the value.
	 * @param value Object - The value to place.
	 */
	public abstract int putValue(byte[] DbfData, Object value);

	private boolean isDigit(char ch)
	{
		return ((ch >= '0') && (ch <= '9'));
	}

	private boolean isUnderscore(char ch)
	{
		return (ch == '_');
	}

	/**
	 * Accepts upper and lower case letters and any character above the ASCII range;
	 * rejects digits, control characters, space and ASCII punctuation.
	 */
	private boolean isNameChar(char ch)
	{
		// Lower case letters are accepted by the final return, as are characters above the ASCII
		// range.
		if ((ch >= 'A') && (ch <= 'Z')) return true;
		if ((ch >= '0') && (ch <= '9')) return false;
		if (ch <= ' ') return false;
		if ((ch >= '!') && (ch <= '/')) return false;
		if ((ch >= ':') && (ch <= '@')) return false;
		if ((ch >= '[') && (ch <= '`')) return false;
		if ((ch >= '{') && (ch <= '~')) return false;
		return true;
	}

	/**
	 * Determines if the passed String contains a character other than 0 through 9
	 * 
	 * @param value String - the String to check
	 */
	private boolean containsNonDigit(String value)
	{
		int totalChars = value.length();
		for (int i = 0; i < totalChars; i++)
		{
			char ch = value.charAt(i);
			if ((ch < '0') || (ch > '9')) return true;
		}
		return false;
	}

	/**
	 * Gets the value of this Field from the current record as a byte array.
	 * This is typically used to get the binary value of a memo field.
	 * 
	 * @return byte[]
	 */
	public byte[] getValueAsBytes()
	{
		// Returns a copy of exactly mWidth bytes, so changing it does not change the record.
		if ((mPos < 1) || (mOwner == null)) throw new java.lang.UnsupportedOperationException();
		byte[] dbfData = mOwner.getRawBuffer();
		byte[] bytValue = new byte[mWidth];
		System.arraycopy(dbfData, mPos, bytValue, 0, mWidth);
		return bytValue;
	}

	/**
	 * Checks if the bytes are shorter than the width of the field.
 	 */
	protected void checkUnderflow(byte[] DbfData, byte[] bytes, int pad, char ch)
	{
	    // Check for underflow.
		if (bytes.length == mWidth)
			System.arraycopy(bytes, 0, DbfData, mPos, mWidth);
		else
		{
			// The padding size is counted in characters and then copied as bytes, so one byte per
			// pad character is assumed.
			int diff = mWidth - bytes.length;
			StringBuffer buffer = new StringBuffer(diff);
			for (int i = 0; i < diff; i++)
				buffer.append(ch);
			String padding = buffer.toString();
			byte[] byPadding;
			try
			{
			    byPadding = padding.getBytes(mCodepage);
			}
			catch(UnsupportedEncodingException e)
			{
			    throw new DbfFieldValueException();
			}
			// pad 0 left aligns (width 5, "ab" gives "ab   "); any other pad right aligns ("
			// ab").
			if (pad == 0)
			{
				System.arraycopy(bytes, 0, DbfData, mPos, bytes.length);
				System.arraycopy(byPadding, 0, DbfData, mPos + bytes.length, diff);
			}
			else
			{
				System.arraycopy(byPadding, 0, DbfData, mPos, diff);
				// mWidth - diff equals bytes.length, so the value fills the tail exactly.
				System.arraycopy(bytes, 0, DbfData, mPos + diff, mWidth - diff);
			}
		}
	}

	/**
 	 * Checks if the bytes are longer than the field width.
 	 */
	protected boolean checkOverflow(byte[] DbfData, byte[] bytes)
	{
		// Check for overflow.
		if (bytes.length > mWidth)
		{
			// Move in asterisks for the value
			StringBuffer buffer = new StringBuffer(mWidth);
			// The whole field is filled with asterisks so no part of a longer value is stored.
			for (int i = 0; i < mWidth; i++)
				buffer.append('*');
			String overflowString = buffer.toString();
			byte[] byOverflow;
			try
			{
			    byOverflow = overflowString.getBytes(mCodepage);
			}
			catch(UnsupportedEncodingException e)
			{
			    throw new DbfFieldValueException();
			}
			System.arraycopy(byOverflow,0,DbfData,mPos,mWidth);
			return true;
		}
		else
			return false;
	}


	/**
	 * Returns true is the string contains only spaces.
	 * 
	 * @params s String
	 */
	protected boolean isSpaces(String s)
	{
		int len = s.length();
		for (int i = 0; i < len; i++)
		{
			if (s.charAt(i) != ' ')
				return false;
		}
		// An empty string counts as all spaces.
		return true;
	}

	/**
	 * Returns true is the string contains only asterisks.
	 * 
	 * @params s String
	 */
	protected boolean isAstericks(String s)
	{
		int len = s.length();
		for (int i = 0; i < len; i++)
		{
			if (s.charAt(i) != '*')
				return false;
		}
		// An empty string counts as all asterisks.
		return true;
	}

} // end of DbfField
