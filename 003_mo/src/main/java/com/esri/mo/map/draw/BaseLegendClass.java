/*
 * Legend entry pairing a required symbol with an optional value and a non-null label, which
 * defaults to the value's text or an empty string. compareTo orders entries by value: null values
 * come first, and a range is compared by its lower bound. Texts are compared as numbers when both
 * parse as doubles, otherwise with the default-locale collator. clone copies the symbol but passes
 * the same value object.
 */
package com.esri.mo.map.draw;

import java.text.Collator;

public class BaseLegendClass
  implements LegendClass
{
  private Object value;
  private String label;
  private Symbol symbol;
  
  public int compareTo(Object other)
  {
    BaseLegendClass otherClass;
    if (false == (other instanceof BaseLegendClass)) {
      throw new ClassCastException();
    }
    otherClass = (BaseLegendClass)other;
    
    Object thisValue = getValue();
    Object otherValue = otherClass.getValue();
    if (thisValue == null) {
      return otherValue == null ? 0 : -1;
    }
    if (otherValue == null) {
      return 1;
    }
    Object thisText;
    Object otherText;
    try
    {
      thisText = (thisValue instanceof Range) ? 
        ((Range)thisValue).getLower().toString() : 
        thisValue.toString();
      otherText = (otherValue instanceof Range) ? 
        ((Range)otherValue).getLower().toString() : 
        otherValue.toString();
    }
    catch (Exception e)
    {
      // Any failure while reading the texts, such as a range whose lower bound is null, is
      // reported as ClassCastException.
      throw new ClassCastException();
    }
    // numeric comparison first, falling back to collation
    try
    {
      // Example: values 9 and 10 compare numerically, so 9 sorts first, whereas collating the
      // texts would put "10" before "9". If either text fails to parse, both fall back to
      // collation.
      return new Double((String)thisText).compareTo(new Double((String)otherText));
    }
    catch (Exception e) {}
    return Collator.getInstance().compare((String)thisText, (String)otherText);
  }
  
  public void setLabel(String text)
  {
    if (text == null) {
      throw new IllegalArgumentException();
    }
    label = text;
  }
  
  public String getLabel()
  {
    return label;
  }
  
  public Symbol getSymbol()
  {
    return symbol;
  }
  
  public Object getValue()
  {
    return value;
  }
  
  public Object clone()
  {
    return new BaseLegendClass((Symbol)getSymbol().clone(), getValue(), getLabel());
  }
  
  public BaseLegendClass(Symbol classSymbol, Object classValue, String text)
  {
    // A null symbol is rejected before any field is assigned.
    if (classSymbol == null) {
      throw new IllegalArgumentException();
    }
    if (text == null) {
      text = classValue == null ? "" : classValue.toString();
    }
    setLabel(text);
    symbol = classSymbol;
    value = classValue;
  }
  
  public BaseLegendClass(Symbol classSymbol, Object classValue)
  {
    this(classSymbol, classValue, null);
  }
}
