package com.esri.mo.file.shp;

/** <b>DbfDateField</b> is a <a href="DbfField.html">DbfField</a> subclass to
 *  be used with <a href="DbfFile.html">DbfFile</a>.
 */
public class DbfDateField extends DbfField
{
/** Has no effect; the number of decimal places of this field is always 0.
   *
   *  @param numDec Ignored.
   */
  public void setNumDec(int numDec)
  {
    // The argument is ignored, because a date field never has decimals.
    mDec = 0;
  }


  /** Has no effect; the width of this field is always 8 bytes.
   *
   *  @param width Ignored.
   */
  public void setWidth(int width)
  {
    // The argument is ignored, because a date is always stored as yyyyMMdd in 8 bytes.
    mWidth = 8;
  }


  /** Converts a <i>java.util.Date</i> object, or a
   *  <a href="DbfNullValue.html">DbfNullValue</a> into an 8-byte date
   *  representation.
   *
   *  @param array The buffer into which the value will be written.
   *  @param value The value to write.
   *  @return VALUE_OK, or VALUE_OVERFLOW if the value does not fit.
   */
  public int putValue(byte[] array, Object value)
  {
    byte text[] = null;
    int  result = VALUE_ERROR;
    try
    {
      if (value instanceof DbfNullValue)
      {
        // A null date is written as a single space, which checkUnderflow then pads to the full
        // field width.
        text = new String(" ").getBytes(mCodepage);
        if (checkOverflow(array, text))
        {
          result = VALUE_OVERFLOW;
        }
        else
        {
          checkUnderflow(array, text, 0, ' ');
          result = VALUE_OK;
        }
      }
      else if (value instanceof java.util.Date)
      {
        text = dateFormat.format((java.util.Date)value).
          getBytes(mCodepage);
        if (checkOverflow(array, text))
        {
          result = VALUE_OVERFLOW;
        }
        else
        {
          // A date uses mode 1 and a null uses mode 0 at line 424, so the two values are padded
          // differently.
          checkUnderflow(array, text, 1, ' ');
          result = VALUE_OK;
        }
      }
      else
      {
        // Any value other than a Date or DbfNullValue is rejected rather than written.
        throw new java.lang.IllegalArgumentException();
      }
    }
    catch (java.io.UnsupportedEncodingException err)
    {
      throw new DbfFieldValueException();
    }
    return result;
  }


  /** Retrieves this field's value as a <i>java.util.Date</i> object.
   *
   *  @param array The buffer containing the value.
   *
   *  @return An object which will be either a:
   *
   *  <ul>
   *  <li> <i>java.util.Date</i> object, or a
   *  <li> <a href="DbfNullValue.html">DbfNullValue</a> object if the field is blank
   *  </ul>
   */
  public Object getValue(byte[] array)
  {
    // The field has to be attached to an owner at a positive position before it can be read.
    if ((mPos < 1) || (mOwner == null))
    {
      throw new UnsupportedOperationException();
    }
    String target = null;
    try
    {
      target = new String(array, mPos, mWidth, mCodepage);
    }
    catch (java.io.UnsupportedEncodingException u)
    {
      throw new DbfCodePageException(mCodepage);
    }
    try
    {
      return dateFormat.parse(target);
    }
    catch (java.text.ParseException p)
    {
      // If a blank field fails to parse, it is returned as null; any other text that does not
      // parse falls through to the exception.
      if (isSpaces(target))
      {
        return new DbfNullValue();
      }
    }
    throw new DbfFieldValueException();
  }


  /** Determines the natural default value of this class of field.
   *
   *  @return An object set to a value equivalent to "zero":
   *  <i>java.util.Date</i> object equivalent to zero (01-Jan-1970 GMT).
   */
  public Object getDefaultValue()
  {
    return new java.util.Date(0);
  }


  /** Constructs a <b>DbfDateField</b> with a field name and
   *  explicit designation of the number of allocaed bytes.
   *
   *  @param name The field name.
   *
   *  @param width The number of bytes allocated in the DBF file for this
   *  field.  The value <i>must</i> be 8.
   *
   *  @throws DbfFieldWidthException if the width is not valid.
   */
  public DbfDateField(String name, int width)
    throws DbfFieldNameException,
           DbfFieldWidthException
  {
    // This constructor sets the width to 8, so any width other than 8 is rejected after that.
    this(name); // Set default width of 8, and perform testing
    // Test the width value
    if (width != mWidth)
    {
      throw new DbfFieldWidthException(name);
    }
    mWidth = width;
  }


  /** Constructs a DateField with a field name only.
   *  Width  is set to 8,  and the number of decimals to zero.
   *
   *  @param name The field name.
   */
  public DbfDateField(String name)
  {
    setName(name);
    mType = 91; // java.sql.Types.DATE
    mWidth = 8;
    mDec = 0;
    mPos = 0;
    mOwner = null;
    mCodepage = null;
    dateFormat = new java.text.SimpleDateFormat("yyyyMMdd");
    // GMT keeps the stored day from changing with the local time zone of the machine.
    dateFormat.setTimeZone(java.util.TimeZone.getTimeZone("GMT0"));
  }


  /**
   * SimpleDateFormat is not safe to use from several threads at once, so each field keeps its own
   * instance.
   */
  private java.text.SimpleDateFormat dateFormat;
}
