/*
 * Holds one chart entry as attributes of an AXL CHARTVALUE node. ChartSymbolElement.getChartValue
 * reads these getters to build ChartValue objects.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.awt.Color;

/**
 * &lt;CHARTVALUE&gt;
 */
public class ChartValueElement extends ElementNode
{
	public static final String TagName = "CHARTVALUE";

	public ChartValueElement() { super(); }

	public void setLookUpField(String lf)
	{
		setAttribute("lookupfield", lf);
	}
	
	public String getLookUpField()
	{
		try
		{
			// Any exception while reading the attribute is turned into an empty string.
			return getAttribute("lookupfield");
		}
		catch (Exception ex)
		{
			return "";
		}
	}
	
	public void setValue(double v)
	{
		setAttribute("value",  new Double(v).toString()); 
	}
	
	public double getValue()
	{
		// A missing or non-numeric value ends in a caught exception and the result -1. lower and
		// upper follow the same rule, so -1 also marks an absent number.
		try
		{
			String val =  getAttribute("value");
			return new Double(val).doubleValue();
		}
		catch (Exception ex)
		{
			return -1;
		}
	}
	
	public void setLower(double l)
	{
		setAttribute("lower", new Double(l).toString());
	}
	
	public double getLower()
	{
		try
		{
			String lower = getAttribute("lower");
			return new Double(lower).doubleValue();
		}
		catch (Exception ex)
		{
			return -1;
		}
	}
	
	public void setUpper(double u)
	{
		setAttribute("upper", new Double(u).toString());
	}
	
	public double getUpper()
	{
		try
		{
			String upper =  getAttribute("upper");
			return new Double(upper).doubleValue();
		}
		catch (Exception ex)
		{
			return -1;
		}
	}
	
	public void setColor(Color c)
	{
		this.setAttribute("color", Util.setColor(c.getRed(), c.getGreen(), c.getBlue(),	c.getAlpha()));
	}

	public Color getColor()
	{
		// Black is passed to Util.getColor as the fallback color.
		return Util.getColor(getAttribute("color"), Color.black);
	}
}
