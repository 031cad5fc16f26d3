package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

/**
 * Provides access to the <TRUETYPEMARKERSYMBOL> element.
 *  
 *@see TextSymbolElement
 */
public class TrueTypeMarkerSymbolElement extends TextSymbolElement
{
   /**
    * The AXL element name associated with TrueTypeMarkerSymbolElement.
    * "TRUETYPEMARKERSYMBOL"
    */
   public static final String TagName = "TRUETYPEMARKERSYMBOL";

   /**
    * Stores the symbol's use centroid.
    *
    * @return the symbol's use centroid.
    */
   public boolean getUseCentroid()
   {
      try{
         String useCentroid = ((ElementNode)this).getAttribute("usecentroid");
         // Any value other than "true" (ignoring case), including a missing attribute, reads as
         // false.
         return new Boolean(useCentroid).booleanValue();
      }
      catch(Exception e){
         return false;
      }
   }

   /**
    * Sets the symbol's use centroid property
    *
    * @param value The new value.
    */
   public void setUseCentroid(boolean value)
   {
      ((ElementNode)this).setAttribute("usecentroid",((Boolean)value).toString());
   }

   /**
    * Stores the character used to render the symbol.
    *
    * @return the character used to render the symbol.
    */
   public String getCharacter()
   {
      // The character is returned as stored, without a default.
      return ((ElementNode)this).getAttribute("character");
   }

   /**
    * Sets the character used to display the symbol.
    *
    * @param character The character used to display the symbol.
    */
   public void setCharacter(String character)
   {
      ((ElementNode)this).setAttribute("character",character);
   }

   /**
    * Stores the name of the input field used to get the angle.
    *
    * @return the name of the input field.
    */
   public String getAngleField()
   {
      // The field name is returned as stored, without a default.
      return ((ElementNode)this).getAttribute("anglefield");
   }

   /**
    * Sets the name of the input field used to get the angle.
    *
    * @param field The name of the input field used to get the angle.
    */
   public void setAngleField(String field)
   {
      ((ElementNode)this).setAttribute("anglefield",field);
   }

   /**
    * Stores the symbol's angle of rotation.
    *
    * @return the symbol's angle of rotation.
    */
   public double getAngle()
   {
      String angle = ((ElementNode)this).getAttribute("angle");

      // An absent or empty angle reads as 0.0.
      if(Util.isEmptyAttribute(angle)) return 0.0;

      try{
         return Util.stringToDouble(angle,0.0);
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

}
