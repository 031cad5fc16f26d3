/*
 * Represents a span between two Comparable bounds of one class and places values below, inside or
 * above it. The equality mode picks which bounds count as inside. compareTo combines that mode
 * with the two bound comparisons, and isInRange builds on compareTo. getSample picks a
 * representative value: the midpoint for numbers, otherwise an inclusive bound.
 */
package com.esri.mo.map.draw;

public class BaseRange implements Range
{
  private Comparable lower,upper;
  /**
   * Holds only the literals assigned in this class ("lower", "upper", "all", "none"), which is
   * what lets compareTo and boundaryValue test it with ==; the default makes lower inclusive and
   * upper exclusive.
   */
  private String equality = "lower";
  
  public BaseRange (Comparable lbound, Comparable ubound)
  {
    setLower(lbound);
    setUpper(ubound);
  }
  
  public BaseRange (Comparable lbound, Comparable ubound, String eq)
  {
    setLower(lbound);
    setUpper(ubound);
    setEquality(eq);
  }
  
  /**
   * Shallow copy, so the clone shares the bound objects.
   */
  public Object clone ()
  {
    BaseRange a = null;
    try
    {
      a = (BaseRange)super.clone();
    }
    catch (CloneNotSupportedException c)
    {
      throw new UnsupportedOperationException();
    }
    return a;
  }
  
  public Comparable getUpper ()
  {
    return upper;
  }
  
  /**
   * Rejects null and any bound whose exact class differs from the lower bound, e.g. an Integer
   * against a Long.
   */
  public void setUpper (Comparable u)
  {
    if (u == null) throw new IllegalArgumentException();
    if (lower != null && lower.getClass().equals(u.getClass()) == false) throw new ClassCastException();
    upper = u;
  }
  
  public Comparable getLower ()
  {
    return lower;
  }
  
  public void setLower (Comparable l)
  {
    if (l== null) throw new IllegalArgumentException();
    if (upper != null && upper.getClass().equals(l.getClass()) == false) throw new ClassCastException();
    lower = l;
  }
  
  public String getEquality ()
  {
    return equality;
  }
  
  /**
   * Matches case-insensitively, and any other string falls through to "lower". With
   * BaseSymbol.controlFlag false each match returns at once; when it is true every branch falls
   * through and the mode ends as "lower".
   */
  public void setEquality (String e)
  {
    boolean flag = BaseSymbol.controlFlag;
    if (e.equalsIgnoreCase("all"))
    {
      equality = "all";
      if (!flag) return;
    }
    if (e.equalsIgnoreCase("upper"))
    {
      equality = "upper";
      if (!flag) return;
    }
    if (e.equalsIgnoreCase("none"))
    {
      equality = "none";
      if (!flag) return;
    }
    equality = "lower";
  }
  
  public boolean isInRange (Comparable value)
  {
    return 0 == compareTo(value);
  }
  
  /**
   * Returns -1 below, 0 inside, 1 above. compareLower is positive when value is under the lower
   * bound, compareUpper positive when it is over the upper bound, and each is zero on its bound.
   */
  public int compareTo (Comparable value)
  {
    boolean flag = BaseSymbol.controlFlag;
    if (value == null) throw new IllegalArgumentException();
    int compareLower = lower.compareTo(value), compareUpper = value.compareTo(upper), result = 0;
    
    // Both bounds inclusive: for 10 - 20, 10 and 20 give 0 and 21 gives 1.
    if (equality == "all")
    {
      if (0 < compareLower)
      {
        result = -1;
        if (!flag) return result;
      }
      if (compareUpper <= 0) return result;
      result = 1;
      if (!flag) return result;
    }
    // Lower exclusive, upper inclusive: 10 gives -1 and 20 gives 0.
    if (equality == "upper")
    {
      if (0 <= compareLower)
      {
        result = -1;
        if (!flag) return result;
      }
      if (compareUpper <= 0) return result;
      result = 1;
      if (!flag) return result;
    }
    // Both exclusive: 10 gives -1 and 20 gives 1.
    if (equality == "none")
    {
      if (0 <= compareLower)
      {
        result = -1;
        if (!flag) return result;
      }
      if (compareUpper < 0) return result;
      result = 1;
      if (!flag) return result;
    }
    // Default "lower" mode: 10 gives 0 and 20 gives 1.
    if (0 < compareLower)
    {
      result = -1;
      if (!flag) return result;
    }
    if (0 <= compareUpper) result = 1;
    return result;
  }
  
  public String toString ()
  {
    return new String(new StringBuffer().append(lower.toString()).append(" - ").append(upper.toString()).toString());
  }
  
  public Comparable getSample ()
  {
    if (getLower() instanceof java.lang.Number)
    {
      try
      {
        return middleValue();
      }
      catch (Exception e) { }
    }
    return boundaryValue();
  }
  
  /**
   * Averages as double, then converts back to the lower bound's wrapper type; integral types
   * truncate, so Integer bounds 1 and 4 give 2.5 and then 2.
   */
  private Comparable middleValue () throws Exception
  {
    Number l = (Number) getLower(), u = (Number) getUpper();
    double mean = 0.5 * (l.doubleValue() + u.doubleValue());
    if (l instanceof Double)
    {
      return new Double(mean);
    }
    if (l instanceof Float)
    {
      return new Float(mean);
    }
    long biggie = (long)mean;
    if (l instanceof Long)
    {
      return new Long(biggie);
    }
    if (l instanceof Integer)
    {
      return new Integer((int)biggie);
    }
    if (l instanceof Short)
    {
      return new Short((short)biggie);
    }
    return new Byte((byte)biggie);
  }
  
  /**
   * Returns a bound compareTo counts as inside: upper in "upper" mode, lower otherwise, and null
   * for "none", where neither bound is inside.
   */
  private Comparable boundaryValue ()
  {
    Comparable b = null;
    
    if (equality == "upper")
    {
      b = getUpper();
    }
    else
    {
      if (equality == "none")
      {
        b = null;
        if (!BaseSymbol.controlFlag) return b;
      }
      b = getLower();
    }
    return b;
  }
}
