package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * Provides access to the AXL <SYMBOL > element.
 */
public class SymbolElement extends ElementNode
{
   /**
    * The AXL element name associated with SymbolElements.
    * "SYMBOL"
    */
   public static final String TagName = "SYMBOL";

   // overlap

   /**
    * Stores the symbol's overlap value.
    *
    * @return the symbol's overlap value.
    */
   public boolean getOverlap()
   {
      String overlap = ((ElementNode)this).getAttribute("overlap");
      // An absent attribute means overlap is allowed (true). Any other text except "true"
      // (ignoring case) reads as false.
      if(Util.isEmptyAttribute(overlap)) return true;
      return new Boolean(overlap).booleanValue();
   }

   /**
    * Sets the symbol's overlap value.
    *
    * @param overlap Boolean overlap value.
    */
   public void setOverlap(boolean overlap)
   {
      ((ElementNode)this).setAttribute("overlap", ((Boolean)overlap).toString());
   }

   // blockout

   /**
    * Stores the symbol's blockout value.
    *
    * @return the symbol's blockout value.
    */
   public Color getBlockOut()
   {
      // Returns null when no blockout color is set. The setter throws on a null color, so clearing
      // the attribute must be done another way.
      return Util.getColor(((ElementNode)this).getAttribute("blockout"),null);
   }

   /**
    * Sets the symbol's blockout value.
    *
    * @param color Blockout Color value.
    */
   public void setBlockOut(Color color)
   {
      ((ElementNode)this).setAttribute("blockout",
            Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha()));
   }

   // shadow

   /**
    * Stores the symbol's shadow.
    *
    * @return the symbol's shadow.
    */
   public Color getShadow()
   {
      // Returns null when no shadow color is set.
      return Util.getColor(((ElementNode)this).getAttribute("shadow"),null);
   }

   /**
    * Sets the symbol's shadow color based on its red, green and blue values.
    *
    * @param red   The red value.
    * @param green The green value.
    * @param blue  The blue values.
    */
   public void setShadow(int red, int green, int blue)
   {
      ((ElementNode)this).setAttribute("shadow", Util.setColor(red,green,blue,255));
   }

   /**
    * Sets the symbol's shadow color.
    *
    * @param color The symbol's shadow color.
    */
   public void setShadow(Color color)
   {
      ((ElementNode)this).setAttribute("shadow",
            Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha()));
   }

   // glowing

   /**
    * Stores the symbol's glowing.
    *
    * @return the symbol's glowing.
    */
   public Color getGlowing()
   {
      // Returns null when no glowing color is set.
      return Util.getColor(((ElementNode)this).getAttribute("glowing"),null);
   }

   /**
    * Sets the symbol's glowing color.
    *
    * @param color The symbol's color.
    */
   public void setGlowing(Color color)
   {
      ((ElementNode)this).setAttribute("glowing",
            Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha()));
   }


   // outline

   /**
    * Stores the symbol's outline.
    *
    * @return the symbol's outline.
    */
   public Color getOutline()
   {
      // Returns null when no outline color is set.
      return Util.getColor(((ElementNode)this).getAttribute("outline"),null);
   }

   /**
    * Sets the symbol's outline.
    *
    * @param color The symbol's outline color.
    */
   public void setOutline(Color color)
   {
      ((ElementNode)this).setAttribute("outline",
            Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha()));
   }

   // antialiasing

   /**
    * Stores the symbol's antialiasing mode.
    *
    * @return the symbol's antialiasing mode.
    */
   public boolean getAntialiasing()
   {
      try{
         // A missing attribute is read as false, which makes antialiasing off by default.
         return new Boolean(((ElementNode)this).getAttribute("antialiasing")).booleanValue();
      }
      catch(Exception e){
         return false;
      }
   }

   /**
    * Sets the symbol's antialiasing mode.
    *
    * @param value The value of antialiasing
    */
   public void setAntialiasing(boolean value)
   {
      ((ElementNode)this).setAttribute("antialiasing", ((Boolean)value).toString());
   }

   // transparency

   /**
    * Stores the symbol's transparency value.
    *
    * @return the symbol's transparency value.
    */
   public double getTransparency()
   {
      try{
      double value = Util.stringToDouble(((ElementNode)this).getAttribute("transparency"),1.0);
      // Values outside [0,1] fall back to 1.0, so a stored 1.5 reads as 1.0. The setter does not
      // clamp, so what is stored can differ from what is read.
      return (value>=0.0 && value<=1.0)?value:1.0;
      }
      catch(Exception e){
         return 1.0;
      }
   }

   /**
    * Sets the symbol's transparency value.
    *
    * @param value Symbol's transparency value.
    */
   public void setTransparency(double value)
   {
      ((ElementNode)this).setAttribute("transparency",Util.doubleToString(value));
   }


}
