package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * Provides access to the AXL element <SIMPLEPOLYGONSYMBOL > ,
 * the symbol for a PolygonElement in a SimpleRendererElement.
 * 
 * @see PolygonElement
 * @see SimpleRendererElement
 */
public class SimplePolygonSymbolElement extends SymbolElement
{
   /**
    * The AXL element name associated with
    * SimplePolygonSymbolElement.
    * "SIMPLEPOLYGONSYMBOL"
    */
   public static final String TagName = "SIMPLEPOLYGONSYMBOL";

   // transparency

   /**
    * True if the attribute "transparency" is found within the element
    * else false.
    *
    * @return true if the attribute "transparency" is found within the element
    *         else false.
    */
	public boolean hasTransparencyAttribute()
	{
		// Returns true whenever the raw attribute is non-empty, even if getTransparency would fail
		// to parse it and fall back to 1.0.
		return !Util.isEmptyAttribute(((ElementNode)this).getAttribute("transparency")) ? true : false;
	}
   /**
    * Stores the symbol's transparency value.
    *
    * @return the symbol's transparency value.
    */
	public double getTransparency()
	{
		// A missing or unreadable value reads as 1.0. Unlike SymbolElement.getTransparency, this
		// override does no range check, so a stored 1.5 comes back as 1.5.
		return Util.stringToDouble(((ElementNode)this).getAttribute("transparency"),1.0);
	}

   /**
    * Sets the symbol's transparency value.
    *
    * @param value the symbol's transparency value.
    */
	public void setTransparency(double value)
	{
		((ElementNode)this).setAttribute("transparency",Util.doubleToString(value));
	}

   /**
    * Stores the symbol's boundary transparency value.
    *
    * @return the symbol's boundary transparency value.
    */
   public double getBoundaryTransparency()
   {
      // A missing or unreadable value reads as 1.0, and no range check is applied.
      return Util.stringToDouble(((ElementNode)this).getAttribute("boundarytransparency"),1.0);
   }

   /**
    * Sets the symbol's boundary transparency value.
    *
    * @param value the symbol's boundary transparency value.
    */
   public void setBoundaryTransparency(double value)
   {
      ((ElementNode)this).setAttribute("boundarytransparency",Util.doubleToString(value));
   }

   /**
    * Stores the symbol's fill transparency value.
    *
    * @return the symbol's fill transparency value.
    */
   public double getFillTransparency()
   {
      // A missing or unreadable value reads as 1.0, and no range check is applied.
      return Util.stringToDouble(((ElementNode)this).getAttribute("filltransparency"),1.0);
   }

   /**
    * Sets the symbol's fill transparency.
    *
    * @param value the symbol's fill transparency.
    */
   public void setFillTransparency(double value)
   {
      ((ElementNode)this).setAttribute("filltransparency",Util.doubleToString(value));
   }

   // interval

   /**
    * Stores the symbol's fill interval value.
    *
    * @return the symbol's fill interval value.
    */
   public double getFillInterval()
   {
      // The attribute must parse as an int. A string such as "4.5" throws and lands in the catch,
      // which returns 6.0.
      try{
         // Values below 2 are raised to 2, so a stored "0" or "-3" reads as 2.0. The setter does
         // not enforce this, so the stored value can differ from what is read.
         if(Integer.parseInt(((ElementNode)this).getAttribute("fillinterval")) < 2)
            return 2;

         return Integer.parseInt(((ElementNode)this).getAttribute("fillinterval"));
      }
      catch(Exception e){
         // Covers a missing attribute and non-integer text alike. Note that the fallback 6.0 is
         // not the same as the floor of 2.
         return 6.0;
      }
   }

   /**
    * Sets the symbol's fill interval. A value of 2 or greater.
    *
    * @param interval the symbol's fill interval. Value should be 2 or 
    * greater. 
    */
   public void setFillInterval(int interval)
   {
      ((ElementNode)this).setAttribute("fillinterval",new Integer(interval).toString());
   }

   /**
    * Stores the symbol's fill type value.
    *
    * @return the symbol's fill type value.
    */
   public String getFillType()
   {
      String fillType = ((ElementNode)this).getAttribute("filltype");
      // An absent or empty fill type reads as "solid". The setter can still store an empty string,
      // which will then read back as "solid".
      if(Util.isEmptyAttribute(fillType)) return "solid";
      return fillType;
   }

   /**
    * Sets the symbol's fill type.
    *
    * @param fillType the symbol's fill type.
    */
   public void setFillType(String fillType)
   {
      ((ElementNode)this).setAttribute("filltype",fillType);
   }

   // fillcolor

   /**
    * Stores the symbol's fill color value.
    *
    * @return the symbol's fill color value.
    */
   public Color getFillColor()
   {
      // When the attribute is missing, the result is the default green (0,200,0) rather than null.
      return Util.getColor(((ElementNode)this).getAttribute("fillcolor"),new Color(0x00,0xc8,0x00));
   }

   /**
    * Sets the symbol's fill color.
    *
    * @param red   The red value.
    * @param green The green value.
    * @param blue  The blue value.
    */
   public void setFillColor(int red, int green, int blue)
   {
      ((ElementNode)this).setAttribute("fillcolor", Util.setColor(red,green,blue,255));
   }

   /**
    * Sets the symbol's fill color.
    *
    * @param color The symbol's fill color.
    */
public void setFillColor(Color color)
{
	// A null argument is stored as gray. Other color setters in this class and its superclass
	// dereference the argument and would throw on null.
	Color rColor = (color == null) ? Color.gray : color;
	((ElementNode)this).setAttribute("fillcolor", Util.setColor(rColor.getRed(), rColor.getGreen(), rColor.getBlue(), rColor.getAlpha()));
}

   // BoundaryJoin

   /**
    * Stores the symbol's boundary join type value.
    *
    * @return the symbol's boundary join type value.
    */
   public String getBoundaryJoinType()
   {
      String boundaryJoinType = ((ElementNode)this).getAttribute("boundaryjointype");
      // An absent or empty join type reads as "round".
      if(Util.isEmptyAttribute(boundaryJoinType)) return "round";
      return boundaryJoinType;
   }

   /**
    * Sets the symbol's boundary join type value.
    *
    * @param boundaryJoinType The value of the boundary join type.
    */
   public void setBoundaryJoinType(String boundaryJoinType)
   {
      ((ElementNode)this).setAttribute("boundaryjointype",boundaryJoinType);
   }

   // BoundaryCap

   /**
    * Stores the symbol's boundary Cap type value.
    *
    * @return the symbol's boundary Cap type value.
    */
   public String getBoundaryCapType()
   {
      String boundaryCapType = ((ElementNode)this).getAttribute("boundarycaptype");
      // An absent or empty cap type reads as "butt".
      if(Util.isEmptyAttribute(boundaryCapType)) return "butt";
      return boundaryCapType;
   }

   /**
    * Sets the symbol's boundary Cap type value.
    *
    * @param boundaryCapType The value of the boundary Cap type.
    */
   public void setBoundaryCapType(String boundaryCapType)
   {
      ((ElementNode)this).setAttribute("boundarycaptype",boundaryCapType);
   }

   // BoundaryType

   /**
    * Stores the symbol's boundary type value.
    *
    * @return the symbol's boundary type value.
    */
   public String getBoundaryType()
   {
      String boundaryType = ((ElementNode)this).getAttribute("boundarytype");
      // An absent or empty boundary type reads as "solid".
      if(Util.isEmptyAttribute(boundaryType)) return "solid";
      return boundaryType;
   }

   /**
    * Sets the symbol's boundary type value.
    *
    * @param boundaryType The value of the boundary type.
    */
   public void setBoundaryType(String boundaryType)
   {
      ((ElementNode)this).setAttribute("boundarytype",boundaryType);
   }

   // BoundaryColor

   /**
    * Stores the symbol's boundary color.
    *
    * @return the symbol's boundary color.
    */
   public Color getBoundaryColor()
   {
      // When the attribute is missing, the result is black rather than null.
      return Util.getColor(((ElementNode)this).getAttribute("boundarycolor"),Color.black);
   }

   /**
    * Sets the symbol's boundary color based on its red, green and blue values.
    *
    * @param red   The red value.
    * @param green The green value.
    * @param blue  The blue value.
    */
   public void setBoundaryColor(int red, int green, int blue)
   {
      ((ElementNode)this).setAttribute("boundarycolor",Util.setColor(red,green,blue,255));
   }

   /**
    * Sets the symbol's boundary color.
    *
    * @param color The symbol's boundary color.
    */
   public void setBoundaryColor(Color color)
   {

      ((ElementNode)this).setAttribute("boundarycolor",
         Util.setColor(color.getRed(),color.getGreen(),color.getBlue(),color.getAlpha()));
   }


   // Boundary

   /**
    *  Sets the symbol Boundary flag.
    *
    *  @param isBoundary  The symbol Boundary flag value.
    */
   public void setBoundary(boolean isBoundary)
   {
      ((ElementNode)this).setAttribute("boundary", ((Boolean)isBoundary).toString());
   }

   /**
    * Stores the symbol's boundary flag.
    *
    * @return the symbol's boundary flag.
    */
   public boolean getBoundary()
   {
      String isBoundary = ((ElementNode)this).getAttribute("boundary");
      // A boundary is drawn by default, so an absent attribute reads as true.
      if(Util.isEmptyAttribute(isBoundary)) return true;
      // Boolean parsing never throws, so any text other than "true" (ignoring case), for example
      // "yes", reads as false. The catch does not turn such values into true.
      try{ return new Boolean(isBoundary).booleanValue(); }
      catch(Exception ex){ 
      return true;
      }
   }

   // BoundaryWidth

   /**
    * Stores the symbol's boundary width.
    *
    * @return the symbol's boundary width.
    */
   public int getBoundaryWidth()
   {
      try{
         // A missing or non-integer width (for example "1.5") falls back to 1. Negative values are
         // passed through unchanged.
         return Integer.parseInt(((ElementNode)this).getAttribute("boundarywidth"));
      }
      catch(Exception e){
         return 1;
      }
   }
   /**
    * Sets the symbol's boundary width.
    *
    * @param width The width of the symbol boundary line.
    */
   public void setBoundaryWidth(int width)
   {
      ((ElementNode)this).setAttribute("boundarywidth",new Integer(width).toString());
   }

}
