/*
 * Reads service limits from an AXL CAPABILITIES node: the forbidden tag list and the
 * returngeometry value. Three public constants name geometry modes alongside them.
 */
package com.esri.mo.axl.map;

import com.sun.xml.tree.ElementNode;

import java.util.LinkedList;
import java.util.StringTokenizer;

/**
 * AXL &lt;CAPABILITIES /&gt;
 */
public class CapabilitiesElement extends ElementNode
{
	public static final String TagName = "CAPABILITIES";

	public static String DISABLEGEOMETRYXML = "xmlmode";
	public static String DISABLEGEOMETRYALL = "all";
	public static String DISABLEGEOMETRYNONE = "none";

	public CapabilitiesElement() { super(); }

	public String[] getForbiddenTags()
	{
	
		String s = this.getAttribute("forbidden");
		String[] res = null;
		
		// An empty attribute gives null rather than an empty array. Otherwise the comma list is
		// split, and StringTokenizer drops empty pieces, so "a,,b" yields two tags, with spaces
		// kept.
		if (false == Util.isEmptyAttribute(s))
		{
			StringTokenizer st = new StringTokenizer(s, ",");
			LinkedList ll = new LinkedList();
			while (st.hasMoreTokens())
			{
				String tmp = st.nextToken();
				ll.add(tmp);
			}
			
			res = new String[ll.size()];
			ll.toArray(res);
		}
		return res;
	}

	public String getDisableGeometry()
	{
		String res = this.getAttribute("returngeometry");
		// Empty values are reported as null, so callers only ever see a present mode.
		if (false == Util.isEmptyAttribute(res))
		{
			return res; 
		}
		return null;
	}
}
