/*
 * Holds one chart entry: a lookup field, a colour, and either a fixed value or an inclusive
 * lower/upper range filtering values read from a label.
 */
package com.esri.mo.map.draw;

import java.awt.Color;

public class ChartValue {
  public static final double DEFAULT_VALUE = -1;
  private String lookUpField = "";
  /**
   * Any number other than DEFAULT_VALUE is used as is, ignoring the label.
   */
  private double value = DEFAULT_VALUE;
  private double upper = DEFAULT_VALUE;
  private double lower = DEFAULT_VALUE;
  private Color color = Color.black;

  public ChartValue() {
    lookUpField = "";
    value = DEFAULT_VALUE;
    lower = DEFAULT_VALUE;
    upper = DEFAULT_VALUE;
    color = Color.black;
  }

  ChartValue(String lookUpField, double value, double lower, double upper, Color color) {
    this.lookUpField = lookUpField;
    this.value = value;
    this.lower = lower;
    this.upper = upper;
    this.color = color;
  }

  public void setLookUpField(String lookUpField) {
    this.lookUpField = lookUpField;
  }

  public String getLookUpField() {
    return lookUpField;
  }

  public void setValue(double value) {
    this.value = value;
  }

  public double getValue() {
    return value;
  }

  public void setLower(double lower) {
    this.lower = lower;
  }

  public double getLower() {
    return lower;
  }

  public void setUpper(double upper) {
    this.upper = upper;
  }

  public double getUpper() {
    return upper;
  }

  public void setColor(Color color) {
    this.color = color;
  }

  public Color getColor() {
    return color;
  }
}
