/*
 * Wraps a SIMPLEPOLYGONSYMBOL element whose attributes describe a boundary line and a fill.
 * Boundary width, colour, type, cap and join mirror SimpleLineSymbolElement under
 * boundary-prefixed names. Fill colour, type, interval and three transparency values describe the
 * interior. Most getters substitute a fixed value when their attribute is absent or cannot be
 * parsed, and hasTransparencyAttribute tells callers whether the overall transparency was actually
 * stored.
 */
package com.esri.mo.axl.map;

import java.awt.Color;

public class SimplePolygonSymbolElement extends SymbolElement {
   public static final String TagName = "SIMPLEPOLYGONSYMBOL";

   public void setBoundaryWidth(int width) {
      this.setAttribute("boundarywidth", (new Integer(width)).toString());
   }

   /**
    * Missing or non-integer text reads as a width of 1.
    */
   public int getBoundaryWidth() {
      try {
         return Integer.parseInt(this.getAttribute("boundarywidth"));
      } catch (Exception ex) {
         return 1;
      }
   }

   /**
    * An absent attribute means the boundary is drawn. Stored text other than true, ignoring case,
    * reads as false, so for example yes gives false.
    */
   public boolean getBoundary() {
      String boolb = this.getAttribute("boundary");
      if(Util.isEmptyAttribute(boolb)) {
         return true;
      } else {
         try {
            return (new Boolean(boolb)).booleanValue();
         } catch (Exception ex) {
            return true;
         }
      }
   }

   public void setBoundary(boolean output) {
      this.setAttribute("boundary", (new Boolean(output)).toString());
   }

   /**
    * Throws NullPointerException for a null colour, whereas setFillColor substitutes gray.
    */
   public void setBoundaryColor(Color color) {
      this.setAttribute("boundarycolor", Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));
   }

   public void setBoundaryColor(int r, int g, int b) {
      this.setAttribute("boundarycolor", Util.setColor(r, g, b, 255));
   }

   /**
    * An unset boundary colour reads as black.
    */
   public Color getBoundaryColor() {
      String colour = this.getAttribute("boundarycolor");
      return Util.getColor(colour, Color.black);
   }

   public void setBoundaryType(String boundarytype) {
      this.setAttribute("boundarytype", boundarytype);
   }

   public String getBoundaryType() {
      String type = this.getAttribute("boundarytype");
      return Util.isEmptyAttribute(type)?"solid":type;
   }

   public void setBoundaryCapType(String captype) {
      this.setAttribute("boundarycaptype", captype);
   }

   public String getBoundaryCapType() {
      String captype = this.getAttribute("boundarycaptype");
      return Util.isEmptyAttribute(captype)?"butt":captype;
   }

   public void setBoundaryJoinType(String jointype) {
      this.setAttribute("boundaryjointype", jointype);
   }

   public String getBoundaryJoinType() {
      String jointype = this.getAttribute("boundaryjointype");
      return Util.isEmptyAttribute(jointype)?"round":jointype;
   }

   /**
    * Null is replaced by gray before encoding, so a null call stores gray rather than leaving the
    * attribute unset.
    */
   public void setFillColor(Color color) {
      Color c = color == null?Color.gray:color;
      this.setAttribute("fillcolor", Util.setColor(c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha()));
   }

   public void setFillColor(int r, int g, int b) {
      this.setAttribute("fillcolor", Util.setColor(r, g, b, 255));
   }

   /**
    * An unset fill reads back as green (0,200,0), not as the gray that is written for a null
    * argument.
    */
   public Color getFillColor() {
      String colour = this.getAttribute("fillcolor");
      return Util.getColor(colour, new Color(0, 200, 0));
   }

   public void setFillType(String filltype) {
      this.setAttribute("filltype", filltype);
   }

   public String getFillType() {
      String type = this.getAttribute("filltype");
      return Util.isEmptyAttribute(type)?"solid":type;
   }

   public void setFillInterval(int fillinterval) {
      this.setAttribute("fillinterval", (new Integer(fillinterval)).toString());
   }

   /**
    * Intervals below 2 are raised to 2, and unparsable or absent text gives 6.0. For example, a
    * stored 1 reads as 2.0, 10 reads as 10.0, and abc reads as 6.0.
    */
   public double getFillInterval() {
      try {
         int e = Integer.parseInt(this.getAttribute("fillinterval"));
         return e < 2?2.0D:(double)Integer.parseInt(this.getAttribute("fillinterval"));
      } catch (Exception ex) {
         return 6.0D;
      }
   }

   public void setFillTransparency(double transparency) {
      this.setAttribute("filltransparency", Util.doubleToString(transparency));
   }

   /**
    * The transparency getters read through Util.stringToDouble with 1.0 as the second argument.
    */
   public double getFillTransparency() {
      return Util.stringToDouble(this.getAttribute("filltransparency"), 1.0D);
   }

   public void setBoundaryTransparency(double transparency) {
      this.setAttribute("boundarytransparency", Util.doubleToString(transparency));
   }

   public double getBoundaryTransparency() {
      return Util.stringToDouble(this.getAttribute("boundarytransparency"), 1.0D);
   }

   public void setTransparency(double transparency) {
      this.setAttribute("transparency", Util.doubleToString(transparency));
   }

   public double getTransparency() {
      return Util.stringToDouble(this.getAttribute("transparency"), 1.0D);
   }

   /**
    * Lets callers tell a stored transparency apart from the value getTransparency returns when
    * nothing is stored.
    */
   public boolean hasTransparencyAttribute() {
      return false == Util.isEmptyAttribute(this.getAttribute("transparency"));
   }
}
