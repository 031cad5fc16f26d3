/*
 * Supplies JavaBeans introspection data for the measure-and-geocode toolbar: a bean descriptor for
 * that class, the superclass's BeanInfo as additional info so inherited properties are included,
 * and 16- and 32-pixel color icons. Building an instance also loads the toolbar's button images
 * into public static fields, overwriting them each time.
 */
package com.esri.mo.ui.tb;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

/**
 * MeasureGeocodeToolBarBeanInfo provides bean information for <code>MeasureGeocodeToolBar</code>.
 *
 */

public class MeasureGeocodeToolBarBeanInfo extends SimpleBeanInfo {
	/**
	 * Initialized during class loading while beanClassCache is still null, so loadClass resolves
	 * the toolbar class and caches it. A missing class surfaces as NoClassDefFoundError.
	 */
	private static final Class beanClass = MeasureGeocodeToolBarBeanInfo.beanClassCache != null? MeasureGeocodeToolBarBeanInfo.beanClassCache : (beanClassCache = loadClass("com.esri.mo.ui.tb.MeasureGeocodeToolBar"));
	/** Toolbar buttons icon */	
	public static ImageIcon LOCATE_ADDRESS_ICON;     
	/** Toolbar buttons icon */	
	public static ImageIcon MAP_TIPS_ICON;  
	/** Toolbar buttons icon */	
	public static ImageIcon MEASURE_ICON;  
	/** Toolbar buttons icon */	
	public static ImageIcon MEASURE_BY_FEET_ICON;  
	/** Toolbar buttons icon */	
	public static ImageIcon MEASURE_BY_MILES_ICON; 
	/** Toolbar buttons icon */	
	public static ImageIcon MEASURE_BY_METERS_ICON; 
	/** Toolbar buttons icon */	
	public static ImageIcon MEASURE_BY_KILOMETERS_ICON; 
	/** Toolbar buttons icon */	
	public static ImageIcon CLEAR_MEASURE_TOTALS_ICON; 
	/** Toolbar buttons icon */	
	public static ImageIcon LAYER_PROPERTY_ICON;  

	static Class beanClassCache;

	/**
	 * Load resources.
	 */
	public MeasureGeocodeToolBarBeanInfo() 
	{
		super();
		loadIcons();
	}

	/**
	 * @see java.beans.BeanInfo#getAdditionalBeanInfo()
	 */
	public BeanInfo[] getAdditionalBeanInfo() 
	{
		try {
			BeanInfo[] retval = new BeanInfo[1];
			// If introspecting the superclass fails, the exception is rethrown as an Error that
			// carries its text.
			retval[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return retval;
		} catch (IntrospectionException ex) {
			throw new Error(ex.toString());
		}
	}

	/**
	 * @see java.beans.BeanInfo#getBeanDescriptor()
	 */
	public BeanDescriptor getBeanDescriptor() 
	{
		return new BeanDescriptor(beanClass);
	}

	/**
	 * @see java.beans.BeanInfo#getIcon(int)
	 */
	public Image getIcon(int iconKind) 
	{
		Image retval = null;      
		// Only the two color kinds produce an image; monochrome requests return null.
		if (iconKind == BeanInfo.ICON_COLOR_16x16) retval = loadImage("/com/esri/mo/res/ico/meas_geoc16c.gif");
		if (iconKind == BeanInfo.ICON_COLOR_32x32) retval = loadImage("/com/esri/mo/res/ico/meas_geoc32c.gif");
		return retval;
	}

	/**
	 * Load icons.
	 */
	private void loadIcons() 
	{                
		// SimpleBeanInfo.loadImage looks up paths that start with a slash from the resource root.
		// The static fields stay null until an instance has been constructed.
		LOCATE_ADDRESS_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/geocode.gif"));          
		MAP_TIPS_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/maptips.gif"));  
		MEASURE_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/meas.gif"));   
		MEASURE_BY_FEET_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/meas_feet.gif"));   
		MEASURE_BY_MILES_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/meas_mi.gif"));
		MEASURE_BY_METERS_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/meas_m.gif"));
		MEASURE_BY_KILOMETERS_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/meas_km.gif"));
		CLEAR_MEASURE_TOTALS_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/clearhighlight.gif"));
		LAYER_PROPERTY_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/properties.gif"));
	}
	
	/**
	 * Same helper as in the toolbar class: resolves a class by name and converts
	 * ClassNotFoundException into NoClassDefFoundError.
	 */
	static Class loadClass(String className) { try { 
		return Class.forName(className);
	} catch (java.lang.ClassNotFoundException e) { 
		throw new java.lang.NoClassDefFoundError(e.getMessage());
	} }
}
