/*
 * Describes the MapNotesToolBar bean to introspection: the toolbar class is looked up once by name
 * and cached statically, the superclass's BeanInfo is added as extra info, and 16- and 32-pixel
 * color icons come from classpath resources.
 */
package com.esri.mo.ui.mapnotes;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/**
 BeanInfo for MapNotesToolBar.
 @see com.esri.mo.ui.mapnotes.MapNotesToolBar
 */

public class MapNotesToolBarBeanInfo extends SimpleBeanInfo {

	/**
	 * Static fields default to null before this initializer runs, so the toolbar class is loaded
	 * here and also stored in cachedClass.
	 */
	private static final Class beanClass = MapNotesToolBarBeanInfo.cachedClass == null
			? (MapNotesToolBarBeanInfo.cachedClass = loadClass("com.esri.mo.ui.mapnotes.MapNotesToolBar")) //$NON-NLS-1$
			: MapNotesToolBarBeanInfo.cachedClass;

	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo superClassInfo = Introspector.getBeanInfo(beanClass.getSuperclass());
			return new BeanInfo[]{superClassInfo};
		} 
		catch (IntrospectionException ex) {
			// getAdditionalBeanInfo cannot declare IntrospectionException, so it is rethrown as an
			// Error.
			throw new Error(ex.toString());
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}

	public Image getIcon(int iconKind) {
		switch(iconKind) {
		case BeanInfo.ICON_COLOR_16x16:
			return loadImage("/com/esri/mo/res/ico/mapnotes16c.gif"); //$NON-NLS-1$
		case BeanInfo.ICON_COLOR_32x32:
			return loadImage("/com/esri/mo/res/ico/mapnotes32c.gif"); //$NON-NLS-1$
		default:
			// Monochrome icon kinds get no image.
			return null;
		}
	}

	static Class cachedClass;
	
	static Class loadClass(String clsName) {
		try {
			return Class.forName(clsName);
		} catch (ClassNotFoundException clsNotFound) {
			throw new NoClassDefFoundError(clsNotFound.getMessage());
		}
	}
}
