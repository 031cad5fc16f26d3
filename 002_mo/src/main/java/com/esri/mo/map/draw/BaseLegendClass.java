package com.esri.mo.map.draw;

import java.text.Collator;

/**
 * A basic implementation of LegendClass that pairs a symbol with a value
 * and a label.
 *
 * @see LegendClass
 */

public class BaseLegendClass implements LegendClass {

  private Symbol symbol;
  private Object value;
  private String label;

  /**
   * Constructs a LegendClass with a specified Symbol and a value, using
   * the value's toString as the default label.
   *
   * @param newSymbol Symbol    The Symbol this class is associated with.
   * @param theVal    Object    The value of the class.
   */
  public BaseLegendClass(Symbol newSymbol, Object theVal) {
    this(newSymbol, theVal, null);
  }

  /**
   * Constructs a LegendClass with a specified Symbol and a value, using
   * the value's toString as the default label.
   *
   * @param newSymbol Symbol    The Symbol this class is associated with.
   * @param theVal    Object    The value of the class.
   * @param newLabel  String    The new label
   */
  public BaseLegendClass(Symbol newSymbol, Object theVal, String newLabel) {
    // A symbol is required. A null value is allowed.
    if( newSymbol == null ) {
      throw new IllegalArgumentException();
    }
    if( newLabel == null ) {
      // A missing label defaults to the value's text, or "" when the value is null, so the label
      // is never null.
      newLabel = theVal == null ? "" : theVal.toString();
    }
    setLabel(newLabel);
    symbol = newSymbol;
    value = theVal;
  }

  /**
   * Creates and returns a copy of this object.
   */
  public Object clone() {
    // Only the symbol is cloned. The value object is shared with the copy.
    return new BaseLegendClass((Symbol)getSymbol().clone(), getValue(),
                               getLabel());
  }

  /**
   * Returns the value assigned to this class.
   */
  public Object getValue() {
    return value;
  }

  /**
   * Returns the Symbol assigned to this class.
   */
  public Symbol getSymbol() {
    return symbol;
  }

  /**
   * Returns the text label assigned to this class.
   * <P>The label is the String used to identify the legend class and is
   * typically displayed in the legend.  The default value is the String
   * representation of the value, obtained with <CODE>value.toString()</CODE>.
   *
   * @see #setLabel
   */
  public String getLabel() {
    return label;
  }


  /**
   * Sets the text label assigned to this class.
   * <P>The label is the String used to identify the legend class and is
   * typically displayed in the legend.  The default value is the String
   * representation of the value, obtained with <CODE>value.toString()</CODE>.
   *
   * @param newLabel String        The label to be applied to this Legend Class.
   * @exception IllegalArgumentException if the label is a null value.
   * @see #getLabel
   */
  public void setLabel(String newLabel) {
    if( newLabel == null ) {
      throw new IllegalArgumentException();
    }
    label = newLabel;
  }

  /**
   * Compares this BaseLegendClass to another BaseLegendClass.
   *
   * <P>LegendClasses are compared on their values; a Range is represented
   * by its lower bound.  Values are compared as Doubles if both are
   * numeric; otherwise, Strings are compared.
   * @param obj Object       The BaseLegendClass to compare with.
   * @return integer
   */
  public int compareTo(Object obj) {
    if( true == obj instanceof BaseLegendClass ) {
      BaseLegendClass lc = (BaseLegendClass)obj;
      Object o = getValue();
      Object v = lc.getValue();
      // Null values sort before any non-null value, and two nulls are equal.
      if( o == null )return v == null ? 0 : -1;
      if( v == null )return 1;

      String s, u;

      try {
        // A Range compares by its lower bound.
        if( o instanceof Range ) {
          s = ((Range)o).getLower().toString();
        } else {
          s = o.toString();
        }

        if( v instanceof Range ) {
          u = ((Range)v).getLower().toString();
        } else {
          u = v.toString();
        }

      } catch( Exception e ) {
        // Any failure while reading a value's text is reported as ClassCastException.
        throw new ClassCastException();
      }

      try {
        // Numbers compare numerically when both texts parse, so "9" sorts before "10". Otherwise
        // both fall back to locale text order.
        Double d1 = new Double(s);
        Double d2 = new Double(u);
        return d1.compareTo(d2);
      } catch( Exception e ) {
        return Collator.getInstance().compare(s, u);
      }
    }
    // Only another BaseLegendClass can be compared.
    throw new ClassCastException();
  }

}
