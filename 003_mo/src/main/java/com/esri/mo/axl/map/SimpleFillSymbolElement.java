package com.esri.mo.axl.map;

import com.esri.mo.map.draw.SimpleFillSymbol;

import java.awt.Color;

/**
 * An AXL node representation of WDX SIMPLEFILLSYMBOL
 */

public class SimpleFillSymbolElement extends SymbolElement
{
	public static final String TagName = "SIMPLEFILLSYMBOL";
	
	/**
	 * Method to return the value of the public boolean SIMPLEFILLSYMBOL instance var.
	 * 
	 * @return
	 *		The boundary is stored in the "boundary" attribute.
	 *		Returns false if the attribute is missing or cannot be read.
	 */
	public boolean getBoundary()
	{		
		try {		
			// new Boolean(String) is true only for "true" in any case, so a missing attribute or
			// any other text yields false.
			return (new Boolean(getAttribute("boundary"))).booleanValue();
		}
		catch (Exception ex) {
			return false;
		}
	}
	
	public void setBoundary(boolean inv)
	{
		String attrValue = null;		
		attrValue = (new Boolean(inv)).toString();
		
		setAttribute("boundary", attrValue);
	}
	
	/**
	 * Method to return the value of the public double SIMPLEFILLSYMBOL instance var.
	 * 
	 * @return
	 * 		Interval is stored in the "interval" attribute of the "SIMPLEFILLSYMBOL" element. 
	 * 		Default Interval is "6". 
	 * 		Valid Values range from 3 to 100.
	 */
	public double getInterval()
	{
		try
		{			
			double the_const = 6.0 ;
			double inv = Util.stringToDouble(getAttribute("interval"), the_const);

			// Values outside 3 to 100 are replaced by the default 6, so an interval of 2 or 150
			// reads back as 6.
			if (inv < 3.0 || inv > 100.0)
				inv = the_const;

			return inv;
		}
		catch (Exception ex) {
			return 6.0;
		}
	}
	
	/**
	 * The value is stored unchecked, so an out-of-range interval is written but getInterval
	 * reports 6 for it.
	 */
	public void setInterval(int inv)
	{
		String attrValue = null;		
		attrValue = (new Integer(inv)).toString();
		
		setAttribute("interval", attrValue);
	}
	
	/**
	 * Method to return the value of the public String SIMPLEFILLSYMBOL instance var.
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
	 * Method to return the value of the public Color instance var.
	 * 
	 * @return
	 * 		The color is stored in the "color" attribute. 
	 *		Color contains the fill color of the symbol. 
	 *		The default color is SimpleFillSymbol.DEFAULT_SYMBOLCOLOR.
	 */
	public Color getColor()
	{		
		String clrValue = getAttribute("color");
		// An unreadable or missing color falls back to the symbol's default fill color.
		Color the_clr = SimpleFillSymbol.DEFAULT_SYMBOLCOLOR;		
		return Util.getColor(clrValue, the_clr);
	}
	
	
	public void setColor(Color clr)
	{
		String attrValue = null;	
	
		// The alpha channel is written along with red, green and blue, so transparency survives a
		// set and get.
		int r = (clr.getRed());
		int b = (clr.getBlue());
		int g = (clr.getGreen());
		int a = (clr.getAlpha());	
		
		attrValue = Util.setColor(r, g, b, a);
				
		setAttribute("color", attrValue);		
	}
}
