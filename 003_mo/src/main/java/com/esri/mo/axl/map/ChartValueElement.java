/*
 * Wraps a CHARTVALUE element that holds a color, a lookup field and the numbers value, lower and
 * upper. Each number is written with Double.toString and parsed back with new Double, so
 * setUpper(2.5) stores "2.5" and getUpper returns 2.5.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * An arcxml wrapper class for ChartValue
 */
public class ChartValueElement extends ElementNode
{
	public static final String TagName = "CHARTVALUE";

	
	/**
	 * Black is the fallback handed to Util.getColor when the color attribute gives nothing usable.
	 */
	public Color getColor() { return Util.getColor(getAttribute("color"), Color.black); }
	public void setColor(Color color) { setAttribute("color", Util.setColor(color.getRed(), color.getGreen(), color.getBlue(), color.getAlpha()));}
  
	public double getUpper() 
	{
		try
		{
			// A missing or non-numeric attribute makes the Double constructor throw, and the catch
			// turns that into -1.0, so a stored -1.0 reads back the same as a failure.
			return (new Double(getAttribute("upper"))).doubleValue();
		} 
        catch(Exception ex)
        { 
			return -1.0;		            
        }
	}
	public void setUpper(double upper) { setAttribute("upper", (new Double(upper)).toString()); }
  


	public double getLower()
	{
		try
		{
			return (new Double(getAttribute("lower"))).doubleValue();						
        } 
        catch(Exception ex)
        {
			return -1.0;					
        }
	}
	public void setLower(double lower) { setAttribute("lower", (new Double(lower)).toString()); }
	
	
	public double getValue()
	{
		try
		{
			return (new Double(getAttribute("value"))).doubleValue();			                
		} 
        catch(Exception ex)
        { 
			return -1.0; 
        }
	}
	public void setValue(double value) { setAttribute("value", (new Double(value)).toString()); }

	
	public String getLookUpField()
	{
		try
		{
			// If getAttribute throws, the catch returns an empty string.
			return getAttribute("lookupfield");
        } 
        catch(Exception ex){ return ""; }
	}
	public void setLookUpField(String lookUpField)
	{
		setAttribute("lookupfield", lookUpField);
	}

}
