package com.esri.mo.axl.map;

import com.esri.mo.map.draw.CalloutMarkerSymbol;

import java.awt.Color;

/**
 * An arcxml wrapper class for a CalloutMarkerSymbol, which adds the properties
 * boundarycolor, interval and backcolor to a text symbol.
 */
public class CalloutMarkerSymbolElement extends TextSymbolElement
{	
	public static final String TagName = "CALLOUTMARKERSYMBOL";


	/**
	 * The defaults come from CalloutMarkerSymbol, so symbol and element agree when the attribute
	 * is absent.
	 */
	public Color getBoundaryColor() { return Util.getColor(getAttribute("boundarycolor"), CalloutMarkerSymbol.DEFAULT_BOUNDARYCOLOR); }
	public void setBoundaryColor(Color color) { setAttribute("boundarycolor", Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));}

	/**
	 * Intervals outside 0 to 100 become 0.0: 150 gives 0.0, and 42.5 stays 42.5. Any exception
	 * while reading also gives 0.0.
	 */
	public double getInterval()
	{
		try
		{
			double dValue = Util.stringToDouble(getAttribute("interval"), 0.0);
			if ((dValue < 0.0) || (dValue > 100.0))
			{
				dValue = 0.0;
			}
			return dValue;
		} 
		catch (Exception e)
		{
        }
		// In case of an erroneous configuration:
		return 0.0;
	}
	
	/**
	 * Only whole numbers can be stored; 25 is written as "25".
	 */
	public void setInterval(int interval) { setAttribute("interval", new Integer(interval).toString()); }

	public Color getBackColor() { return Util.getColor(getAttribute("backcolor"), CalloutMarkerSymbol.DEFAULT_BACKCOLOR); }
	public void setBackColor(Color color) { setAttribute("backcolor", Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));}
	
}
