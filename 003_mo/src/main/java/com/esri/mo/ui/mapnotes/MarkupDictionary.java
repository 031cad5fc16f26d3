/*
 * Returns a markup AXL dictionary with the LABEL tag also mapped to a label element class, which
 * is loaded by name and cached in a static field.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.axl.map.AXLDictionary;

import java.util.Properties;

class MarkupDictionary extends Properties
{

	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	public static Properties getDictionary()
	{
		AXLDictionary axldictionary;
		(axldictionary = AXLDictionary.createMarkupDictionary()).put("LABEL",
				labelClass == null ? (labelClass = classForName("com.esri.mo.ui.mn.LabelElement")) : labelClass);
		return axldictionary;
	}

	/**
	 * Private constructor, so the class is used only through getDictionary.
	 */
	private MarkupDictionary()
	{
	}

	static Class labelClass;
}
