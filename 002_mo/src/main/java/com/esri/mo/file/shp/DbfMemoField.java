package com.esri.mo.file.shp;

import java.io.UnsupportedEncodingException;

/** A memo field type. <p>
    Its value is a Long, written as text in a field of width 10.
*/


public class DbfMemoField extends DbfField {

/** Constructs a DbfMemoField instance. This field is ten characters
    wide. You cannot change this field's width.

    @param fName The name of the field. */
  public DbfMemoField(String fName)
  {
    setName(fName);
    // Width 10 and 0 decimals are fixed for this type; setWidth and setNumDec force them back to
    // these values.
    mType    = java.sql.Types.BINARY;
    mWidth   = 10;   // fixed
    mDec     = 0;    // fixed
    mPos     = 0;
    mOwner   = null;
    // The code page starts as null here; getValue and putValue pass mCodepage to the String
    // conversions, so it must be set before use.
    mCodepage= null;
  }


/** Constructs a DbfMemoField instance. Only a width of 10 is acceptable.

    @param fName The name of the field.
    @param fWidth The width of the field.
    @exception DbfFieldWidthException if width differs from the acceptable one.
    @exception DbfFieldNameException if the field name is invalid */
  public DbfMemoField(String fName, int fWidth)
      throws DbfFieldWidthException, DbfFieldNameException
  {
    // Any width other than 10 is rejected before the name is set.
    if (fWidth != 10) throw new DbfFieldWidthException(fName);
    setName(fName);
    mType    = java.sql.Types.BINARY;
    mWidth   = fWidth;
    mDec     = 0;
    mPos     = 0;
    mOwner   = null;
    mCodepage= null;
  }


/** Returns a Long-valued zero.
    @return a Long of value 0 */
  public Object getDefaultValue() { return new Long(0); }


/** Extracts the contents of a given table row for this record object
    according to the field definition. The field MUST contain a number,
    optionally surrounded by spaces.

<p> If the field contains only spaces a DbfNullValue is returned.
    The table row is a byte vector which typically represents
    a bigger database record in which the database fields
    are glued together.
    @param fBytes The bytes of the record. An object of this
                  class only represents a portion of the byte array given
                  here. Which portion is being determined by the position
                  of the field object.
    @return A Long instance or a DbfNullValue object.
    @exception UnsupportedOperationException if the object is not yet
                               connected to a table.
    @exception DbfCodePageException if conversion to the appropriate code
                                    page is unsuccessful
    @exception DbfFieldValueException if value cannot be extracted as a number.
                	  */
  public Object getValue(byte[] fBytes)
  {
    if ((mPos < 1) || (mOwner == null)) throw new UnsupportedOperationException();
    try {
      String sValue= new String(fBytes, mPos,
                                 mWidth, mCodepage);
      try {
        // Trimming lets a right-aligned number such as "        42" parse as 42.
        sValue = sValue.trim();
        return new Long(sValue);
      }
      catch(NumberFormatException e) {
        // An all-space field gives a DbfNullValue; any other text that fails to parse falls
        // through to the DbfFieldValueException below.
        if (isSpaces(sValue)) return new DbfNullValue();
      }
    }
    catch(UnsupportedEncodingException e) {
      throw new DbfCodePageException(mCodepage);
    }
    throw new DbfFieldValueException();
  }


/** This method is used to write an object as contents of this field.
@param fBytes The bytes. A new value will be written inside it,
       probably overwriting previous contents.
@param value Either a DbfNullValue or a Long object.
@return status codes: VALUE_OK, VALUE_OVERFLOW.
@exception IllegalArgumentException is thrown if any other object except
           Long or DbfNullValue is provided.
@exception DbfFieldValueException if string value fails to translate
                	  */
  public int putValue(byte[] fBytes, Object value)
  {
    try {
      byte[] newBytes = null;
      if (value instanceof DbfNullValue) {
        // A null is written as a single space, which checkUnderflow pads to the full width;
        // getValue then reads it back as a DbfNullValue.
        newBytes = new String(" ").getBytes(mCodepage);
        if (checkOverflow(fBytes, newBytes)) return VALUE_OVERFLOW;
        checkUnderflow(fBytes, newBytes, 0, ' ');
        return VALUE_OK;
      }
      else if (value instanceof Long) {
        newBytes = value.toString().getBytes(mCodepage);
        if (checkOverflow(fBytes, newBytes)) return VALUE_OVERFLOW;
        // Padding mode 1, unlike the mode 0 used for nulls, is the one the numeric writers use; a
        // Long longer than 10 characters, such as 12345678901, returns VALUE_OVERFLOW instead.
        checkUnderflow(fBytes, newBytes, 1, ' ');
        return VALUE_OK;
      }
    }
    catch(UnsupportedEncodingException e) {
      throw new DbfFieldValueException();
    }
    throw new IllegalArgumentException();
  }


/** Resets the width of this field class to its correct value. The width
    is always 10.*/
  public void setWidth(int width) { mWidth = 10; }


/** Resets the number of decimals of this field class to its correct value.*/
  public void setNumDec(int numDec) { mDec = 0; }

}
