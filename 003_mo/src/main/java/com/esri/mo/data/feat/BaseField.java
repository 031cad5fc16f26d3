/*
 * Describes one attribute column: a java.sql.Types code (or -98 for shapes), a name, a display
 * size and a precision. Every behaviour method branches on the is* type predicates, which all test
 * the single type value. parse, parseNoDefault and format turn text into typed values and back.
 * The locale-aware paths lean on per-instance formats that are created on first use. defaultValue
 * supplies the fallback when a lenient parse fails, cloneData copies a value of the matching
 * class, and toAXL writes the metadata plus an optional value into an AXL FIELD element.
 */
package com.esri.mo.data.feat;

import com.esri.mo.axl.map.FieldElement;
import com.esri.mo.axl.map.FieldValueElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Geometry;
import com.esri.mo.data.text.CombinedScientificDoubleFormat;
import com.esri.mo.data.text.DoubleConversion;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.sql.Types;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/*
 * This class provides a convenient base field implementation that offers many
 * commonly needed methods.
 */

public class BaseField implements Serializable, Field
{

  /**
   * The date, date-time and integer formats are built from the locale of the first call that needs
   * them and are then reused whatever locale later callers pass. Only the combined double format
   * is rebuilt when the locale changes.
   */
  private DateFormat                  dateFormat;
  private DateFormat                  dateTimeFormat;
  private CombinedScientificDoubleFormat combinedFormat;
  private NumberFormat                integerFormat;

  /**
   * Precision is used as the maximum number of fraction digits, and together with displaySize it
   * caps the integer digits in getCombinedFormat.
   */
  private int                         precision;
  private int                         displaySize;
  private int                         type;
  private String                      name;


  /**
   * A null document is rejected with IllegalArgumentException. A document that returns no element
   * for "FIELD" raises IncompleteDictionaryException. A FIELDVALUE child is added only for a
   * non-null value: geometries are written as their own AXL, Date values as yyyy-MM-dd HH:mm:ss,
   * and anything else through toString.
   */
  public FieldElement toAXL(XmlDocument document, Object value)
      throws IOException
  {
    if (document == null)
      throw new IllegalArgumentException();
    FieldElement fieldElement = (FieldElement)document.createElement("FIELD");
    if (fieldElement == null)
      throw new IncompleteDictionaryException();
    fieldElement.setName(getName());
    fieldElement.setPrecision(getPrecision());
    fieldElement.setSize(getDisplaySize());
    fieldElement.setType(getType());

    if (value != null)
    {
      FieldValueElement fieldValueElement = (FieldValueElement)document
          .createElement("FIELDVALUE");
      if (value instanceof FeatureGeometry)
        fieldValueElement.setValue(((FeatureGeometry)value).toAXL(document));
      else if (value instanceof Date)
      {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Formatting in GMT0 makes the written text independent of the JVM default zone and
        // matches the GMT zone set on the standard parse formats.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT0"));
        fieldValueElement.setValue(sdf.format((Date)value));
      }
      else if ((isDate() || isTimeStamp()) && (value instanceof String))
      {
        Date date = null;
        try
        {
          date = (Date)parseDate((String)value, Locale.getDefault());
        }
        catch (Exception ex)
        {
          // If the string cannot be parsed, the epoch is written (1970-01-01 00:00:00 in GMT)
          // instead of the whole element failing.
          date = new Date(0L);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT0"));
        fieldValueElement.setValue(sdf.format(date));
      }
      else
        fieldValueElement.setValue(value.toString());
      fieldElement.setFieldValue(fieldValueElement);
    }
    return fieldElement;
  }

  /**
   * Covers the seven integer, floating and decimal kinds; BIT (boolean) is not counted as numeric.
   */
  public boolean isNumeric()
  { return isInteger() || isDouble() || isLong()
    || isByte() || isShort()
    || isBigDecimal()
    || isFloat(); }

  
  /**
   * String, numeric and temporal types are orderable; boolean, binary, object and shape fields are
   * not.
   */
  public boolean isComparable()
  { return isString()
    || isInteger() || isDouble()
    || isDate() || isTime() || isTimeStamp()
    || isLong() || isShort() || isByte() || isFloat() || isBigDecimal(); }

  public boolean isTimeStamp() { return type == Types.TIMESTAMP; }
  
  public boolean isTime() { return type == Types.TIME; }
  
  public boolean isDate() { return type == Types.DATE; }
  
  public boolean isByteArray()
  { return type == Types.BINARY || type == Types.LONGVARBINARY || type == Types.VARBINARY; }

  public boolean isDouble() { return type == Types.DOUBLE; }
  
  public boolean isFloat() { return type == Types.FLOAT || type == Types.REAL; }

  public boolean isLong() { return type == Types.BIGINT; }
  
  public boolean isInteger() { return type == Types.INTEGER; }
  
  public boolean isShort() { return type == Types.SMALLINT; }
  
  public boolean isByte() { return type == Types.TINYINT; }
  
  public boolean isBoolean() { return type == Types.BIT; }
  
  public boolean isBigDecimal()
  { return type == Types.DECIMAL || type == Types.NUMERIC; }


  public boolean isString()
  { return type == Types.CHAR
      || type == Types.VARCHAR
      || type == Types.LONGVARCHAR; }

  public boolean isObject() { return type == Types.OTHER
      || type == Types.JAVA_OBJECT; }

  // -98 is the type code used for shape (geometry) fields
  public boolean isShape() { return type == -98; }

  /**
   * Gives a zero-like value for each type: numeric zero, the epoch for date, time and timestamp,
   * false, or an empty byte array. Strings and every other type, including shape and object, get
   * an empty string. Both parse methods return this when parsing throws.
   */
  public Object defaultValue()
  {
    if (isInteger())
      return new Integer(0);
    else if (isDouble())
      return new Double(0.0);
    else if (isDate())
      return new com.esri.mo.util.Date(0);
    else if (isTime())
      return new Time(0);
    else if (isTimeStamp())
      return new Timestamp(0);
    else if (isBoolean())
      return new Boolean(false);
    else if (isLong())
      return new Long(0);
    else if (isShort())
      return new Short((short)0);
    else if (isByte())
      return new Byte((byte)0);
    else if (isFloat())
      return new Float(0.0);
    else if (isBigDecimal())
      return new BigDecimal(0.0);
    else if (isByteArray())
      return new byte[0];
    else
      return "";
  }

  /**
   * Uses the locale-independent constructors and valueOf methods. Numbers must therefore be plain,
   * such as "12.5", and dates must be in JDBC escape form yyyy-mm-dd, which yields a java.sql.Date
   * and not the package Date that parseNoDefault returns. Any exception, such as "abc" for an
   * INTEGER field or a null numeric value, falls back to defaultValue, so "abc" yields 0.
   */
  public Object parse(String value)
  {
    try
    {
      if (isString())
        return value;
      else if (isInteger())
        return new Integer(value);
      else if (isDouble())
        return new Double(value);
      else if (isDate())
        return java.sql.Date.valueOf(value);
      else if (isTime())
        return Time.valueOf(value);
      else if (isTimeStamp())
        return Timestamp.valueOf(value);
      else if (isBoolean())
        return new Boolean(value);
      else if (isLong())
        return new Long(value);
      else if (isShort())
        return new Short(value);
      else if (isByte())
        return new Byte(value);
      else if (isFloat())
        return new Float(value);
      else if (isBigDecimal())
        return new BigDecimal(value);
      else if (isByteArray())
        return value.getBytes();
      else
        return value;
    }
    catch (Exception ex)
    {
      return defaultValue();
    }
  }

  /**
   * Locale-aware parse that lets exceptions escape to the caller. Integer kinds go through
   * NumberFormat.parse, which reads only a leading number, and are then narrowed. So "12abc" gives
   * 12, and "300" for a TINYINT field wraps to 44 through byteValue. Time, timestamp and decimal
   * values still use their locale-independent forms.
   */
  public Object parseNoDefault(String value, Locale locale) throws Exception
  {
    if (isString())
      return value;
    else if (isInteger())
      return new Integer((getIntegerFormat(locale).parse(value)).intValue());
    else if (isDouble())
      return new Double(DoubleConversion.stringToDouble(value,
          getDoubleFormat(locale)));
    else if (isDate())
      return parseDate(value, locale);
    else if (isTime())
      return Time.valueOf(value);
    else if (isTimeStamp())
      return Timestamp.valueOf(value);
    else if (isBoolean())
      return new Boolean(value);
    else if (isLong())
      return new Long(getIntegerFormat(locale).parse(value).longValue());
    else if (isShort())
      return new Short(getIntegerFormat(locale).parse(value).shortValue());
    else if (isByte())
      return new Byte(getIntegerFormat(locale).parse(value).byteValue());
    else if (isFloat())
      return new Float(DoubleConversion.stringToDouble(value,
          getDoubleFormat(locale)));
    else if (isBigDecimal())
      return new BigDecimal(value);
    else if (isByteArray())
      return value.getBytes();
    else
      return value;
  }

  /**
   * Same as parseNoDefault, but any failure is replaced by defaultValue.
   */
  public Object parse(String value, Locale locale)
  {
    try
    {
      return parseNoDefault(value, locale);
    }
    catch (Exception ex)
    {
      return defaultValue();
    }
  }

  /**
   * Parses a date from a String, trying the date-time format first and the
   * date format second.
   * 
   * @param value
   *          String to parse.
   * @param locale
   *          Locale that the field's data is formatted in.
   * @return parsed date object.
   */
  private final Object parseDate(String value, Locale locale) throws Exception
  {
    Date date = null;
    try
    {
      // The date-time format is tried first because a lenient date-only format can accept the date
      // prefix of a date-time string and drop its time.
      date = getDateTimeFormat(locale).parse(value);
    }
    catch (Exception ex)
    {
      date = getDateFormat(locale).parse(value);
    }
    // DateFormat.parse(String) throws rather than returning null, so date is set here; the millis
    // are rewrapped in the package Date type.
    return new com.esri.mo.util.Date(date.getTime());
  }

  public DateFormat getDateFormat(Locale locale)
  {
    if (dateFormat == null)
      dateFormat = getStandardDateFormat(locale);
    return dateFormat;
  }

  public DateFormat getDateTimeFormat(Locale locale)
  {
    if (dateTimeFormat == null)
      dateTimeFormat = getStandardDateTimeFormat(locale);
    return dateTimeFormat;
  }

  /**
   * The format is rebuilt when none exists or the requested locale differs from the cached one.
   * Integer digits are capped at displaySize - precision - 1, so the integer digits, the fraction
   * digits and one more position add up to the display size. For example, size 10 and precision 3
   * allow 6 integer and 3 fraction digits.
   */
  public CombinedScientificDoubleFormat getCombinedFormat(Locale locale)
  {
    if (combinedFormat == null || !combinedFormat.getLocale().equals(locale))
    {
      NumberFormat temp = getStandardDoubleFormat(locale);

      temp.setMaximumFractionDigits(getPrecision());
      temp.setMaximumIntegerDigits(getDisplaySize() - getPrecision() - 1);

      combinedFormat = new CombinedScientificDoubleFormat(temp, locale);
    }

    return combinedFormat;
  }

  /**
   * Only the regular, non-scientific part of the combined format is handed to DoubleConversion for
   * parsing doubles and floats.
   */
  public NumberFormat getDoubleFormat(Locale locale)
  {
    return getCombinedFormat(locale).getRegular();
  }

  public NumberFormat getIntegerFormat(Locale locale)
  {
    if (integerFormat == null)
    {
      integerFormat = getStandardIntegerFormat(locale);
    }
    return integerFormat;
  }

  public static NumberFormat getStandardDoubleFormat(Locale locale)
  {
    return DoubleConversion.getStandardFormat(locale);
  }

  /**
   * Both standard date formats are MEDIUM style, lenient and set to GMT, so parsing and formatting
   * add no local offset.
   */
  public static DateFormat getStandardDateFormat(Locale locale)
  {
    DateFormat df = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
    df.setTimeZone(TimeZone.getTimeZone("GMT0"));
    df.setLenient(true);

    return df;
  }

  public static DateFormat getStandardDateTimeFormat(Locale locale)
  {
    DateFormat df = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
        DateFormat.MEDIUM, locale);
    df.setTimeZone(TimeZone.getTimeZone("GMT0"));
    df.setLenient(true);

    return df;
  }

  /**
   * Starts from the standard double format with every fraction digit removed, so integer kinds
   * print no fraction part.
   */
  public static NumberFormat getStandardIntegerFormat(Locale locale)
  {
    NumberFormat nf = DoubleConversion.getStandardFormat(locale);
    nf.setMaximumFractionDigits(0);
    nf.setMinimumFractionDigits(0);

    return nf;
  }

  /**
   * Decodes with the platform default charset, the same charset that value.getBytes() in the parse
   * methods encodes with.
   */
  private final String bytesToString(byte[] bytes)
  {
    return new String(bytes, 0, bytes.length);
  }

  /**
   * A null value shows the NullDisplayText bundle entry. Integer kinds print their longValue,
   * floating kinds use the combined format, and DATE fields use the date-time format, so a time
   * part is always shown. DECIMAL and NUMERIC use the combined format only when precision is above
   * zero; otherwise the truncated longValue is printed, so 12.7 shows as 12. A failed cast or
   * format falls back to toString.
   */
  public String format(Object obj, Locale locale)
  {
    if (obj == null)
      return Resource.getBundleText("NullDisplayText");
    try
    {
      if (isString())
        return obj.toString();
      else if (isInteger())
        return getIntegerFormat(locale).format(((Number)obj).longValue());
      else if (isDouble())
        return getCombinedFormat(locale).format(((Number)obj).doubleValue());
      else if (isDate())
        return getDateTimeFormat(locale).format((Date)obj);
      else if (isTime())
        return obj.toString();
      else if (isTimeStamp())
        return obj.toString();
      else if (isBoolean())
        return obj.toString();
      else if (isLong())
        return getIntegerFormat(locale).format(((Number)obj).longValue());
      else if (isShort())
        return getIntegerFormat(locale).format(((Number)obj).longValue());
      else if (isByte())
        return getIntegerFormat(locale).format(((Number)obj).longValue());
      else if (isFloat())
        return getCombinedFormat(locale).format(((Number)obj).doubleValue());
      else if (isBigDecimal())
        return getPrecision() > 0 ? getCombinedFormat(locale).format(((Number)obj).doubleValue())
            : getIntegerFormat(locale).format(((Number)obj).longValue());
      else if (isByteArray())
        return bytesToString((byte[])obj);
      else
        return obj.toString();
    }
    catch (Exception ex)
    {
      return obj.toString();
    }
  }

  public String format(Object obj)
  {
    return format(obj, Locale.getDefault());
  }

  /**
   * Names match ignoring case and types must be equal. Because this overload takes a Field, it is
   * chosen only when the argument's static type is Field.
   */
  public boolean equals(Field field)
  {
    return (name.equalsIgnoreCase(field.getName()) && type == field.getType());
  }

  public void setPrecision(int digits)
  {
    precision = digits;
  }

  public int getPrecision()
  {
    return precision;
  }

  public void setDisplaySize(int digits)
  {
    displaySize = digits;
  }

  public int getDisplaySize()
  {
    return displaySize;
  }

  public void setType(int type)
  {
    this.type = type;
  }

  public int getType()
  {
    return type;
  }

  /**
   * Gets the internal field name.
   * 
   * @return String
   */
  public String getInternalName()
  {
    return getName();
  }

  /**
   * Sets the field's name.
   */
  public void setName(String theName)
  {
    name = theName;
  }

  /**
   * Gets the field's name.
   * 
   * @return The field's name
   */
  public String getName()
  {
    return name;
  }

  /**
   * Creates a String representational of this object.
   * 
   * @return The String representation
   */
  public String toString()
  {
    // Produces name,type,displaySize,precision; for example, a DOUBLE field named AREA with size
    // 12 and precision 4 gives "AREA,8,12,4".
    StringBuffer strbuf = new StringBuffer(name);
    strbuf.append(",");
    strbuf.append(type);
    strbuf.append(",");
    strbuf.append(displaySize);
    strbuf.append(",");
    strbuf.append(precision);
    return strbuf.toString();
  }

  /**
   * Copies a value only when its runtime class matches the field type, and otherwise throws
   * IllegalArgumentException. Date fields clone any java.util.Date, and a non-Date value fails the
   * cast instead. A BigDecimal is copied by adding it to zero, which keeps its value and scale. A
   * byte array is copied into a new array of the same length.
   */
  public Object cloneData(Object obj)
  {
    if (isString() && obj instanceof String)
      return new String((String)obj);
    else if (isInteger() && obj instanceof Integer)
      return new Integer(((Integer)obj).intValue());
    else if (isDouble() && obj instanceof Double)
      return new Double(((Double)obj).doubleValue());
    else if (isShape() && obj instanceof Geometry)
      return ((Geometry)obj).clone();
    else if (isDate())
    {
      if (obj instanceof com.esri.mo.util.Date)
        return ((com.esri.mo.util.Date)obj).clone();
      else
        return ((Date)obj).clone();
    }
    else if (isTime() && obj instanceof Time)
      return ((Time)obj).clone();
    else if (isTimeStamp() && obj instanceof Timestamp)
      return ((Timestamp)obj).clone();
    else if (isBoolean() && obj instanceof Boolean)
      return new Boolean(((Boolean)obj).booleanValue());
    else if (isLong() && obj instanceof Long)
      return new Long(((Long)obj).longValue());
    else if (isShort() && obj instanceof Short)
      return new Short(((Short)obj).shortValue());
    else if (isByte() && obj instanceof Byte)
      return new Byte(((Byte)obj).byteValue());
    else if (isFloat() && obj instanceof Float)
      return new Float(((Float)obj).floatValue());
    else if (isBigDecimal() && obj instanceof BigDecimal)
      return (new BigDecimal(0.0)).add((BigDecimal)obj);
    else if (isByteArray() && obj instanceof byte[])
    {
      byte[] tempbuf = (byte[])obj;
      byte[] newbuf = new byte[tempbuf.length];
      System.arraycopy(tempbuf, 0, newbuf, 0, tempbuf.length);
      return newbuf;
    }
    else
      throw new IllegalArgumentException();
  }

  /**
   * The new field gets the same four metadata values but none of the cached formats, which are
   * rebuilt on first use.
   */
  public Object clone()
  {
    return new BaseField(name, type, displaySize, precision);
  }

  public BaseField(String name, int type, int displaySize, int precision)
  {
    this.name = name;
    this.type = type;
    this.displaySize = displaySize;
    this.precision = precision;
  }

} /* endclass BaseField */
