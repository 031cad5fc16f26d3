package com.esri.mo.map.draw;

/**
 * Representation of a renderer legend class.
 */
public interface LegendClass extends Comparable {

	/**
	 * Returns the legend class value associated with the value,
	 * which may be a String, a Range, or another value applied by
	 * some extended implementation.
	 * @return value legend class value.
	 */
	public Object getValue();

	/**
	 * Returns a Symbol that is painted within a LegendItem 
	 * in a Legend layout.
	 * @return Symbol instance.
	 */
	public Symbol getSymbol();

	/**
	 * Returns a String instance that is used as a label for the
	 * legend class. 
	 * @return String label.
	 */
	public String getLabel();
	
	/**
	 * Defines a String instance that is used as a label for the
	 * legend class.  This property can be set to other value than
	 * the one implicitly defined by its legend class value.
	 * @param label String instance used as the label for this legend class.
	 */
	public void setLabel(String label);

	/**
	 * Creates a duplicate of this instance.
	 * @return a clone of this instance.
	 */
	public Object clone();
}
