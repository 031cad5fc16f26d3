package com.esri.mo.axl.map;

import com.esri.mo.map.draw.CalloutMarkerSymbol;

import java.awt.Color;

/**
 * AXL &lt;CALLOUTMARKERSYMBOL /&gt;
 */
public class CalloutMarkerSymbolElement extends TextSymbolElement 
{
	public static final String TagName = "CALLOUTMARKERSYMBOL";

	public CalloutMarkerSymbolElement() { super(); }

	/**
	 * Set the backcolor of the marker.
	 * @param c the color.
	 */
	public void setBackColor(Color c)
	{
		setAttribute("backcolor", Util.setColor(c.getRed(),c.getGreen(), c.getBlue(), c.getAlpha()));
	}
	/**
	 * Get the backcolor of the marker.
	 * @return the color.
	 */	
	public Color getBackColor()
	{
		return Util.getColor(getAttribute("backcolor"), CalloutMarkerSymbol.DEFAULT_BACKCOLOR);
	}

	/**
	 * Set an interval value for cloning from the CalloutMarkerSymbol
	 * @param i The interval value.
	 */
	public void setInterval(int i)
	{
		// Stored as an integer, while getInterval parses it as a double.
		setAttribute("interval", new Integer(i).toString());
	}
	
	/**
	 * Get the interval value of the CalloutMarkerSymbol instance.
	 * @return The interval value, or 0 if it is missing or outside 0..100.
	 */
	public double getInterval()
	{
		// A missing, unparsable or out-of-range value yields 0; for example 150 reads back as 0,
		// while 100 is kept.
		double res = 0;
		try 
		{ 
			String s = this.getAttribute("interval");				
			res = Util.stringToDouble(s, 0);
			if (res < 0 || res > 100) 
			{
				return 0;
			}
		}
		catch (Exception e) 
		{
			res = 0;
		}
		return res;
	}
	
	/**
	 * Set the boundary color of the marker.
	 * @param c the color.
	 */
	public void setBoundaryColor(Color c)
	{
		setAttribute("boundarycolor", 
			Util.setColor(c.getRed(), c.getGreen(), c.getBlue(),c.getAlpha()));
	}
	
	/**
	 * Get the boundary color of the marker.
	 * @return the color.
	 */			
	public Color getBoundaryColor()
	{
		return Util.getColor(getAttribute("boundarycolor"), CalloutMarkerSymbol.DEFAULT_BOUNDARYCOLOR);
	}
	
}
