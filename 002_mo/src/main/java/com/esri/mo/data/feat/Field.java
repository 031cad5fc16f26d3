package com.esri.mo.data.feat;

import com.esri.mo.axl.map.FieldElement;
import com.sun.xml.tree.XmlDocument;

import java.io.IOException;
import java.util.Locale;

/**
 * A data item used to construct a table or feature class.
 * Fields hold information such as the name of the column, its type, and its size.
 * Fields are contained in {@link com.esri.mo.data.feat.Fields}.
 * <p>A field can be described in AXL with {@link #toAXL}.</p>
 * 
 * @see com.esri.mo.data.feat.Fields
 * @see com.esri.mo.data.feat.FeatureClass
 * @see com.esri.mo.data.feat.Table
 * @see com.esri.mo.data.feat.Row
 * @see com.esri.mo.data.feat.Workspace
 */
public interface Field extends Cloneable
{
	/**
	 * The name of the shape field.
	 */
	public final static String ShapeFieldName = "#SHAPE#";

	/**
	 * A constant representing the shape field type.
	 */
	public final static int ESRI_SHAPE = -98;

	/**
	 * The {@link com.esri.mo.data.feat.Field} used as a descriptor of feature geometry.
	 */
	public final static Field ShapeField = new BaseField(ShapeFieldName, ESRI_SHAPE, 0, 0);

	/** Returns the short name of this field (used in for display). */
	public String getName();

	/** Returns the long internal name of this field. */
	public String getInternalName();

	/** Returns the type code of this field. */
	public int getType();

	/**
	 * Returns the display size of this field.
	 */
	public int getDisplaySize();

	/**
	 * Returns the precision of this field.
	 */
	public int getPrecision();

	/**
	 * Returns a copy of this field.
	 * 
	 */
	public Object clone();

	/**
	 * Returns a copy of the specified <tt>Object</tt> corresponding to this field type.
	 */
	public Object cloneData(Object value);

	/**
	 * Returns true if this field matches the argument.
	 * 
	 */
	public boolean equals(Field field);

	/**
	 * Returns a descriptive text string representing the <tt>Object</tt>.
	 */
	public String format(Object value);

	/**
	 * Returns a descriptive text string representing the <tt>Object</tt>,
	 * formatted according to the locale argument.
	 */
	public String format(Object value, Locale locale);

	/**
	 * Returns <tt>Object</tt> derived from the text string.
	 * If the text string cannot be parsed, returns the default object.
	 */
	public Object parse(String value);

	/**
	 * Returns <tt>Object</tt> derived from the text string, interpreted according to the locale argument.
	 * If the text string cannot be parsed, returns the default object.
	 */
	public Object parse(String value, Locale locale);

	/**
	 * Returns <tt>Object</tt> derived from the text string, interpreted according to the locale argument,
	 * without falling back to the default object.
	 */
	public Object parseNoDefault(String value, Locale locale) throws Exception;

	/**
	 * Returns the default <tt>Object</tt> corresponding to the type of this field.
	 */
	public Object defaultValue();

	/** Returns true if the field contains shape information. */
	public boolean isShape();

	/** Returns true if the type of this field is <tt>Object</tt>. */
	public boolean isObject();

	/** Returns true if the type of this field is <tt>String</tt>. */
	public boolean isString();

	/** Returns true if the type of this field is <tt>BigDecimal</tt>. */
	public boolean isBigDecimal();

	/** Returns true if the type of this field is <tt>Boolean</tt>. */
	public boolean isBoolean();

	/** Returns true if the type of this field is <tt>Byte</tt>. */
	public boolean isByte();

	/** Returns true if the type of this field is <tt>Short</tt>. */
	public boolean isShort();

	/** Returns true if the type of this field is <tt>Integer</tt>. */
	public boolean isInteger();

	/** Returns true if the type of this field is <tt>Long</tt>. */
	public boolean isLong();

	/** Returns true if the type of this field is <tt>Float</tt>. */
	public boolean isFloat();

	/** Returns true if the type of this field is <tt>Double</tt>. */
	public boolean isDouble();

	/** Returns true if the type of this field is <tt>byte[]</tt>. */
	public boolean isByteArray();

	/** Returns true if the type of this field is a date. */
	public boolean isDate();

	/** Returns true if the type of this field is a time. */
	public boolean isTime();

	/** Returns true if the type of this field is a timestamp. */
	public boolean isTimeStamp();

	/** Returns true if the field type implements <tt>Comparable</tt>. */
	public boolean isComparable();

	/** Returns true if the type of this field is a numeric type. */
	public boolean isNumeric();

	/**
	 * Creates a <tt>FieldElement</tt> to describe this field in AXL
	 */
	public FieldElement toAXL(XmlDocument axl, Object defaultValue) throws IOException;

}
