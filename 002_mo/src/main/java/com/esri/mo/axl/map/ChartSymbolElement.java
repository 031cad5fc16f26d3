/*
 * Wraps an AXL CHARTSYMBOL node. Chart mode, sizes and value bounds are stored as string
 * attributes. CHARTVALUE children are appended and later copied into ChartValue objects.
 */
package com.esri.mo.axl.map;

import com.esri.mo.map.draw.ChartValue;
import com.sun.xml.tree.ElementNode;

import java.util.Vector;

/**
 * &lt;CHARTSYMBOL&gt;
 */
public class ChartSymbolElement extends TextSymbolElement
{
	public static final String TagName = "CHARTSYMBOL";

	public ChartSymbolElement() { super(); }

	/**
	 * @param m 1 for a bar chart, anything else for a pie chart
	 */
	public void setMode(int m)
	{
		// Any mode other than 1, such as 0 or 2, is written as pie.
		if(m == 1)
			setAttribute("mode", "bar");
		else
			setAttribute("mode", "pie");
	}
	
	/**
	 * @return 1 for a bar chart, 0 for a pie chart
	 */
	public int getMode()
	{
		String mode = getAttribute("mode");
		// Matching ignores case, so BAR or Bar both give 1; a missing attribute gives 0, the pie
		// mode.
		if(mode != null && mode.equalsIgnoreCase("bar"))
			return 1;
		else
			return 0;
	}
	
	public void setSize(int s)
	{
		setAttribute("size", new Integer(s).toString());
	}
	
	public int getSize()
	{
		String size = getAttribute("size");
		// A missing or non-numeric size makes the Integer constructor throw, which is turned into
		// -1. The min and max size getters use the same fallback.
		try
		{
			return new Integer(size).intValue();
		}
		catch (Exception ex)
		{
			return -1;
		}
	}
	
	public void setMinSize(int s)
	{
		setAttribute("minsize", new Integer(s).toString());
	}
	
	public int getMinSize()
	{
		String minSize = getAttribute("minsize");
		try
		{
			return new Integer(minSize).intValue();
		}
		catch (Exception ex)
		{
			return -1;
		}
	}	

	public void setMaxSize(int s)
	{
		setAttribute("maxsize", new Integer(s).toString());
	}
	
	public int getMaxSize()
	{
		String maxSize = getAttribute("maxsize");
		try
		{
			return new Integer(maxSize).intValue();
		}
		catch (Exception ex)
		{
			return -1;
		}
	}
	
	public void setMinValue(double s)
	{
		setAttribute("minvalue", new Double(s).toString());
	}
	
	public double getMinValue()
	{
		String min = getAttribute("minvalue");
		try
		{
			// A missing value and a stored -1 both read back as -1, so the two cannot be told
			// apart; getMaxValue behaves the same way.
			return new Double(min).doubleValue();
		}
		catch (Exception ex)
		{
			return -1;
		}
	}
	
	public void setMaxValue(double s)
	{
		setAttribute("maxvalue", new Double(s).toString());
	}
	
	public double getMaxValue()
	{
		String max = getAttribute("maxvalue");
		try
		{
			return new Double(max).doubleValue();
		}
		catch (Exception ex)
		{
			return -1;
		}
	}	
	public void addChartValue(ChartValueElement ele)
	{
		Util.appendChild(this, ele);
	}
	
	public Vector getChartValue()
	{
		ElementNode[] nl = Util.getChildNodes(this);
		Vector v = new Vector();
		for (int i = 0; i < nl.length; i++)
		{
			// Children are picked by type, not by tag name. Each one's lookup field, value, bounds
			// and color are copied into a new ChartValue, keeping document order. A child with
			// unreadable numbers contributes -1 for them.
			if (nl[i] instanceof ChartValueElement)
			{
				ChartValueElement el = (ChartValueElement) nl[i];
				ChartValue cv = new ChartValue();
				cv.setLookUpField(el.getLookUpField());
				cv.setValue(el.getValue());
				cv.setLower(el.getLower());
				cv.setUpper(el.getUpper());
				cv.setColor(el.getColor());
				v.addElement(cv);
			}
		}
		return v;
	}
	
}
