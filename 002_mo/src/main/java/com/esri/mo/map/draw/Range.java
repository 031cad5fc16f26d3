package com.esri.mo.map.draw;

/**
 * A sub-class can be defined as container for which user-defined objects
 * or values can be used as discrete intervals of a range of values,
 * can be applied to implement <code>RangeRenderer</code> instances.
 * 
 */
public interface Range extends Cloneable {

	/**
	 * Clones this range.
	 * @return a clone of this range
	 */
	public Object clone();
	
	/**
	 * Returns the upper bound of this range.
	 * @return upper bound.
	 */
	public Comparable getUpper();
	
	/**
	 * Sets the upper bound of this range.
	 * @param u upper bound.
	 */
	public void setUpper(Comparable u);
	
	/**
	 * Returns the lower bound of this range.
	 * @return lower bound.
	 */
	public Comparable getLower();
	
	/**
	 * Sets the lower bound of this range.
	 * @param l lower bound.
	 */
	public void setLower(Comparable l);
	
	/**
	 * Returns the equality parameter for this range.
	 * @return equality parameter of this range.
	 */
	public String getEquality();
	
	/**
	 * Sets the equality parameter for this range.
	 * @param eq equality parameter of this range.
	 */
	public void setEquality(String eq);
	
	/**
	 * Determines whether or not an input Comparable value falls within this range.
	 * @param value Comparable value that can be tested for range inclusion.
	 * @return true if the Comparable falls within the range, otherwise false.
	 */
	public boolean isInRange(Comparable value);
	
	/**
	 * Compares this range against another.
	 * @param other the range against which this range will be compared.
	 * @return an integer representing the comparison result.  A return value of zero
	 * indicates equality.
	 */
	public int compareTo(Comparable other);
	
	/**
	 * Gets a sample value falling from this range.
	 * @return a sample value falling from this range.
	 */
	public Comparable getSample();
	
}
