/*
 * Wraps a SIMPLEMARKERSYMBOL element that holds colour, marker type, width and a centroid flag as
 * attributes, with reads of the width and the flag falling back to fixed values.
 */
package com.esri.mo.axl.map;

import java.awt.Color;

public class SimpleMarkerSymbolElement extends SymbolElement {
   public static final String TagName = "SIMPLEMARKERSYMBOL";

   /**
    * A null colour throws NullPointerException here, unlike SimpleLineSymbolElement.setColor,
    * which handles null.
    */
   public void setColor(Color color) {
      this.setAttribute("color", Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
   }

   public Color getColor() {
      String colour = this.getAttribute("color");
      return Util.getColor(colour, Color.black);
   }

   public void setType(String type) {
      this.setAttribute("type", type);
   }

   public String getType() {
      return this.getAttribute("type");
   }

   public void setWidth(int width) {
      this.setAttribute("width", (new Integer(width)).toString());
   }

   /**
    * A width outside 0 to 100, or any parse failure, gives 3.0. For example, a stored 150 reads as
    * 3.0, while 0 reads as 0.0.
    */
   public double getWidth() {
      try {
         double e = Util.stringToDouble(this.getAttribute("width"), 3.0D);
         return e >= 0.0D && e <= 100.0D?e:3.0D;
      } catch (Exception ex) {
         return 3.0D;
      }
   }

   public void setUseCentroid(boolean useCentroid) {
      this.setAttribute("usecentroid", (new Boolean(useCentroid)).toString());
   }

   /**
    * Boolean(String) is true only for text equal to true ignoring case, so an absent attribute
    * reads as false.
    */
   public boolean getUseCentroid() {
      boolean useCentroid = false;

      try {
         boolean e = (new Boolean(this.getAttribute("usecentroid"))).booleanValue();
         useCentroid = e;
      } catch (Exception ex) {
         ;
      }

      return useCentroid;
   }
}
