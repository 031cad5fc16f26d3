package com.esri.mo.map.draw;

import java.awt.Font;

public class ArcFont
  extends Font
{
  private int style;
  public static final int BOLDITALIC = 3;
  public static final int UNDERLINE = 4;
  public static final int OUTLINE = 8;
  
  /**
   * Returns all flags, including underline and outline. Font itself only holds bold and italic.
   */
  public int getStyle()
  {
    return style;
  }
  
  public ArcFont(String name, int fontStyle, int size)
  {
    // only the bold/italic bits are passed to the AWT font
    super(name, 0x3 & fontStyle, size);
    // For example, bold plus underline, 5, reaches Font as 1 but is reported here as 5.
    style = fontStyle;
  }
}
