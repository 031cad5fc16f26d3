package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * Provides access to the <TEXTMARKERSYMBOL> element.
 *
 *@see TextSymbolElement
 */

public class TextMarkerSymbolElement extends TextSymbolElement
{
   /**
    * The AXL element name associated with TextMarkerSymbolElement.
    * "TEXTMARKERSYMBOL"
    */
   public static final String TagName = "TEXTMARKERSYMBOL";

   /**
    * Stores the symbol's outline color.
    *
    * @return the symbol's outline color.
    */
   public Color getOutline()
   {
      // Returns null when no outline color is set.
      return Util.getColor(((ElementNode)this).getAttribute("outline"),null);
   }

   /**
    * Sets the symbol's outline color based on its red, green and blue values.
    *
    * @param red   The red value.
    * @param green The green value.
    * @param blue  The blue values.
    */
   public void setOutline(int red, int green, int blue)
   {
      ((ElementNode)this).setAttribute("outline", Util.setColor(red,green,blue,255));
   }

   /**
    * Sets the symbol's outline color.
    *
    * @param color The symbol's outline color.
    */
   public void setOutline(Color color)
   {
      ((ElementNode)this).setAttribute("outline",
            Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha()));
   }

   /**
    * Stores the symbol's color of glowing.
    *
    * @return the symbol's color of glowing.
    */
   public Color getGlowing()
   {
      // Returns null when no glowing color is set.
      return Util.getColor(((ElementNode)this).getAttribute("glowing"),null);
   }

   /**
    * Sets the symbol's glowing color based on its red, green and blue values.
    *
    * @param red   The red value.
    * @param green The green value.
    * @param blue  The blue values.
    */
   public void setGlowing(int red, int green, int blue)
   {
      ((ElementNode)this).setAttribute("glowing", Util.setColor(red,green,blue,255));
   }

   /**
    * Sets the symbol's glowing color.
    *
    * @param color The symbol's glowing color.
    */
   public void setGlowing(Color color)
   {
      ((ElementNode)this).setAttribute("glowing",
            Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha()));
   }

   /**
    * Stores the symbol's angle of rotation.
    *
    * @return the symbol's angle of rotation.
    */
   public double getAngle()
   {
      try{
         // A missing or unreadable angle reads as 0.0.
         return Util.stringToDouble(((ElementNode)this).getAttribute("angle"),0.0);
      }
      catch(Exception e){
         return 0.0;
      }
   }

   /**
    * Sets the symbol's angle.
    *
    * @param value The symbol's angle of rotation.
    */
   public void setAngle(double value)
   {
      ((ElementNode)this).setAttribute("angle",Util.doubleToString(value));
   }

   /**
    * Stores the symbol's print mode.
    *
    * @return the symbol's print mode.
    */
   public String getPrintMode()
   {
      // The raw attribute is returned without a default.
      return ((ElementNode)this).getAttribute("printmode");
   }

   /**
    * Sets the symbol's print mode.
    *
    * @param printMode The symbol's print mode.
    */
   public void setPrintMode(String printMode)
   {
      ((ElementNode)this).setAttribute("printmode",printMode);
   }

   /**
    * Stores the symbol's vertical alignment.
    *
    * @return the symbol's vertical alignment.
    */
   public String getVAlignment()
   {
      // The raw attribute is returned without a default.
      return ((ElementNode)this).getAttribute("valignment");
   }

   /**
    * Sets the symbol's vertical alignment.
    *
    * @param vAlignment The symbol's vertical alignment.
    */
   public void setVAlignment(String vAlignment)
   {
      ((ElementNode)this).setAttribute("valignment",vAlignment);
   }

   /**
    * Stores the symbol's horizontal alignment.
    *
    * @return the symbol's horizontal alignment.
    */
   public String getHAlignment()
   {
      // The raw attribute is returned without a default.
      return ((ElementNode)this).getAttribute("halignment");
   }

   /**
    * Sets the symbol's horizontal alignment.
    *
    * @param hAlignment The symbol's horizontal alignment.
    */
   public void setHAlignment(String hAlignment)
   {
      ((ElementNode)this).setAttribute("halignment",hAlignment);
   }

   /**
    * Stores the symbol's interval.
    *
    * @return the symbol's interval value.
    */
   public double getInterval()
   {
      String value = ((ElementNode)this).getAttribute("interval");
      // This override drops the [0,100] range check of TextSymbolElement.getInterval, so a stored
      // 150 reads back as 150.0 here.
      if(Util.isEmptyAttribute(value))  return 0.0;
      return Util.stringToDouble(value,0.0);
   }

   /**
    * Sets the symbol's interval.
    *
    * @param interval The symbol's interval value.
    */
   public void setInterval(int interval)
   {
      ((ElementNode)this).setAttribute("interval", new Integer(interval).toString());
   }
}
