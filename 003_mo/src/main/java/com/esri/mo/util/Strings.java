/*
 * An ArrayList keeps the items in insertion order and allows duplicates; get returns Object, so
 * callers must check each item's type.
 */
package com.esri.mo.util;

import java.util.ArrayList;

/** Helper class that can contain String or NameValuePair items.
 */
public class Strings {

  private ArrayList items = new ArrayList();


  /**
   * String.equals never matches a NameValuePair, so only String items can be found here.
   */
  public boolean contains(String value)
  {
    return this.items.contains(value);
  }

  public void add(NameValuePair item)
  {
    this.items.add(item);
  }

  public void add(String item)
  {
    this.items.add(item);
  }


  public Object get(int index)
  {
    return this.items.get(index);
  }

  public int size()
  {
    return this.items.size();
  }


}
