/*
 * JavaBeans metadata for the toolbar class loaded by name. It gives 16- and 32-pixel color icons
 * and pulls in the bean info of that class's superclass as additional info.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class MapNotesToolBarBeanInfo extends SimpleBeanInfo
{

	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch (ClassNotFoundException classnotfoundexception)
		{
			// A missing class becomes NoClassDefFoundError, so class initialization fails when the
			// toolbar class cannot be found.
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	static Class toolBarClassCache;
	private static final Class toolBarClass = (toolBarClassCache == null ? toolBarClassCache = classForName("com.esri.mo.ui.mn.MapNotesToolBar") : toolBarClassCache);

	public Image getIcon(int i1)
	{
		switch (i1)
		{
		// 1 and 2 are BeanInfo.ICON_COLOR_16x16 and ICON_COLOR_32x32; the monochrome kinds get
		// null.
		case 1:
			return loadImage("/com/esri/mo/res/ico/mapnotes16c.gif");

		case 2:
			return loadImage("/com/esri/mo/res/ico/mapnotes32c.gif");
		}
		return null;
	}

	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(toolBarClass);
	}

	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			BeanInfo abeaninfo[] =
			{ Introspector.getBeanInfo(toolBarClass.getSuperclass())

			};
			return abeaninfo;
		}
		catch (IntrospectionException introspectionexception)
		{
			throw new Error(introspectionexception.toString());
		}
	}
}
