package com.esri.mo.map.draw;

import com.esri.mo.data.feat.Field;

/**
 * A renderer that maps values to more than one legend class.
 * 
 * @see Renderer
 */
public interface ValueMapRenderer extends Renderer {

	/** Returns true if this renderer holds class breaks. */
	public boolean hasClassBreaks();

	/**
	 * Returns true if strings are trimmed before comparison in fetchSymbol.
	 * 
	 * @return boolean
	 */
	public boolean getCompareStringsTrim();

	/**
	 * Sets whether strings are trimmed before comparison in fetchSymbol.
	 * 
	 * @param pCompareStringsTrim
	 */
	public void setCompareStringsTrim(
			boolean pCompareStringsTrim);

	/** Returns the default symbol used to show a feature. */
	public Symbol getDefaultSymbol();

	/**
	 * Sets the default symbol used to show a feature.
	 * 
	 * @param ds
	 */
	public void setDefaultSymbol(
			Symbol ds);

	/**
	 * Returns the field this renderer is based on.
	 * 
	 * @return Field
	 */
	public Field getField();

	/**
	 * Sets the field this renderer is based on.
	 * 
	 * @param field
	 */
	public void setField(
			Field field);

	/**
	 * Returns the legend class that matches the given value.
	 * 
	 * @param value
	 *            the value you are searching for
	 * @return LegendClass
	 */
	public LegendClass fetchLegendClass(
			Object value);

	/**
	 * Returns the Symbol that matches the given value.
	 * 
	 * @param searchValue
	 *            the value you are searching for
	 * @return Symbol
	 */
	public Symbol fetchSymbol(
			Object searchValue);

	/** Removes all legend classes. */
	public void clearLegendClasses();

	/**
	 * Sets the legend class at the given index.
	 * 
	 * @param idx
	 * @param legendClass
	 */
	public void setLegendClass(
			int idx,
			LegendClass legendClass);

	/**
	 * Adds a legend class.
	 * 
	 * @param legendClass
	 */
	public void addLegendClass(
			LegendClass legendClass);
}
