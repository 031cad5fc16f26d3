package com.esri.mo.file.shp;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/** A numeric field type. <p>
    This field accepts Byte, Short, Integer, Long, Float or Double
    objects. Use of double precision objects (Double) and floating point
    objects (Float) is only meaningful when at least one decimal position
    is used in the field. With zero decimals the values read from this
    field are Long objects, otherwise Double objects.
*/


public class DbfNumericField extends DbfField {


/** A format object that can output appropriately formatted numeric
    values with an appropriate number of decimals.*/
  private DecimalFormat format;


/** Constructs a DbfNumericField instance. No default is used for width
    and number of decimal points. The decimal sign is written always
    as a dot.

    @param fName The name of the field.
    @param fWidth The width of the field.
    @param dWidth The number of decimal digits.
    @exception DbfFieldWidthException if width is incompatible with the field
                                      type.
    @exception DbfFieldPrecisionException if number of decimals is too large
                                          to be accommodated in the given
                                          width.
    @exception DbfFieldNameException if the field name is invalid */
  public DbfNumericField(String fName, int fWidth, int dWidth)
      throws DbfFieldWidthException, DbfFieldPrecisionException,
             DbfFieldNameException
  {
    // The constructor accepts widths up to 255, but setWidth later limits the width to 20.
    if (fWidth < 1 || fWidth > 255) throw new DbfFieldWidthException(fName);
    // The decimals must leave at least one column for other characters, so width 5 allows 0 to 4
    // decimals.
    if ((dWidth >= fWidth) || (dWidth < 0)) throw new DbfFieldPrecisionException(fName);
    setName(fName);
    mType    = java.sql.Types.NUMERIC;
    mWidth   = fWidth;
    mDec     = dWidth;
    mPos     = 0;
    mOwner   = null;
    mCodepage= null;

    DecimalFormatSymbols dfs = new DecimalFormatSymbols();
    // Fixing the minus sign and dot keeps the output independent of the default locale, so 3.5 is
    // never written as "3,5".
    dfs.setMinusSign('-');
    dfs.setDecimalSeparator('.');

    format = new DecimalFormat();
    format.setDecimalFormatSymbols(dfs);
    // Without grouping, 1234567 is written as "1234567" rather than "1,234,567", which could
    // neither fit nor parse back.
    format.setGroupingUsed(false);
    // This must run after format is created, since updateFormat dereferences it.
    updateFormat();
  }


/** Returns a default value for the numeric field in question. Also
    see the putValue method for more details.
    @return Either a 0 Long or a zero Double object depending on whether
            the number of decimals is set or not.
 */
  public Object getDefaultValue()
  {
    if (mDec <= 0) return new Long(0);
    return new Double(0);
  }


/** Extracts the contents of a given table row for this record object
    according to the field definition, namely as a numeric (Long or Double)
    value. The table row is a byte vector
    which typically represents a bigger database record in which the
    database fields are glued together. The field MUST contain
    a number, optionally surrounded by spaces.
<p> If the field contains only spaces a DbfNullValue is returned.
    @param fBytes The bytes of the record. An object of this
                  class only represents a portion of the byte array given
                  here. Which portion is being determined by the position
                  of the field object.
    @return A Long instance or a Double instance
            or a DbfNullValue object.
    @exception UnsupportedOperationException if the object is not yet
                               connected to a table.
    @exception DbfCodePageException if conversion to the appropriate code
                                    page is unsuccessful
    @exception DbfFieldValueException if value cannot be extracted as
                                      a number.
                	  */
  public Object getValue(byte[] fBytes)
  {
    if ((mPos < 1) || (mOwner == null)) throw new UnsupportedOperationException();
    try {
      String sValue= new String(fBytes, mPos,
                                 mWidth, mCodepage);
      try {
        sValue = sValue.trim();
        // The decimal count decides the returned type, so the same text "12" reads as Double 12.0
        // when mDec > 0 and as Long 12 otherwise.
        if (mDec > 0) return new Double(sValue);
        else return new Long(sValue);
      }
      catch(NumberFormatException e) {
        // Only an all-space field is treated as null; unparsable text such as "abc" falls through
        // to the DbfFieldValueException.
        if (isSpaces(sValue)) return new DbfNullValue();
      }
    }
    catch(UnsupportedEncodingException e) {
      throw new DbfCodePageException(mCodepage);
    }
    throw new DbfFieldValueException();
  }

  /** This method is used to write an object as contents of this field.
    Double and Float values are written with the field's number of
    decimals, so precision may be lost. If the formatted number does not
    fit in the field, VALUE_OVERFLOW is returned.
    Long, Integer, Short and Byte values can also be written. DbfNullValue
    values may be assigned to this field.
@param fBytes The bytes. A new value will be written inside it,
            probably overwriting previous contents.
@param value An Object corresponding to one of Integer,
           Short, Byte, Long, Float, or Double, or a DbfNullValue
           instance. Integer values are written as longs and
           Float values as doubles.
@return status codes: VALUE_OK, VALUE_OVERFLOW.
@exception IllegalArgumentException is thrown if any other object is
               provided
@exception DbfFieldValueException If value fails to translate
                	  */
  public int putValue(byte[] fBytes, Object value)
  {
    try {
      byte[] newBytes = null;

      if (value instanceof DbfNullValue) {
        newBytes = new String(" ").getBytes(mCodepage);
        if (checkOverflow(fBytes, newBytes)) return VALUE_OVERFLOW;
        checkUnderflow(fBytes, newBytes, 0, ' ');
        return VALUE_OK;
      }

      else if (value instanceof Double || value instanceof Float) {
        double tempDouble= ((Number)value).doubleValue();
        // Formatting uses at most mDec fraction digits, so with 2 decimals 3.14159 becomes "3.14",
        // and with 0 decimals 2.7 is rounded to a whole number.
        newBytes = format.format(tempDouble).getBytes(mCodepage);
        if (checkOverflow(fBytes, newBytes)) return VALUE_OVERFLOW;
        checkUnderflow(fBytes, newBytes, 1, ' ');
        return VALUE_OK;
      }

      else if (value instanceof Long || value instanceof Integer ||
               value instanceof Short || value instanceof Byte) {
        long tempLong= ((Number)value).longValue();
        // Integer types pass through the same format, so with 2 decimals 5 may be written as "5.";
        // the separator is shown whenever mDec > 0.
        newBytes = format.format(tempLong).getBytes(mCodepage);
        if (checkOverflow(fBytes, newBytes)) return VALUE_OVERFLOW;
        checkUnderflow(fBytes, newBytes, 1, ' ');
        return VALUE_OK;
      }
    }
    catch(UnsupportedEncodingException e) {
      throw new DbfFieldValueException();
    }
    throw new IllegalArgumentException();
  }


/** Resets the width of this class to a custom value.
@param aWidth The actual width of the field in bytes (characters).
@exception IllegalArgumentException if width less than 1, greater than 20,
                                    or not greater than the number of decimals.
                                    */
  public void setWidth(int aWidth)
  {
    // A width must stay above the decimal count, so a 2-decimal field needs a width of at least 3.
    if ((aWidth < 1) || (aWidth > 20) || (aWidth <= mDec)) throw new IllegalArgumentException();
    mWidth = aWidth;
    updateFormat();
  }


/** Resets the number of decimals for this class to a custom value.
@param numDec The actual number of decimals for the field.
@exception IllegalArgumentException if width not greater than number of decimals.
@exception IllegalArgumentException if numDec less than 0.
                                    */
  public void setNumDec(int numDec)
  {
    if ((numDec < 0) || (numDec >= mWidth)) throw new IllegalArgumentException();
    mDec = numDec;
    // The format is rebuilt after each change so that later writes use the new decimal count.
    updateFormat();
  }


/** Updates the contents of the DecimalFormat object, according to the
    number of decimal points specified.
                    */
  private void updateFormat()
  {
    // With 0 decimals the separator is hidden, so 7 is written as "7" rather than "7.".
    if (mDec == 0) format.setDecimalSeparatorAlwaysShown(false);
    else           format.setDecimalSeparatorAlwaysShown(true);
    format.setMaximumFractionDigits(mDec);
  }
}
