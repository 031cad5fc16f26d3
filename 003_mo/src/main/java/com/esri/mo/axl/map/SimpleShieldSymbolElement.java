package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * Provides access to the <SHIELDSYMBOL > AXL element.
 * 
 * @see TextSymbolElement
 */
public class SimpleShieldSymbolElement extends TextSymbolElement
{
   /**
    * The AXL element name associated with
    * SimpleShieldSymbolElement.
    * "SHIELDSYMBOL"
    */
   public static final String TagName = "SHIELDSYMBOL";

   /**
    * Stores the symbol's font color.
    *
    * @return the symbol's font color.
    */
   public Color getFontColor()
   {
      // Returns null when the attribute is missing, which lets callers tell an unset color apart
      // from a default one.
      return Util.getColor(((ElementNode)this).getAttribute("fontcolor"),null);
   }

   /**
    * Stores the symbol's minimum size.
    * @return the symbol's minimum size.
    */
   public int getMinSize()
   {
      // The minimum size defaults to 2 when absent. This value is also used for text that does not
      // parse and for negative values, so any result is 0 or more.
      if(Util.isEmptyAttribute(((ElementNode)this).getAttribute("minsize"))) return 2;	  
      try{
         int minSize = Integer.parseInt(((ElementNode)this).getAttribute("minsize"));
	       if(minSize<0) return 2;
         return minSize;
      }
      catch(Exception e){
         return 2;
      }
   }

   /**
    * Sets the symbol's minimum size.
    * @param minSize the symbol's minimum size.
    */
   public void setMinSize(int minSize)
   {
      ((ElementNode)this).setAttribute("minsize",new Integer(minSize).toString());
   }

   /**
    * Stores the symbol's label mode.
    *
    * @return the symbol's label mode.
    */
   public String getLabelMode()
   {
      // The raw attribute is returned without a default.
      return ((ElementNode)this).getAttribute("labelmode");
   }

   /**
    * Sets the symbol's label mode.
    *
    * @param labelMode the label mode of the symbol.
    */
   public void setLabelMode(String labelMode)
   {
      ((ElementNode)this).setAttribute("labelmode",labelMode);
   }

   /**
    * Stores the symbol type.
    *
    * @return the symbol type.
    */
   public String getType()
   {
      return ((ElementNode)this).getAttribute("type");
   }

   /**
    * Sets the symbol type.
    *
    * @param type The symbol type.
    */
   public void setType(String type)
   {
      ((ElementNode)this).setAttribute("type",type);
   }
}
