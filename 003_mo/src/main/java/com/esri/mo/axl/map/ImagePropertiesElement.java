package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * A LayerElement or FeatureLayerElement object's applicable image properties 
 * include the transparency and transparency color of a rendered image of the layer.
 *
 */
public class ImagePropertiesElement extends ElementNode
{
    public static final String TagName = "IMAGEPROPERTIES";

	/**
	 * getTransparency
	 * 
	 * Get the value of transparency.
	 * @return Returns the current image properties transparency.  
	 * @see #setTransparency
	 */
	public double getTransparency() 
	{
		// Fallback of 1.0, used when the attribute is missing, cannot be parsed, or falls outside
		// 0.0 to 1.0.
		double transparency = 1.0;        
		try
		{
			double temp = Util.stringToDouble(getAttribute("transparency"),transparency);
			// Out-of-range values are not clamped but replaced by the fallback, so "1.5" and
			// "-0.2" both yield 1.0.
			if((temp >= 0.0d) && (temp <= 1.0d))
				transparency = temp;
		}
		catch (Exception e)
		{
			transparency =  1.0d;
		}
		return transparency;
	}

	/**
	 * setTransparency
	 * 
	 * Set the value of transparency.
	 * @param transparency double value for the image properties transparency (optional).
	 * @see #getTransparency
	 */
	public void setTransparency(double transparency) 
	{       
		setAttribute("transparency", Util.doubleToString(transparency));     
	}

	/**
	 * getTransColor
	 * 
	 * Get the value of transparency color.
	 * @return Returns the current image properties transparency color. 
	 * @see #setTransColor
	 */
	public Color getTransColor() 
	{        
		String tmp = getAttribute("transcolor");
		// An empty or absent transcolor gives null, so callers must handle null; black is only the
		// fallback handed to Util.getColor.
		if (Util.isEmptyAttribute(tmp)) return null;
		return Util.getColor(tmp, Color.black);
	}

	/**
	 * setTransColor
	 * 
	 * Set the value of transparency color.
	 * @param transcolor Color object for the image properties transparency color.
	 * @see #getTransColor
	 */
	public void setTransColor(Color transcolor) 
	{                
		// Alpha is written along with red, green and blue. A null transcolor throws
		// NullPointerException.
		setAttribute("transcolor", Util.setColor(transcolor.getRed(), transcolor.getGreen(), transcolor.getBlue(), transcolor.getAlpha()));
	}

}
