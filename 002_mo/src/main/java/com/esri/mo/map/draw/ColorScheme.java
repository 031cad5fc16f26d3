/*
 * Declares a source of colours read in sequence or by index.
 */
package com.esri.mo.map.draw;

import java.awt.Color;

public interface ColorScheme {

  public Color getNext();
  
  public Color getColorAt(int index);
  
  public int size();
}
