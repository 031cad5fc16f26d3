/*
 * Interval with lower and upper bounds of the same class and an equality mode saying which bounds
 * count as inside: lower (default), upper, all or none. compareTo places a value below, inside or
 * above the interval, and isInRange tests for inside. getSample returns a representative value,
 * the numeric midpoint when both bounds allow it.
 */
package com.esri.mo.map.draw;

public class BaseRange
  implements Range
{
  private String equality = "lower";
  private Comparable lower;
  private Comparable upper;
  
  private Comparable pickBound()
  {
    Object bound = null;
    // The mode field only ever holds one of four string literals set in setEquality, which these
    // identity comparisons depend on.
    if (equality == "upper") {
      bound = getUpper();
    } else if (equality == "none") {
      bound = null;
    } else {
      bound = getLower();
    }
    return (Comparable)bound;
  }
  
  /**
   * Averages the bounds as doubles and converts the result back to the lower bound's type.
   * Integral types truncate toward zero, so Integer 1 and 4 give 2.5 then 2, and -3 and 0 give -1.
   * A non-numeric upper bound throws ClassCastException.
   */
  private Comparable midpoint()
    throws Exception
  {
    Number lowerNumber = (Number)getLower();
    Number upperNumber = (Number)getUpper();
    double middle = (lowerNumber.doubleValue() + upperNumber.doubleValue()) * 0.5D;
    if ((lowerNumber instanceof Double)) {
      return new Double(middle);
    }
    if ((lowerNumber instanceof Float)) {
      return new Float(middle);
    }
    long truncated = (long)middle;
    if ((lowerNumber instanceof Long)) {
      return new Long(truncated);
    }
    if ((lowerNumber instanceof Integer)) {
      return new Integer((int)truncated);
    }
    if ((lowerNumber instanceof Short)) {
      return new Short((short)(int)truncated);
    }
    return new Byte((byte)(int)truncated);
  }
  
  public Comparable getSample()
  {
    // Any exception from midpoint falls back to the bound the mode includes: lower for lower and
    // all, upper for upper, and null for none.
    if ((getLower() instanceof Number)) {
      try
      {
        return midpoint();
      }
      catch (Exception e) {}
    }
    return pickBound();
  }
  
  public String toString()
  {
    // Gives text such as "10 - 20".
    String text = new StringBuffer().append(lower.toString()).append(" - ").append(upper.toString()).toString();
    return new String(text);
  }
  
  public int compareTo(Comparable value)
  {
    if (value == null) {
      throw new IllegalArgumentException();
    }
    // A positive lowerResult means the value lies below lower, and a positive upperResult means it
    // lies above upper.
    int lowerResult = lower.compareTo(value);
    int upperResult = value.compareTo(upper);
    
    // -1 below the range, 1 above it, 0 inside; bounds included per equality
    int result = 0;
    if (equality == "all")
    {
      if (lowerResult > 0) {
        result = -1;
      } else if (upperResult > 0) {
        result = 1;
      }
    }
    else if (equality == "upper")
    {
      if (lowerResult >= 0) {
        result = -1;
      } else if (upperResult > 0) {
        result = 1;
      }
    }
    else if (equality == "none")
    {
      if (lowerResult >= 0) {
        result = -1;
      } else if (upperResult >= 0) {
        result = 1;
      }
    }
    else if (lowerResult > 0) {
      result = -1;
    } else if (upperResult >= 0) {
      result = 1;
    }
    return result;
  }
  
  public boolean isInRange(Comparable value)
  {
    return 0 == compareTo(value);
  }
  
  public void setEquality(String mode)
  {
    // Matching ignores case. Any other string, such as "both", selects lower, and a null mode
    // throws NullPointerException. The stored value is always the canonical literal, not the
    // argument.
    if (mode.equalsIgnoreCase("all"))
    {
      equality = "all";
      return;
    }
    if (mode.equalsIgnoreCase("upper"))
    {
      equality = "upper";
      return;
    }
    if (mode.equalsIgnoreCase("none"))
    {
      equality = "none";
      return;
    }
    equality = "lower";
  }
  
  public String getEquality()
  {
    return equality;
  }
  
  public void setLower(Comparable value)
  {
    if (value == null) {
      throw new IllegalArgumentException();
    }
    // The class check needs an exact class match and runs only once the other bound is set. So
    // pairing Integer 1 with Double 2.0, or with Long 2, fails in the second setter with
    // ClassCastException.
    if ((upper != null) && (false == upper.getClass().equals(value.getClass()))) {
      throw new ClassCastException();
    }
    lower = value;
  }
  
  public Comparable getLower()
  {
    return lower;
  }
  
  public void setUpper(Comparable value)
  {
    if (value == null) {
      throw new IllegalArgumentException();
    }
    if ((lower != null) && (false == lower.getClass().equals(value.getClass()))) {
      throw new ClassCastException();
    }
    upper = value;
  }
  
  public Comparable getUpper()
  {
    return upper;
  }
  
  public Object clone()
  {
    try
    {
      // Object.clone gives a shallow copy that shares the bound objects. A
      // CloneNotSupportedException surfaces as UnsupportedOperationException.
      return super.clone();
    }
    catch (CloneNotSupportedException e) {}
    throw new UnsupportedOperationException();
  }
  
  public BaseRange(Comparable lowerValue, Comparable upperValue, String mode)
  {
    setLower(lowerValue);
    setUpper(upperValue);
    setEquality(mode);
  }
  
  /**
   * Keeps the default lower equality mode.
   */
  public BaseRange(Comparable lowerValue, Comparable upperValue)
  {
    setLower(lowerValue);
    setUpper(upperValue);
  }
}
