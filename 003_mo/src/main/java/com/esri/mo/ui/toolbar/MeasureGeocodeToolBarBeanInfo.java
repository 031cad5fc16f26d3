/*
 * Supplies JavaBeans metadata for the toolbar class named in beanClass: its descriptor, its 16 and
 * 32 pixel color icons, and its superclass's bean info as additional info. Each new instance also
 * loads the toolbar button images into the public static icon fields, replacing any images an
 * earlier instance stored there.
 */
package com.esri.mo.ui.toolbar;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

public class MeasureGeocodeToolBarBeanInfo extends SimpleBeanInfo {
	/**
	 * Resolved when this class is initialized, and a missing class makes that initialization fail
	 * with NoClassDefFoundError.
	 */
	private static final Class beanClass = loadBeanClass("com.esri.mo.ui.tb.MeasureGeocodeToolBar");
	public static ImageIcon MAP_TIPS_ICON;
	public static ImageIcon LAYER_PROPERTY_ICON;
	public static ImageIcon CLEAR_MEASURE_TOTALS_ICON;
	public static ImageIcon MEASURE_BY_KILOMETERS_ICON;
	public static ImageIcon MEASURE_BY_METERS_ICON;
	public static ImageIcon MEASURE_BY_MILES_ICON;
	public static ImageIcon MEASURE_BY_FEET_ICON;
	public static ImageIcon MEASURE_ICON;
	public static ImageIcon LOCATE_ADDRESS_ICON;

	static Class loadBeanClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * SimpleBeanInfo.loadImage looks up each path as a resource of this class, and a leading slash
	 * makes the path start at the classpath root.
	 */
	private void loadIcons() {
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
	 * Only the two color kinds have images, so any other kind, such as a monochrome one, returns
	 * null.
	 */
	public Image getIcon(int iconKind) {
		Image image = null;
		if (iconKind == ICON_COLOR_16x16)
			image = loadImage("/com/esri/mo/res/ico/meas_geoc16c.gif");
		if (iconKind == ICON_COLOR_32x32)
			image = loadImage("/com/esri/mo/res/ico/meas_geoc32c.gif");
		return image;
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}

	/**
	 * Members the toolbar inherits are described by introspecting its superclass; a failure there
	 * is rethrown as an unchecked Error built from the exception text.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			return (new BeanInfo[] { Introspector.getBeanInfo(beanClass
					.getSuperclass()) });
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	public MeasureGeocodeToolBarBeanInfo() {
		loadIcons();
	}

}
