package com.esri.mo.map.draw;

/**
 * The <code>LegendClass</code> interface provides the properties of a class
 * in a legend that contains a <code>Symbol</code>, a value, and a
 * <code>String</code> label. <code>LegendClass</code>es are returned by
 * {@link LegendInfo#getLegendClass}.
 */
public interface LegendClass extends Comparable {

  /**
   * The label for this <code>LegendClass</code>.
   */
  public String getLabel();

  /**
   * Sets the label for this <code>LegendClass</code>.
   */
  public void setLabel(String label);

  /**
   * Returns the value for this <code>LegendClass</code>.
   */
  public Object getValue();

  /**
   * Returns the symbol for this <code>LegendClass</code>.
   */
  public Symbol getSymbol();

  /**
   * Declared here so callers can copy a legend class through this interface, which extends
   * Comparable but not Cloneable.
   */
  public Object clone();

}
