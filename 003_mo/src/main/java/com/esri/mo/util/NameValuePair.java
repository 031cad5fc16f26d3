/*
 * A mutable pair of a name and a value string; either may be null, and both can be replaced after
 * construction.
 */
package com.esri.mo.util;

public class NameValuePair
{
  private String value = null;
  private String name = null;

  public String getValue()
  {
    return this.value;
  }

  public void setValue(String value)
  {
    this.value = value;
  }

  public String getName()
  {
    return this.name;
  }

  public void setName(String name)
  {
    this.name = name;
  }

  public NameValuePair(String name, String value)
  {
    this.name = name;
    this.value = value;
  }
}
