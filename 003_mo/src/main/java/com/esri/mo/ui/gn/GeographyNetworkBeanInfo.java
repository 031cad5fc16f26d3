/*
 * Describes GeographyNetwork to the JavaBeans Introspector. The class object is resolved once
 * during static initialization. It then drives both the portal descriptor and the lookup of the
 * superclass's bean information, so inherited properties are merged in. Labels come from the
 * resource bundle and the icons from the classpath.
 */
package com.esri.mo.ui.gn;

import com.esri.mo.util.Resource;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * GeographyNetworkBeanInfo provides information on the GeographyNetwork bean: its portal property,
 * the bean information of its superclass and its icons.
 */
public class GeographyNetworkBeanInfo extends SimpleBeanInfo
{
	/**
	 * Runs before networkClass is assigned, so it finds null, loads the class by name and caches
	 * it in networkClass as well.
	 */
	private final static Class beanClass = (GeographyNetworkBeanInfo.networkClass == null) ? (GeographyNetworkBeanInfo.networkClass = loadClassByName("com.esri.mo.ui.gn.GeographyNetwork")) : GeographyNetworkBeanInfo.networkClass;
		

	static  Class networkClass;

	/**
	 * A missing class becomes a NoClassDefFoundError, which fails class initialization instead of
	 * returning null.
	 */
	static Class loadClassByName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError(e.getMessage());
			throw noClassDefFoundError;
		}
	}

	public Image getIcon(int iconKind) {
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			return loadImage("/com/esri/mo/res/ico/gn16c.gif");
		case BeanInfo.ICON_COLOR_32x32:
			return loadImage("/com/esri/mo/res/ico/gn32c.gif");
		default:
			break;
		}
		// Monochrome icon kinds have no image, so they return null.
		return null;
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor portalProperty = new PropertyDescriptor("portal", beanClass, "getPortal", "setPortal");
			portalProperty.setDisplayName(Resource.getBundleText("Portal"));
			portalProperty.setShortDescription(Resource.getBundleText("URLGNPortal"));
			return new PropertyDescriptor[]{portalProperty};
		} catch (IntrospectionException ex) {
			ex.printStackTrace();
		}
		// Returning null makes the Introspector fall back to automatic analysis for this class's
		// properties.
		return null;
	}

	public BeanInfo[] getAdditionalBeanInfo() {
		Class superClass = beanClass.getSuperclass();
		BeanInfo superBeanInfo;
		try {
			superBeanInfo = Introspector.getBeanInfo(superClass);
			return new BeanInfo[]{superBeanInfo};
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		return null;
	}
}
