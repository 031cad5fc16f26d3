/*
 * Factory for AoLineStroke instances from a line-style code and width, defaulting the width to 1
 * and the style to solid.
 */
package com.esri.mo.map.draw;

import java.awt.BasicStroke;

public class AoLineStyle
{
  public static final int SOLID_LINE = 0;
  public static final int DASH_LINE = 1;
  public static final int DOT_LINE = 2;
  public static final int DASH_DOT_LINE = 3;
  public static final int DASH_DOT_DOT_LINE = 4;
  public static final int CUSTOM_LINE = 5;
  
  public static BasicStroke getStroke(int lineStyle, float width)
  {
    // Any other code, custom or unknown included, goes through the dash table, and codes it lacks
    // come out solid.
    if (lineStyle == 0) {
      return new AoLineStroke(width);
    }
    return new AoLineStroke(lineStyle, width);
  }
  
  public static BasicStroke getStroke(int lineStyle)
  {
    return getStroke(lineStyle, 1.0F);
  }
  
  public static BasicStroke getStroke()
  {
    return getStroke(0, 1.0F);
  }
}
