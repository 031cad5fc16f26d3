package com.esri.mo.data.feat;

import com.esri.mo.axl.map.FieldElement;
import com.esri.mo.axl.map.FieldValueElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Geometry;
import com.esri.mo.data.text.CombinedScientificDoubleFormat;
import com.esri.mo.data.text.DoubleConversion;
import com.esri.mo.util.Date;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Class for a field.
 */
public class BaseField implements Field, Serializable
{
  /**
   * Stored as given and compared case-insensitively by equals(Field) and by BaseFields lookups.
   */
  private String name;
  private int type;
  /**
   * Together with precision this bounds the integer digits in getCombinedFormat.
   */
  private int displaySize; // total digits in the field value
  private int precision; // number of fractional digits

  // Additional string type code
  public static final int NSTRING = 14;

  // Formats used for localized display
  private NumberFormat integerFormat;
  /**
   * The formats below are built lazily on first use and cached per instance. They are not copied
   * by clone().
   */
  private CombinedScientificDoubleFormat combinedFormat;
  private DateFormat dateTimeFormat;
  private DateFormat dateFormat;

  /**
   * Constructor
   * 
   * @param name
   *          field name
   * @param type
   *          data type
   * @param displaySize
   *          maximum digits in the value
   * @param precision
   *          digits after the decimal point
   */
  public BaseField ( String name, int type, int displaySize, int precision )
  { // constructor
    // No validation here, so the type code may match none of the is*() tests. Such a field formats
    // and parses values as plain strings.
    this.name = name;
    this.type = type;
    this.displaySize = displaySize;
    this.precision = precision;
  } // constructor

  /**
   * Copies only the field description. The cached formats are rebuilt on demand for the copy.
   */
  public Object clone ()
  { // clone
    return new BaseField( name, type, displaySize, precision );
  } // clone

  /**
   * Returns a copy of a value of this field's type. Throws IllegalArgumentException when the
   * value's class does not match the type code, and for null in every branch except dates.
   */
  public Object cloneData ( Object data )
  { // cloneData
    if ( isString() && data instanceof String )
    { // isString
      String d = (String) data;
      return new String( d );
    }

    if ( isInteger() && data instanceof Integer )
    { // isInteger
      return new Integer( ( (Integer) data ).intValue() );
    }

    if ( isDouble() && data instanceof Double )
    { // isDouble
      return new Double( ( (Double) data ).doubleValue() );
    }

    if ( isShape() && data instanceof Geometry )
    { // isShape
      return ( (Geometry) data ).clone();
    }

    // Unlike the other branches this one does not test the class first. A non-Date value throws
    // ClassCastException, and null throws NullPointerException.
    if ( isDate() )
    { // isDate
      if ( data instanceof Date )
        return ( (Date) data ).clone();
      else
        return ( (java.util.Date) data ).clone();
    }

    if ( isTime() && data instanceof Time )
    { // isTime
      return ( (Time) data ).clone();
    }

    if ( isTimeStamp() && data instanceof Timestamp )
    { // isTimestamp
      return ( (Timestamp) data ).clone();
    }

    if ( isBoolean() && data instanceof Boolean )
    { // isBoolean
      return new Boolean( ( (Boolean) data ).booleanValue() );
    }

    if ( isLong() && data instanceof Long )
    { // isLong
      return new Long( ( (Long) data ).longValue() );
    }

    if ( isShort() && data instanceof Short )
    { // isShort
      return new Short( ( (Short) data ).shortValue() );
    }

    if ( isByte() && data instanceof Byte )
    { // isByte
      return new Byte( ( (Byte) data ).byteValue() );
    }

    if ( isFloat() && data instanceof Float )
    { // isFloat
      return new Float( ( (Float) data ).floatValue() );
    }

    // Adding to a zero of scale 0 gives a new BigDecimal with the operand's scale, e.g. 12.50
    // stays 12.50.
    if ( isBigDecimal() && data instanceof BigDecimal )
    { // isBigDecimal
      return new BigDecimal( 0.0 ).add( (BigDecimal) data );
    }

    // Byte arrays are mutable, so the copy must be a fresh array and not the same reference.
    if ( isByteArray() && data instanceof byte[] )
    { // isByteArray
      byte[] b = (byte[]) data;
      byte[] b2 = new byte[b.length];

      System.arraycopy( b, 0, b2, 0, b.length );

      return b2;
    } // isByteArray

    // Reached for a null or mismatched value, and for shape or object types whose value is not a
    // Geometry.
    throw new IllegalArgumentException();
  } // cloneData

  /**
   * Produces name,type,displaySize,precision, e.g. "AREA,8,12,3".
   */
  public String toString ()
  { // toString
    StringBuffer s = new StringBuffer( name );

    s.append( "," );
    s.append( type );
    s.append( "," );
    s.append( displaySize );
    s.append( "," );
    s.append( precision );

    return s.toString();
  } // toString

  public String getName ()
  { // getName
    return name;
  } // getName

  public void setName ( String name )
  { // setName
    this.name = name;
  } // setName

  public String getInternalName ()
  { // getInternalName
    return getName();
  } // getInternalName

  public int getType ()
  { // getType
    return type;
  } // getType

  public void setType ( int type )
  { // setType
    this.type = type;
  } // setType

  public int getDisplaySize ()
  { // getDisplaySize
    return displaySize;
  } // getDisplaySize

  public void setDisplaySize ( int displaySize )
  { // setDisplaySize
    this.displaySize = displaySize;
  } // setDisplaySize

  public int getPrecision ()
  { // getPrecision
    return precision;
  } // getPrecision

  public void setPrecision ( int precision )
  { // setPrecision
    this.precision = precision;
  } // setPrecision

  /**
   * This overloads equals and does not override Object.equals, so collections ignore it. Display
   * size and precision play no part.
   */
  public boolean equals ( Field f )
  { // equals
    return name.equalsIgnoreCase( f.getName() ) && type == f.getType();
  } // equals

  public String format ( Object value )
  { // format
    return format( value, Locale.getDefault() );
  } // format

  /**
   * Display text for a value. Any failure inside the type dispatch, such as a value of the wrong
   * class, falls back to value.toString().
   */
  public String format ( Object value, Locale locale )
  { // format
    // Check for null
    if ( value == null )
    { // null
      // Nulls show as localized resource text instead of throwing.
      return Resource.getBundleText( "NullDisplayText" );
    } // null

    String text = null;
    try
    { // try
      if ( isString() )
      { // isString
        // Values whose hashCode is zero are shown as empty text.
        if ( value.hashCode() != 0 )
          text = value.toString();
        else
          text = "";

      } // isString
      else
      {
        if ( isInteger() )
        {
        	text = getIntegerFormat( locale ).format( ( (Number) value ).longValue() );    	
        }
        else
        {
        	if ( isDouble() )
          {
          	text = getCombinedFormat( locale ).format(
          			( (Number) value ).doubleValue() );
          }
          else
          {
          	if ( isDate() )
            { // isDate
              DateFormat df = getDateTimeFormat( locale );
              text = df.format( (java.util.Date) value );
            }
          	else
          	{
          		if ( isTime() )
          		{
          			text = value.toString();
          		}
          		else
          		{
          			if ( isTimeStamp() )
          			{
          				text = value.toString();
          			}
          			else
          			{
          				if ( isBoolean() )
          				{
          					text = value.toString();
          				}
          				else
          				{
          					if ( isLong() )
          					{
          						NumberFormat intf = getIntegerFormat( locale );

          						text = intf.format( ( (Number) value ).longValue() );
          					}
          					else
          					{
          						if ( isShort() )
          						{
          							NumberFormat intf = getIntegerFormat( locale );

          							text = intf.format( ( (Number) value ).longValue() );
          						}
          						else
          						{
          							if ( isByte() )
          							{
          								NumberFormat intf = getIntegerFormat( locale );

          								text = intf.format( ( (Number) value ).longValue() );
          							}
          							else
          							{
          								if ( isFloat() )
          								{
          									CombinedScientificDoubleFormat dblf = getCombinedFormat( locale );

          									text = dblf.format( ( (Number) value ).doubleValue() );
          								}
          								else
          								{
          									// A decimal field with fractional digits is shown as a
          									// double field is, e.g. 12.75 as "12.75"; one without
          									// them through the integer format.
          									if ( isBigDecimal() )
          									{
          										NumberFormat intf = getIntegerFormat( locale );

          										text = getPrecision() > 0 ? getCombinedFormat( locale ).format( ( (Number) value ).doubleValue() )
          										    : intf.format( ( (Number) value ).longValue() );
          									}
          									else
          									{
          										if ( isByteArray() )
          										{
          											byte[] v = (byte[]) value;
          											// Bytes are decoded with the platform default
          											// charset, so the result depends on the JVM's
          											// settings.
          											text = bytesToString( v );
          										}
          										else
          										{
          											text = value.toString();
          										}
          									}
          								}
          							}
          						}
          					}
          					
          				}
          				
          			}
          			
          		}
          		
          	}
          	
          }
          
        }
        
      }
      
    } // try
    catch ( Exception e )
    { // catch
      // Keeps format() from ever throwing for a non-null value.
      text = value.toString();
    } // catch

    return text;
  } // format

  private final String bytesToString ( byte[] bytes )
  { // bytesToString
    return new String( bytes, 0, bytes.length );
  } // bytesToString

  /**
   * Same as the standard double format but with no fractional digits at all.
   */
  public static NumberFormat getStandardIntegerFormat ( Locale l )
  { // getStandardIntegerFormat
    NumberFormat f = DoubleConversion.getStandardFormat( l );
    f.setMaximumFractionDigits( 0 );
    f.setMinimumFractionDigits( 0 );
    return f;
  } // getStandardIntegerFormat

  public static DateFormat getStandardDateTimeFormat ( Locale l )
  { // getStandardDateTimeFormat
    // Times are rendered in GMT so the text does not shift with the server's zone. Lenient parsing
    // also accepts out-of-range parts, e.g. month 13 rolls into the next year.
    DateFormat f = DateFormat
        .getDateTimeInstance( DateFormat.MEDIUM, DateFormat.MEDIUM, l );
    f.setTimeZone( TimeZone.getTimeZone( "GMT0" ) );
    f.setLenient( true );
    return f;
  } // getStandardDateTimeFormat

  public static DateFormat getStandardDateFormat ( Locale l )
  { // getStandardDateFormat
    DateFormat f = DateFormat.getDateInstance( DateFormat.MEDIUM, l );
    f.setTimeZone( TimeZone.getTimeZone( "GMT0" ) );
    f.setLenient( true );
    return f;
  } // getStandardDateFormat

  /**
   * Static function for getting a double formatter for a particular locale
   * 
   * @param l
   *          locale to be used for formatting
   * @return NumberFormat
   */
  public static NumberFormat getStandardDoubleFormat ( Locale l )
  { // getStandardDoubleFormat
    return DoubleConversion.getStandardFormat( l );
  } // getStandardDoubleFormat

  /**
   * Cached by the first locale asked for. Later calls with another locale get the same format,
   * unlike getCombinedFormat.
   */
  public NumberFormat getIntegerFormat ( Locale l )
  { // getIntegerFormat
    NumberFormat fmt = integerFormat;
    if ( fmt == null )
    { // new format
      fmt = getStandardIntegerFormat( l );
      integerFormat = fmt;
    } // new format

    return fmt;
  } // getIntegerFormat

  public NumberFormat getDoubleFormat ( Locale l )
  { // getDoubleFormat
    return getCombinedFormat( l ).getRegular();
  } // getDoubleFormat

  /**
   * Rebuilt whenever the requested locale differs from the cached one, so alternating locales
   * recreate it each time.
   */
  public CombinedScientificDoubleFormat getCombinedFormat ( Locale l )
  { // getCombinedFormat
    CombinedScientificDoubleFormat fmt = combinedFormat;
    if ( fmt == null || false == combinedFormat.getLocale().equals( l ) )
    { // new completed format
      NumberFormat cf = getStandardDoubleFormat( l );

      cf.setMaximumFractionDigits( getPrecision() );
      // One digit position is left for the decimal separator, e.g. displaySize 10 and precision 3
      // allow 10 - 3 - 1 = 6 integer digits.
      cf.setMaximumIntegerDigits( getDisplaySize() - getPrecision() - 1 );

      fmt = new CombinedScientificDoubleFormat( cf, l );
      combinedFormat = fmt;
    } // new completed format
 
    return fmt;
  } // getCombinedFormat

  /**
   * Cached by the first locale requested, like getIntegerFormat.
   */
  public DateFormat getDateTimeFormat ( Locale l )
  { // getDateTimeFormat
    if ( dateTimeFormat == null )
      dateTimeFormat = getStandardDateTimeFormat( l );

    return dateTimeFormat;
  } // getDateTimeFormat

  public DateFormat getDateFormat ( Locale l )
  { // getDateFormat
    if ( dateFormat == null )
      dateFormat = getStandardDateFormat( l );

    return dateFormat;
  } // getDateFormat

  /**
   * Tries a full date-time first, then a date only. If both fail, the second exception reaches the
   * caller. The result is always com.esri.mo.util.Date.
   */
  private final Object parseDate ( String s, Locale l ) throws Exception
  { // parseDate
    java.util.Date d = null;
    try
    { // try timestamp
      d = getDateTimeFormat( l ).parse( s );
    } // try timestamp
    catch ( Exception e )
    { // catch date only
      d = getDateFormat( l ).parse( s );
    } // catch date only
    return new Date( d.getTime() );
  } // parseDate

  /**
   * Never throws: unparsable input yields defaultValue(), e.g. 0 for numbers and the epoch for
   * dates.
   */
  public Object parse ( String s, Locale l )
  { // parse
    Object v = null;

    try
    { // try
      v = parseNoDefault( s, l );
    } // try
    catch ( Exception e )
    { // exception
      v = defaultValue();
    } // exception

    return v;
  } // parse

  /**
   * Locale-aware parse that lets parse failures propagate. parse(String, Locale) relies on this to
   * decide when to substitute a default.
   */
  public Object parseNoDefault ( String s, Locale l ) throws Exception
  { // parseNoDefault
    if ( isString() )
    { // isString
      return s;
    } // isString
    else
    { // not isString
      if ( isInteger() )
      { // isInteger
        NumberFormat f = getIntegerFormat( l );
        Number n = f.parse( s );
        // Narrowing keeps only the low 32 bits, so out-of-range longs wrap instead of failing.
        return new Integer( n.intValue() );
      } // isInteger
      else
      { // not isInteger
        if ( isDouble() )
        { // isDouble
          return new Double( DoubleConversion.stringToDouble( s,
              getDoubleFormat( l ) ) );
        } // isDouble
        else
        { // not isDouble
          if ( isDate() )
          { // isDate
            return parseDate( s, l );
          } // isDate
          else
          { // not isDate
            if ( isTime() )
            { // isTime
              return Time.valueOf( s );
            } // isTime
            else
            { // not isTime
              if ( isTimeStamp() )
              { // isTimeStamp
                return Timestamp.valueOf( s );
              } // isTimeStamp
              else
              { // not isTimeStamp
                if ( isBoolean() )
                { // isBoolean
                  // Gives true only for "true" in any case. Any other text, including null, gives
                  // false and never throws.
                  return new Boolean( s );
                } // isBoolean
                else
                { // not isBoolean
                  if ( isLong() )
                  { // isLong
                    NumberFormat f = getIntegerFormat( l );
                    Number n = f.parse( s );
                    return new Long( n.longValue() );
                  } // isLong
                  else
                  { // not isLong
                    if ( isShort() )
                    { // isShort
                      NumberFormat f = getIntegerFormat( l );
                      Number n = f.parse( s );
                      // Narrowing wraps silently. 70000 becomes 4464 (70000 - 65536), and for byte
                      // 300 becomes 44.
                      return new Short( n.shortValue() );
                    } // isShort
                    else
                    { // not isShort
                      if ( isByte() )
                      { // isByte
                        NumberFormat f = getIntegerFormat( l );
                        Number n = f.parse( s );
                        return new Byte( n.byteValue() );
                      } // isByte
                      else
                      { // not isByte
                        if ( isFloat() )
                        { // isFloat
                          return new Float( DoubleConversion
                              .stringToDouble( s, getDoubleFormat( l ) ) );
                        } // isFloat
                        else
                        { // not isFloat
                          if ( isBigDecimal() )
                          { // isBigDecimal
                            // BigDecimal text is parsed without the locale, so grouping or
                            // localized decimal separators throw.
                            return new BigDecimal( s );
                          } // isBigDecimal
                          else
                          { // not isBigDecimal
                            if ( isByteArray() )
                            { // isByteArray
                              // Encodes with the platform default charset, the counterpart of
                              // bytesToString.
                              return s.getBytes();
                            } // isByteArray

                            // Shape, object and unknown type codes come back as the raw string.
                            return s;
                          } // not isBigDecimal
                        } // not isFloat
                      } // not isByte
                    } // not isShort
                  } // not isLong
                } // not isBoolean
              } // not isTimeStamp
            } // not isTime
          } // not isDate
        } // not isDouble
      } // not isInteger
    } // not isString
  } // parseNoDefault

  /**
   * Parse a string without locale-specific formatting.
   */
  public Object parse ( String s )
  { // parse
    // Locale-independent parse using the wrapper constructors. Text with grouping separators such
    // as "1,000" fails and yields the default value.
    Object v = null;

    try
    { // try
      if ( isString() )
      { // isString
        return s;
      } // isString
      else
      { // not isString
        if ( isInteger() )
        { // isInteger
          return new Integer( s );
        } // isInteger
        else
        { // not isInteger
          if ( isDouble() )
          { // isDouble
            return new Double( s );
          } // isDouble
          else
          { // not isDouble
            if ( isDate() )
            { // isDate
              // Expects the yyyy-mm-dd form accepted by Date.valueOf.
              return Date.valueOf( s );
            } // isDate
            else
            { // not isDate
              if ( isTime() )
              { // isTime
                return Time.valueOf( s );
              } // isTime
              else
              { // not isTime
                if ( isTimeStamp() )
                { // isTimeStamp
                  return Timestamp.valueOf( s );
                } // isTimeStamp
                else
                { // not isTimeStamp
                  if ( isBoolean() )
                  { // isBoolean
                    return new Boolean( s );
                  } // isBoolean
                  else
                  { // not isBoolean
                    if ( isLong() )
                    { // isLong
                      return new Long( s );
                    } // isLong
                    else
                    { // not isLong
                      if ( isShort() )
                      { // isShort
                        return new Short( s );
                      } // isShort
                      else
                      { // not isShort
                        if ( isByte() )
                        { // isByte
                          return new Byte( s );

                        } // isByte
                        else
                        { // not isByte
                          if ( isFloat() )
                          { // isFloat
                            return new Float( s );
                          } // isFloat
                          else
                          { // not isFloat
                            if ( isBigDecimal() )
                            { // isBigDecimal
                              return new BigDecimal( s );
                            } // isBigDecimal
                            else
                            { // not isBigDecimal
                              if ( isByteArray() )
                              { // isByteArray
                                return s.getBytes();
                              } // isByteArray

                              v = s;
                            } // not isBigDecimal
                          } // not isFloat
                        } // not isByte
                      } // not isShort
                    } // not isLong
                  } // not isBoolean
                } // not isTimeStamp
              } // not isTime
            } // not isDate
          } // not isDouble
        } // not isInteger
      } // not isString
    } // try
    catch ( Exception e )
    { // exception
      v = defaultValue();
    } // exception
    return v;
  } // parse

  /**
   * Zero-like value per type. Dates and times become the epoch. Shape, object and unknown types
   * get an empty string.
   */
  public Object defaultValue ()
  { // defaultValue
    if ( isInteger() )
    { // isInteger
      return new Integer( 0 );
    } // isInteger

    if ( isDouble() )
    { // isDouble
      return new Double( 0.0 );
    } // isDouble

    if ( isDate() )
    { // isDate
      return new Date( 0L );
    } // isDate

    if ( isTime() )
    { // isTime
      return new Time( 0L );
    } // isTime

    if ( isTimeStamp() )
    { // isTimeStamp
      return new Timestamp( 0L );
    } // isTimeStamp

    if ( isBoolean() )
    { // isBoolean
      return new Boolean( false );
    } // isBoolean

    if ( isLong() )
    { // isLong
      return new Long( 0L );
    } // isLong

    if ( isShort() )
    { // isShort
      return new Short( (short) 0 );
    } // isShort

    if ( isByte() )
    { // isByte
      return new Byte( (byte) 0 );
    } // isByte

    if ( isFloat() )
    { // isFloat
      return new Float( 0.0f );
    } // isFloat

    if ( isBigDecimal() )
    { // isBigDecimal
      return new BigDecimal( 0.0 );
    } // isBigDecimal

    if ( isByteArray() )
    { // isByteArray
      return new byte[0];
    } // isByteArray

    return "";
  } // defaultValue

  /* Use getType() to determine which one of these functions to use */
  /* Type codes are those of java.sql.Types; -98 marks a shape field */

  public boolean isShape ()
  { // isShape
    // The shape code lies outside the java.sql.Types range, so it cannot collide with a column
    // type.
    return type == -98;
  } // isShape

  public boolean isObject ()
  { // isObject
    return type == 1111 || type == 2000;
  } // isObject

  public boolean isString ()
  { // isString
    // NSTRING is the only code here that is not a java.sql.Types value.
    return ( type == 1 || type == 12 || type == -1 || type == NSTRING );
  } // isString

  public boolean isBigDecimal ()
  { // is BigDecimal
    return ( type == 2 || type == 3 );
  } // is BigDecimal

  public boolean isBoolean ()
  { // is Boolean
    return type == -7;
  } // is Boolean

  public boolean isByte ()
  { // is Byte
    return type == -6;
  } // is Byte

  public boolean isShort ()
  { // is Short
    return type == 5;
  } // is Short

  public boolean isInteger ()
  { // is Integer
    return type == 4;
  } // is Integer

  public boolean isLong ()
  { // is Long
    return type == -5;
  } // is Long

  public boolean isFloat ()
  { // is Float
    return ( type == 6 || type == 7 );
  } // is Float

  public boolean isDouble ()
  { // is Double
    return type == 8;
  } // is Double

  public boolean isByteArray ()
  { // is byte array
    return type == -2 || type == -3 || type == -4;
  } // is byte array

  public boolean isDate ()
  { // is Date
    return type == 91;
  } // is Date

  public boolean isTime ()
  { // is Time
    return type == 92;
  } // is Time

  public boolean isTimeStamp ()
  { // is TimeStamp
    return type == 93;
  } // is TimeStamp

  /**
   * Booleans, byte arrays, shapes and objects are excluded, so those fields cannot be ordered.
   */
  public boolean isComparable ()
  { // is Comparable
    return ( isString() || isInteger() || isDouble() || isDate() || isTime()
        || isTimeStamp() || isLong() || isShort() || isByte() || isFloat() || isBigDecimal() );
  } // is Comparable

  public boolean isNumeric ()
  { // is Numeric
    return ( isInteger() || isDouble() || isLong() || isByte() || isShort()
        || isBigDecimal() || isFloat() );
  } // is Numeric

  public FieldElement toAXL ( XmlDocument doc, Object val ) throws IOException
  { // toAXL
    // A null document would fail below anyway, so it is rejected up front.
    if ( doc == null )
    {
      throw new IllegalArgumentException();
    }
    // A null element means the document cannot build FIELD. This is reported as
    // IncompleteDictionaryException rather than a null result.
    FieldElement field = (FieldElement) doc.createElement( "FIELD" );

    if ( field != null )
    {
      field.setName( getName() );
      field.setPrecision( getPrecision() );

      field.setSize( getDisplaySize() );
      field.setType( getType() );

      // With no value, the FIELD element carries only the field description and no FIELDVALUE
      // child.
      if ( val != null )
      {
        FieldValueElement fldval = (FieldValueElement) doc
            .createElement( "FIELDVALUE" );
        if ( val instanceof FeatureGeometry )
        {
          FeatureGeometry fg = (FeatureGeometry) val;
          fldval.setValue( fg.toAXL( doc ) );
        }
        if ( BaseDataset.flag || !( val instanceof FeatureGeometry ) )
        {
          if ( val instanceof java.util.Date )
          {
            java.util.Date d = (java.util.Date) val;
            SimpleDateFormat sf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
            // Timestamps and dates are treated as GMT
            sf.setTimeZone( TimeZone.getTimeZone( "GMT0" ) );
            fldval.setValue( sf.format( d ) );
          }
          if ( BaseDataset.flag || !( val instanceof java.util.Date ) )
          {
            if ( ( isDate() || isTimeStamp() ) && val instanceof String )
            {
              java.util.Date date = null;
              try
              {
                // String values of date fields are parsed with the default locale. Unparsable text
                // is written as the epoch instead of failing.
                date = (java.util.Date) parseDate( (String) val, Locale
                    .getDefault() );
              }
              catch ( Exception e )
              {
                // Treat an invalid date as the epoch.
                date = new java.util.Date(0);
              }
              SimpleDateFormat sf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
              // Timestamps and dates are treated as GMT
              sf.setTimeZone( TimeZone.getTimeZone( "GMT0" ) );
              fldval.setValue( sf.format( date ) );
              if (BaseDataset.flag)
              {
                fldval.setValue( val.toString() );
              }
            }
            else
            {
              fldval.setValue( val.toString() );
            }
          }
        }
        field.setFieldValue( fldval );
      }
    }
    else
    {
      throw new IncompleteDictionaryException();
    }
    return field;
  } // toAXL

} // class BaseField
