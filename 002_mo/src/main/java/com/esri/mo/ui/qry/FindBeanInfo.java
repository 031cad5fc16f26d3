package com.esri.mo.ui.qry;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/**
 * <p>
 * Overview:
 *
 * FindBeanInfo is part of the JavaBean interface for the find component.
 *
 * </p>
 * <p>Class Inheritance Heirarchy:
 *
 * <pre>
 *   java.lang.Object
 *     +--java.beans.SimpleBeanInfo
 *         +--<b>com.esri.mo.ui.qry.FindBeanInfo</b>
 * </pre>
 *
 * </p>
 * <p>
 * FindBeanInfo is a public class that supplies the Bean descriptor for the
 * find component. It inherits from the java.beans.SimpleBeanInfo class.
 *
 * </p>
 * <p>
 * The SimpleBeanInfo class manages default descriptor markup information about
 * Java classes. FindBeanInfo supplies an image for the icon property when the
 * IDE displays a bean's icon. It also supplies the getAdditionalBeanInfo
 * method, which retrieves information about the base classes through the
 * Introspector.
 *
 * </p>
 */

public class FindBeanInfo extends SimpleBeanInfo {

	/**
	 * The bean class is resolved once, when this class initializes; a missing Find class surfaces
	 * as NoClassDefFoundError from classForName.
	 */
	private static final Class beanClass = (FindBeanInfo.cachedBeanClass == null ? (FindBeanInfo.cachedBeanClass = classForName("com.esri.mo.ui.qry.Find")) : FindBeanInfo.cachedBeanClass);
	static Class cachedBeanClass;

	/**
	 * Overides the inherited method to return addition bean info
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo[] bi = new BeanInfo[1];
			// Reports the superclass of Find so introspection also exposes inherited properties
			// and events.
			bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
			return bi;
		} catch (IntrospectionException ex) {
			// getAdditionalBeanInfo cannot declare IntrospectionException, so the failure is
			// rethrown unchecked and only its text is kept.
			throw new Error(ex.toString());
		}
	}

	/**
	 * Overides the inherited method to return the bean descriptor from the
	 * SimpleBeanInfo class
	 */
	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}

	/**
	 * Overides the inherited method to return the icon images
	 */
	public Image getIcon(int iconKind) {
		// Only the 16x16 and 32x32 colour icons exist; monochrome kinds get null, which tells the
		// IDE no icon is available.
		switch (iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			return loadImage("/com/esri/mo/res/ico/Find16c.gif");
		case BeanInfo.ICON_COLOR_32x32:
			return loadImage("/com/esri/mo/res/ico/Find32c.gif");
		default:
			return null;
		}
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException ex) {
			// Converts the checked exception into an Error so it can be thrown from a static field
			// initializer.
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

}
