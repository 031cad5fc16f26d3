/*
 * Wraps a SIMPLELINESYMBOL element as named attributes: each getter reads one attribute and falls
 * back to a fixed default when the value is empty or unparseable, and each setter writes the
 * attribute back through setAttribute. The string constants list the join, cap and line type
 * values the getters use as defaults.
 */
package com.esri.mo.axl.map;

import java.awt.Color;

/**
 * AXL class implementation of SIMPLELINESYMBOL
 */

public class SimpleLineSymbolElement extends SymbolElement
{
	public static final String TagName = "SIMPLELINESYMBOL";
	
	public static final String Join_Type_Bevel = "bevel";
	public static final String Join_Type_Miter = "miter";
	public static final String Join_Type_Round = "round";
	
	public static final String Cap_Type_Square = "square";
	public static final String Cap_Type_Round = "round";
	public static final String Cap_Type_Butt = "butt";
	
	public static final String Line_Type_Dash_dot_dot = "dash_dot_dot";
	public static final String Line_Type_Dash_dot = "dash_dot";
	public static final String Line_Type_Dot = "dot";
	public static final String Line_Type_Dash = "dash";
	public static final String Line_Type_Solid = "solid";
	
		
	/**
	 * The stored value is returned as written, so a string outside the Join_Type constants passes
	 * through unchanged.
	 */
	public String getJoinType(){

		String attrValue = getAttribute("jointype");  
		
		if (Util.isEmptyAttribute(attrValue))
			return Join_Type_Round;

		return attrValue;
	}
	
	public void setJoinType(String joinType)
	{
		setAttribute("jointype", joinType);
	}
	
	
	public String getCapType(){

		String attrValue = getAttribute("captype");    
		
		if (Util.isEmptyAttribute(attrValue))
			return Cap_Type_Butt;

		return attrValue;
	}
	
	public void setCapType(String capType)
	{
		setAttribute("captype", capType);
	}
	
	
	public String getType(){

		String attrValue = getAttribute("type");   
		
		if (Util.isEmptyAttribute(attrValue))
			return Line_Type_Solid;

		return attrValue;
	}
	
	public void setType(String type)
	{
		setAttribute("type", type);
	}
	
	
	/**
	 * Black is passed to Util.getColor as the fallback color.
	 */
	public Color getColor()
	{		
		String clrValue = getAttribute("color");
		
		Color the_clr = Color.black;
		
		return Util.getColor(clrValue, the_clr);
	}
	
	public void setColor(int r, int g, int b)
	{
		String attrValue = null;	
		
		// Alpha is fixed at 255, so this overload always writes a fully opaque color.
		attrValue = Util.setColor(r, g, b, 255);
		
		setAttribute("color", attrValue);
	}
	
	public void setColor(Color clr)
	{
		// A null color writes the fixed string "0,0,255" rather than going through Util.setColor.
		if (clr == null)
			setAttribute("color", "0,0,255");

		else
			setAttribute("color", Util.setColor(clr.getRed(), clr.getGreen(), clr.getBlue(), clr.getAlpha()));
	}
	
	
	public int getWidth()
	{
		try {		
			// A non-integer value such as "2.5" makes parseInt throw NumberFormatException, which
			// yields a width of 1.
			return Integer.parseInt(getAttribute("width"));
		}
		catch (NumberFormatException ex) {
			return 1;
		}
	}
	
	public void setWidth(int width)
	{
		String attrValue = null;		
		attrValue = (new Integer(width)).toString();
		
		setAttribute("width", attrValue);
	}

}
