package com.esri.mo.util;

/**
 * The NameValuePair class holds a name and a value string.
 */

public class NameValuePair
{

  /**
   * Both fields may be null; the constructor and setters store whatever is passed, without checks.
   */
  private String name = null;
  private String value = null;
  /**
   * Creates a new name value pair based on the specified name and value
   */
  public NameValuePair( String name, String value )
  {
    this.name = name;
    this.value = value;
  }

  /**
   * Sets this term's name
   */
  public void setName( String name )
  {
    this.name = name;
  }

  /**
   * Gets this term's name
   */
  public String getName()
  {
    return name;
  }

  /**
   * Sets this term's value
   * @param value a String with this term's value attribute
   */
  public void setValue( String value )
  {
    this.value = value;
  }

  /**
   * Gets this term's value
   * @return a String with this term's value attribute
   */
  public String getValue()
  {
    return value;
  }


}
