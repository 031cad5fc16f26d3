package com.esri.mo.map.draw;

/**
 * The interface for the class that stores information about a Range. Order
 * constraints help to apply the Range in sorted or ordered array
 * implementations. The interface extends <code>java.lang.Cloneable</code>.
 */
public interface Range extends Cloneable {

  /**
   * Creates a copy of the <code>Range</code>.
   */
  public Object clone();

  /**
   * Sets the value of the equality property in the <code>Range</code>. The
   * equality property values can be any one of the following: <code>GE_LT</code>,
   * <code>GE_LE</code>, <code>GT_LE</code>, <code>GT_LT</code>.
   * 
   * @param equality
   *          The equality property value. Can be any one of the following:
   *          <code>GE_LT</code>, <code>GE_LE</code>, <code>GT_LE</code>,
   *          <code>GT_LT</code>.
   */
  public void setEquality(String equality);

  /**
   * Returns the equality property that determines how a value is considered
   * in range, that is, if only the values within the range are included or if
   * the range limits are also included. The value can be any one of the
   * following: <code>GE_LT</code>, <code>GE_LE</code>, <code>GT_LE</code>,
   * <code>GT_LT</code>.
   * 
   * @return The equality property value. Can be any one of the following:
   *         <code>GE_LT</code>, <code>GE_LE</code>, <code>GT_LE</code>,
   *         <code>GT_LT</code>.
   */
  public String getEquality();

  /**
   * Helps coercing different numerical types. Override to coerce to a more
   * appropriate internal representation. You should return null to indicate
   * the sample is not in the Range.
   */
  public Comparable getSample();

  /**
   * Checks if a certain value falls within this range.
   * 
   * @param value
   *          The value to check.
   * @return <code>true</code> if the value falls within this range;
   *         <code>false</code> otherwise.
   */
  public boolean isInRange(Comparable value);

  /**
   * Compares this <code>Range</code> with a value.
   * 
   * @param value
   *          The value to compare to the current range.
   * @return -1 if the current range is "smaller" than the compared value, 0
   *         if "equal" and 1 if "bigger".
   */
  public int compareTo(Comparable value);

  /**
   * The minimum or starting value. Often in the "equal" finish of the Range.
   * Sets the minimum value. Coerce to a more appropriate internal
   * representation.
   * 
   * @param lower
   *          The lower value for numerical values.
   */
  public void setLower(Comparable lower);

  /**
   * The minimum or starting value. Often in the "equal" finish of the Range.
   * Returns the value.
   * 
   * @return The lower value for numerical values.
   */
  public Comparable getLower();

  /**
   * The maximum or end value. Often in the "less than" finish of the Range.
   * Sets the maximum value. Coerce to a more appropriate internal
   * representation.
   * 
   * @param upper
   *          The upper value for numerical values.
   */
  public void setUpper(Comparable upper);

  /**
   * The maximum or end value. Often in the "less than" finish of the Range.
   * Returns the value.
   * 
   * @return The upper value for numerical values.
   */
  public Comparable getUpper();

}
