package com.esri.mo.data.feat;

/**
 * Base interface for the rows of a {@link com.esri.mo.data.feat.Table}.
 * A row holds one value for each of its {@link com.esri.mo.data.feat.Fields}.
 * 
 * @see com.esri.mo.data.feat.Feature
 * @see com.esri.mo.data.feat.Table
 * @see com.esri.mo.data.feat.Field
 */
public interface Row extends Identifiable, Cloneable
{

	/** Returns the value of the attribute specified by index. */
	public Object getValue(int index);

	/** Returns a String representation based on the value of the attribute specified by index. */
	public String getDisplayValue(int index);

	/** Sets the value of the attribute specified by index. */
	public void setValue(int index, Object value);

	/** Returns the list of fields representing the schema of this row. */
	public Fields getFields();

	/** Returns a clone. */
	public Object clone();
}
