/*
 * Wraps a SIMPLELINESYMBOL element, storing width, colour, dash type, cap and join as attributes
 * and reading them back with defaults when they are absent. The string constants list keyword
 * values for the type, captype and jointype setters, but those setters store any string as given
 * without checking it against the constants. Colours are encoded by Util.setColor and decoded by
 * Util.getColor.
 */
package com.esri.mo.axl.map;

import java.awt.Color;

public class SimpleLineSymbolElement extends SymbolElement {
   public static final String TagName = "SIMPLELINESYMBOL";
   public static final String Line_Type_Solid = "solid";
   public static final String Line_Type_Dash = "dash";
   public static final String Line_Type_Dot = "dot";
   public static final String Line_Type_Dash_dot = "dash_dot";
   public static final String Line_Type_Dash_dot_dot = "dash_dot_dot";
   public static final String Cap_Type_Butt = "butt";
   public static final String Cap_Type_Round = "round";
   public static final String Cap_Type_Square = "square";
   public static final String Join_Type_Round = "round";
   public static final String Join_Type_Miter = "miter";
   public static final String Join_Type_Bevel = "bevel";

   public void setWidth(int width) {
      this.setAttribute("width", (new Integer(width)).toString());
   }

   /**
    * Text that is missing or is not an integer gives a width of 1. Integer.parseInt throws
    * NumberFormatException for null as well as for bad text.
    */
   public int getWidth() {
      try {
         return Integer.parseInt(this.getAttribute("width"));
      } catch (NumberFormatException ex) {
         return 1;
      }
   }

   /**
    * A null colour writes the fixed value 0,0,255 and, when Util.controlFlag is 0, returns before
    * color.getRed is called on null.
    */
   public void setColor(Color color) {
      if(color == null) {
         this.setAttribute("color", "0,0,255");
         if(Util.controlFlag == 0) {
            return;
         }
      }

      String colour = Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha());
      this.setAttribute("color", colour);
   }

   /**
    * The colour is always opaque, because alpha is fixed at 255.
    */
   public void setColor(int r, int g, int b) {
      String colour = Util.setColor(r, g, b, 255);
      this.setAttribute("color", colour);
   }

   /**
    * Black is passed to Util.getColor as the default colour.
    */
   public Color getColor() {
      String colour = this.getAttribute("color");
      return Util.getColor(colour, Color.black);
   }

   public void setType(String type) {
      this.setAttribute("type", type);
   }

   /**
    * An absent type reads as solid; cap and join below likewise default to butt and round.
    */
   public String getType() {
      String type = this.getAttribute("type");
      return Util.isEmptyAttribute(type)?"solid":type;
   }

   public void setCapType(String captype) {
      this.setAttribute("captype", captype);
   }

   public String getCapType() {
      String captype = this.getAttribute("captype");
      return Util.isEmptyAttribute(captype)?"butt":captype;
   }

   public void setJoinType(String jointype) {
      this.setAttribute("jointype", jointype);
   }

   public String getJoinType() {
      String jointype = this.getAttribute("jointype");
      return Util.isEmptyAttribute(jointype)?"round":jointype;
   }
}
