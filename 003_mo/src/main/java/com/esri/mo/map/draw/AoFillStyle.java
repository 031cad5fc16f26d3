/*
 * Maps integer fill-style codes and a color to a java.awt.Paint. Solid returns the color itself
 * and transparent returns null. Every other code, including unknown ones such as 42, builds an
 * AoPatternPaint. The shorter forms default the color to white or use the color as a solid fill.
 */
package com.esri.mo.map.draw;

import java.awt.Color;
import java.awt.Paint;

public class AoFillStyle
{
  public static final int SOLID_FILL = 0;
  public static final int TRANSPARENT_FILL = 1;
  public static final int HORIZONTAL_FILL = 2;
  public static final int VERTICAL_FILL = 3;
  public static final int UPWARD_DIAGONAL_FILL = 4;
  public static final int DOWNWARD_DIAGONAL_FILL = 5;
  public static final int CROSS_FILL = 6;
  public static final int DIAGONAL_CROSS_FILL = 7;
  public static final int LIGHT_GRAY_FILL = 8;
  public static final int GRAY_FILL = 9;
  public static final int DARK_GRAY_FILL = 10;
  public static final int CUSTOM_FILL = 11;
  
  public static Paint getPaint(int fillStyle, Color color)
  {
    if (fillStyle == 0) {
      return color;
    }
    if (fillStyle == 1) {
      return null;
    }
    return new AoPatternPaint(fillStyle, color);
  }
  
  public static Paint getPaint(Color color)
  {
    return color;
  }
  
  public static Paint getPaint(int fillStyle)
  {
    // Pattern styles drawn through this overload always use white.
    return getPaint(fillStyle, Color.white);
  }
}
