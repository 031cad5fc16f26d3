package com.esri.mo.axl.map;

import java.awt.Color;

/**
* AXL class implementation of WDX SIMPLEMARKERSYMBOL
*/

public class SimpleMarkerSymbolElement extends SymbolElement
{
	public static final String TagName = "SIMPLEMARKERSYMBOL";
	
	/**
	 * Method to return the value of the public boolean SimpleMarkerSymbolElement instance var.
	 * 
	 * @return
	 *		The usecentroid is stored as the "usecentroid" attribute.
	 *		Returns false if the attribute is missing or cannot be read.
	 */
	public boolean getUseCentroid()
	{		
		boolean the_const = false ;
		
		try {
			
			// Only "true", in any case, gives true; missing or other text gives false.
			return (new Boolean(getAttribute("usecentroid"))).booleanValue();
			
			}
			catch (Exception ex) {
			
			return the_const;
			}
	}
	
	public void setUseCentroid(boolean inv)
	{
		String attrValue = null;		
		attrValue = (new Boolean(inv)).toString();
		
		setAttribute("usecentroid", attrValue);
	}
	
	
	/**
	 * Method to return the value of the public double SimpleMarkerSymbolElement instance var.
	 * 
	 * @return
	 *		The width is stored as the "width" attribute.
	 *		Valid values range from 0 to 100. The default width value is 3.
	 */
	public double getWidth()
	{		
		double the_const = 3.0 ;
		
		try {
			
		double inv = Util.stringToDouble(getAttribute("width"), the_const);	
		
			// Values outside 0 to 100 fall back to 3, so 150 reads back as 3 while 0 is accepted.
			if (inv < 0.0 || inv > 100.0)
			inv = the_const;
			
			return inv;
		}
		catch (Exception ex) {
		
			return the_const;
		}
	}
	
	/**
	 * The width is stored unchecked, so getWidth may replace it with 3 on reading.
	 */
	public void setWidth(int inv)
	{
		String attrValue = null;		
		attrValue = (new Integer(inv)).toString();
		
		setAttribute("width", attrValue);
	}
	
	/**
	 * Method to return the value of the public String SimpleMarkerSymbolElement instance var.
	 *
	 * @return The string value of the"type" attribute of this element
	 */
	public String getType()
	{
		return getAttribute("type");
	}
	
	public void setType(String type)
	{
		setAttribute("type",type);
	}
	
	
	/**
	 * Method to return the value of the public Color SimpleMarkerSymbolElement instance var.
	 * 
	 * @return
	 *		The color is stored as the "color" attribute.
	 *		The default color is black.
	 */
	public Color getColor()
	{		
		String clrValue = getAttribute("color");
		
		Color the_clr = Color.black;
		
		return Util.getColor(clrValue, the_clr);
	}
	
	
	/**
	 * A null color throws NullPointerException here, unlike the line symbol, which writes a fixed
	 * value for null.
	 */
	public void setColor(Color clr)
	{
		String attrValue = null;	
	
		int r = (clr.getRed());
		int b = (clr.getBlue());
		int g = (clr.getGreen());
		int a = (clr.getAlpha());
	
		// Alpha is written too, so a translucent marker color keeps its transparency.
		attrValue = Util.setColor(r, g, b, a);
		
		setAttribute("color", attrValue);
	}

}
