/*
 * Describes how a point, line or polygon is drawn, parsed from a colon-separated string whose
 * first field picks the geometry type and so which fields follow. set reads the fields in a fixed
 * order and hands each token to its string setter, which converts it to a Color, Font, int or
 * boolean. Any parse failure or missing field surfaces as AEException.
 */
package com.esri.mo.client.mo;

import java.awt.Color;
import java.awt.Font;
import java.util.StringTokenizer;

class AESymbolInfo
{
  private int type;

  private Color color;

  private boolean hasOutline;

  private Color outlineColor;

  private int size;

  private int style;

  private Font font;

  private int charIndex;

  private int rotation;

  /**
   * Geometry codes read from the first field of the string given to set.
   */
  public static final int AEPoint = 0;

  public static final int AELine = 1;

  public static final int AEPolygon = 2;

  public static final int AECircleMarker = 0;

  public static final int AESquareMarker = 1;

  public static final int AETriangleMarker = 2;

  public static final int AECrossMarker = 3;

  public static final int AETrueTypeMarker = 4;

  AESymbolInfo()
  {
  }

  AESymbolInfo(String symbolInfo) throws AEException
  {
    set(symbolInfo);
  }

  public int getType()
  {
    return type;
  }

  public void setType(String value)
  {
    type = Integer.valueOf(value).intValue();
  }

  public Color getColor()
  {
    return color;
  }

  public void setColor(String value)
  {
    // Example: "16711680" becomes hex "ff0000", padded to "0000000ff0000"; the last two digits
    // give red 0, the next two green 0 and the next two blue 255. The padding makes the string at
    // least eight characters long, so the substrings never run past its start.
    String hex = Long.toHexString(Long.valueOf(value));
    String s = "0000000" + hex;

    int length = s.length();
    String v1 = s.substring(length - 2, length);
    String v2 = s.substring(length - 4, length - 2);
    String v3 = s.substring(length - 6, length - 4);

    int r = Integer.valueOf(v1, 16).intValue();
    int g = Integer.valueOf(v2, 16).intValue();
    int b = Integer.valueOf(v3, 16).intValue();

    color = new Color(r, g, b);
  }

  public boolean getHasOutline()
  {
    return hasOutline;
  }

  public void setHasOutline(String value)
  {
    // Only "true" in any letter case sets the flag; any other text clears it.
    hasOutline = value.equalsIgnoreCase("True");
  }

  public Color getOutlineColor()
  {
    return outlineColor;
  }

  public void setOutlineColor(String value)
  {
    // The same decimal colour value as setColor: low byte red, next byte green, third byte blue.
    int color = Integer.valueOf(value).intValue();
    // Parsing with Integer, not Long, means a value above Integer.MAX_VALUE throws
    // NumberFormatException, which set turns into AEException.
    outlineColor = new Color(color & 0xFF, (color >> 8) & 0xFF, (color >> 16) & 0xFF);
  }

  public int getSize()
  {
    return size;
  }

  public void setSize(String value)
  {
    size = Integer.valueOf(value).intValue();
  }

  public int getStyle()
  {
    return style;
  }

  public void setStyle(String value)
  {
    style = Integer.valueOf(value).intValue();
  }

  public Font getFont()
  {
    return font;
  }

  public void setFont(String value)
  {
    // The value is a font name; the font is plain, 12 points, like the symbols' default font.
    font = new Font(value, Font.PLAIN, 12);
  }

  public int getCharIndex()
  {
    return charIndex;
  }

  public void setCharIndex(String value)
  {
    charIndex = Integer.valueOf(value).intValue();
  }

  public int getRotation()
  {
    return rotation;
  }

  public void setRotation(String value)
  {
    rotation = Integer.valueOf(value).intValue();
  }

  public void set(String symbolInfo) throws AEException
  {
    StringTokenizer st = new StringTokenizer(symbolInfo, ":");

    try
    {
      // A missing field makes nextToken throw NoSuchElementException and a non-numeric one
      // NumberFormatException; both are rethrown below as AEException.
      type = Integer.valueOf(st.nextToken()).intValue();

      switch (type)
      {
        case AEPoint: // Point

          // Point fields after the type: color, outline flag, outline color, size, style, font
          // name, character index, rotation.
          setColor(st.nextToken());
          setHasOutline(st.nextToken());
          setOutlineColor(st.nextToken());
          setSize(st.nextToken());
          setStyle(st.nextToken());
          setFont(st.nextToken());
          setCharIndex(st.nextToken());
          setRotation(st.nextToken());

          break;

        case AELine: // Line

          // Line fields after the type: color, size, style.
          setColor(st.nextToken());
          setSize(st.nextToken());
          setStyle(st.nextToken());

          break;

        case AEPolygon: // Polygon

          // Polygon fields after the type: color, outline flag, outline color, style; size is left
          // unchanged.
          setColor(st.nextToken());
          setHasOutline(st.nextToken());
          setOutlineColor(st.nextToken());
          setStyle(st.nextToken());

          break;

        default:

          // Unknown type: re-read the whole string from its start
          StringTokenizer st2 = new StringTokenizer(symbolInfo, ":");
          setColor(st2.nextToken());
          setHasOutline(st2.nextToken());
          setOutlineColor(st2.nextToken());
          setStyle(st2.nextToken());

          break;
      }
    }
    catch (Exception e)
    {
      throw new AEException(e.toString());
    }
  }

}
