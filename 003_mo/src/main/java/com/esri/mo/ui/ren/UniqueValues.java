/*
 * Holds one unique-value entry: the attribute value, its label, a color, a style code and a size.
 * The two constructors set either the color or the style alongside value and label, and every
 * field can be read or replaced through its getter and setter.
 */
package com.esri.mo.ui.ren;

import java.awt.Color;

public class UniqueValues
{
  private int size;
  private int style;
  private String label;
  private Object value;
  private Color color;
  
  public void setSize(int size)
  {
    this.size = size;
  }
  
  public int getSize() {
    return this.size;
  }
  
  public void setStyle(int style) {
    this.style = style;
  }
  
  public int getStyle() {
    return this.style;
  }
  
  public Object getValue() {
    return this.value;
  }
  
  public void setValue(Object value) {
    this.value = value;
  }
  
  public Color getColor() {
    return this.color;
  }
  
  public void setColor(Color color) {
    this.color = color;
  }
  
  public String getLabel() {
    return this.label;
  }
  
  public void setLabel(String label) {
    this.label = label;
  }
  
  /**
   * Leaves style and size at 0.
   */
  public UniqueValues(Color color, Object value, String label) {
    setColor(color);
    setValue(value);
    setLabel(label);
  }
  
  /**
   * Leaves color null and size 0.
   */
  public UniqueValues(int style, Object value, String label)
  {
    setStyle(style);
    setValue(value);
    setLabel(label);
  }
  
  /**
   * All fields start as null or 0.
   */
  public UniqueValues() {
  }
}
