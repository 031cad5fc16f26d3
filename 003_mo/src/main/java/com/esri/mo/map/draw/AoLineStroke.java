/*
 * BasicStroke subclass that builds a dash array from a line-style code scaled by the stroke width,
 * and remembers that code. Constructors without a style give a solid stroke with style 0.
 */
package com.esri.mo.map.draw;

import java.awt.BasicStroke;

public class AoLineStroke
  extends BasicStroke
{
  private int style;
  private static final float DEFAULT_DASH_PHASE = 0.0F;
  private static final float DEFAULT_MITER_LIMIT = 1.0F;
  
  /**
   * Dash lengths are multiples of width. For width 3, style 3 gives 6 on, 6 off, 0 on, 6 off.
   * Zero-length dashes show as dots only with round or square caps. Codes not listed return null,
   * which BasicStroke draws as solid. Width 0 yields an all-zero array, which BasicStroke rejects
   * with IllegalArgumentException.
   */
  private static float[] createDashPattern(int lineStyle, float width)
  {
    switch (lineStyle)
    {
    case 1: 
      return new float[] { 2.0F * width, 2.0F * width };
    case 2: 
      return new float[] { 0.0F, 2.0F * width };
    case 3: 
      return new float[] { 2.0F * width, 2.0F * width, 0.0F, 2.0F * width };
    case 4: 
      return new float[] { 2.0F * width, 2.0F * width, 0.0F, 2.0F * width, 0.0F, 2.0F * width };
    }
    return null;
  }
  
  public int getLineStyle()
  {
    return style;
  }
  
  public AoLineStroke(int lineStyle, float width, int cap, int join)
  {
    super(width, cap, join, 1.0F, createDashPattern(lineStyle, width), 0.0F);
    style = lineStyle;
  }
  
  public AoLineStroke(float width, int cap, int join)
  {
    super(width, cap, join);
    style = 0;
  }
  
  public AoLineStroke(int lineStyle, float width)
  {
    // Cap 1 and join 1 are BasicStroke.CAP_ROUND and JOIN_ROUND, so the zero-length dashes render
    // as round dots.
    super(width, 1, 1, 1.0F, createDashPattern(lineStyle, width), 0.0F);
    style = lineStyle;
  }
  
  public AoLineStroke(float width)
  {
    // Uses round cap and join, matching the styled constructor.
    super(width, 1, 1);
    style = 0;
  }
}
