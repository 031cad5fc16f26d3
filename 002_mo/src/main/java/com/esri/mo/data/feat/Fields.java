package com.esri.mo.data.feat;

/**
 * The <tt>Fields</tt> interface specifies a list of fields representing a schema for a {@link com.esri.mo.data.feat.FeatureClass}, {@link com.esri.mo.data.feat.Table},
 * {@link com.esri.mo.data.feat.Feature}, or {@link com.esri.mo.data.feat.Row}.
 * 
 * @see com.esri.mo.data.feat.FeatureClass
 * @see com.esri.mo.data.feat.Table
 * @see com.esri.mo.data.feat.Feature
 * @see com.esri.mo.data.feat.Row
 * @see com.esri.mo.data.feat.Field
 */
public interface Fields extends Cloneable
{
	/** Returns the number of fields in this sequence. */
	public int getNumFields();

	/** Returns a copy of this sequence of fields. */
	public Object clone();

	/** Returns true if field information matches that of the specified <tt>Fields</tt> object. */
	public boolean equals(Fields fields);

	/**
	 * Returns a field at the specified 0-based position.
	 * @exception ArrayIndexOutOfBoundsException if the specified index is outside the interval <tt>0&lt;=i&lt;field count</tt>.
	 */
	public Field getField(int pos) throws ArrayIndexOutOfBoundsException;

	/** Returns the position of the field specified by name, or -1 if no such field exists. */
	public int findField(String name);

	/**
	 * Returns the position of the specified field, or -1 if no such field exists.
	 */
	public int findField(Field field);

	/** Returns the fields as an array */
	public Field[] getFields();

	/** Returns the field index of the display field */
	public int getDisplayFieldIndex();

	/**
	 * Returns the field names as an array; whether they are short or internal names is left to the
	 * implementation.
	 */
	public String[] getNames();
}
