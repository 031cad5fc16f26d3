package com.esri.mo.ui.dlg;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/**
 * <p>This class allows the MapTips component to be initialized by a builder
 * by loading user-friendly icons for the component.
 */

public class MapTipsUIBeanInfo extends SimpleBeanInfo
{

	/**
	 * Resolved by name when this class initializes. If MapTipsUI is missing, class initialization
	 * fails.
	 */
	private final static Class mapTipsUIClass = loadClass(("com.esri.mo.ui.dlg.MapTipsUI"));

	//load the MapTips class
	static Class loadClass(String _a)
	{
		String errorMessage;
		try
		{
			return Class.forName(_a);
		}
		catch (ClassNotFoundException ex)
		{
			errorMessage = ex.getMessage();
		}
		// Only reached when the lookup failed; it turns the checked exception into a linkage
		// error.
		throw new NoClassDefFoundError(errorMessage);
	}

	//these icons will be loaded by the builder tool.
	public Image getIcon(int _iconType)
	{
		switch (_iconType)
		{
			case BeanInfo.ICON_COLOR_16x16:
				return loadImage("/com/esri/mo/res/ico/tb/maptips.gif");

			case BeanInfo.ICON_COLOR_32x32:
				return loadImage("/com/esri/mo/res/ico/tb/maptips32.gif");

		}
		// Mono and other icon types get null, which means no icon for that type.
		return null;
	}

	/**
	 * Gets an overall description of the bean.
	 * @return A description of the bean.
	 */
	public BeanDescriptor getBeanDescriptor()
	{
		return new BeanDescriptor(mapTipsUIClass);
	}

	public BeanInfo[] getAdditionalBeanInfo()
	{
		try
		{
			BeanInfo[] biArray = new BeanInfo[1];
			// Adds the superclass's bean info so builders also show inherited properties. An
			// introspection failure is rethrown as an Error.
			biArray[0] = Introspector.getBeanInfo(mapTipsUIClass.getSuperclass());
			return biArray;
		}
		catch (IntrospectionException ex)
		{
			throw new Error(ex.toString());
		}
	}

}
