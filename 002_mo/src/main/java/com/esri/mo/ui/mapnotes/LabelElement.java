package com.esri.mo.ui.mapnotes;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;
import java.util.StringTokenizer;

/** 
 * LABEL Arc XML node. The label defines a string of text that is rendered
 * at the position x, y in map units, with a specific color, 
 * font, fontstyle and fontsize. 
 * <p>
 * Numerical values are converted to the String values used by the
 * node as an attribute's value.
 */

public class LabelElement extends ElementNode{

  /**
   * A String constant representing the name of this node.
   */
  public final static String TagName = "LABEL";
  
  /** 
   * Sets the text of the label.
   * @param label  The String used to set the text of the label
   */
  public void setText(String label){ setAttribute("text",label);  }
  
  /** 
   * Gets the text of the label.
   * @return String  The String used to set the text of the label.
   */
  public String getText(){ return getAttribute("text"); }

  /** 
   * Sets the x coordinate of the label in map units.
   * @param x  The Position of the label on the x axis in 
   *						map units.
   */
  public void setX(double x){ setAttribute("x",(new Double(x)).toString()); }

  /** 
   * Gets the x coordinate of the label in map units.
   * @return double  The position of the label on the x axis in 
   *								 map units.
   */
  public double getX(){ 
  	
    // A fallback of 0.0 is passed for a missing or unparsable value.
    return com.esri.mo.axl.map.Util.stringToDouble(getAttribute("x"), 0.0);

  }

  /** 
   * Sets the y coordinate of the label in map units.
   * @param y  The position of the label on the y axis in map units.
   */
  public void setY(double y){ setAttribute("y",(new Double(y)).toString()); }
  
  /** 
   * Gets the y coordinate of the label in map units.
   * @return double  The position of the label on the y axis in 
   *							map units.
   */
  public double getY(){ 
  	
    return com.esri.mo.axl.map.Util.stringToDouble(getAttribute("y"), 0.0); 
  }

  /** 
   * Sets the color to use when rendering the text of the label.
   * @param c  The Color to use when displaying text of the label
   */
  public void setColor(Color c){
    StringBuffer color = new StringBuffer();
    // Stored as "r,g,b" decimal text, so red becomes "255,0,0". Alpha is not kept.
    color.append(c.getRed()).append(",").append(c.getGreen()).append(",")
      .append(c.getBlue());
    setAttribute("color",color.toString());
  }

  /**
   * Sets the color to use when rendering the text of the label.
   * @param r  The value of red in the RGB color model
   * @param g  The value of green in the RGB color model
   * @param b  The value of blue in the RGB color model
   */
  public void setColor(int r, int g, int b){
    // Each component must be in 0..255, or the Color constructor throws IllegalArgumentException.
    Color c = new Color(r,g,b);
    setColor(c);
  }

  /** 
   * Gets the color to use when rendering the text of the label.
   * @return Color  The color to use when displaying the text, or red if
   *								the color attribute cannot be parsed.
   */
  public Color getColor(){
    // Red is returned when the attribute is missing, has fewer than three parts or has a part that
    // is not an integer.
    Color color = Color.red;
    try{
      String strColor = getAttribute("color");
      StringTokenizer tokenizer = new StringTokenizer(strColor, ",");
      int r = Integer.parseInt(tokenizer.nextToken());
      int g = Integer.parseInt(tokenizer.nextToken());
      int b = Integer.parseInt(tokenizer.nextToken());
      color = new Color(r,g,b);
    }
    catch(Exception e){}
    return color;
  }

  /** 
   * Sets the font name to use when displaying the label.
   * @param f  The name of the font that will be used to display text
   */
  public void setFont(String f){ setAttribute("font",f); }
  
  /** 
   * Gets the font name to use when displaying the label.
   * @return String  The name of the font associated with this label
   */
  public String getFont(){ return getAttribute("font"); }

  /** 
   * Sets the style of the font to use.
   * @param f  The style of the font used to display text.
   */
  public void setFontStyle(int f){ setAttribute("fontstyle",new 
    Integer(f).toString()); }
  
  /** 
   * Gets the style of the font associated with this label.
   * @return int  The style of the font used to display text for the label.
   */
  public int getFontStyle(){ 
  	
    // Throws NumberFormatException if the attribute is not an integer; no default is applied here.
    return Integer.parseInt(getAttribute("fontstyle")); 
  }

  /** 
   * Sets the size of the font that will be used to display text for this label.
   * @param f  The size of the text in points.
   */
  public void setFontSize(int f){ setAttribute("fontsize",new 
    Integer(f).toString()); }
  
  /** 
   * Gets the size of the font that will be used to display text 
   * for this label.
   * @return int  The size of the font used to display text.
   */
  public int getFontSize(){ 
  	
    // Throws NumberFormatException if the attribute is not an integer, unlike getX and getY, which
    // fall back to 0.0.
    return Integer.parseInt(getAttribute("fontsize")); 
  }

}
