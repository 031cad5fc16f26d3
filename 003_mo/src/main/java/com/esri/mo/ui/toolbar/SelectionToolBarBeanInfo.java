/*
 * Supplies JavaBeans metadata for the selection toolbar class named in beanClass: a descriptor,
 * color icons at 16 and 32 pixels, and the bean info of that class's superclass as additional
 * info. Building an instance prints a notice and fills the twelve public static icon fields with
 * button images. A later instance overwrites the images an earlier one stored.
 */
package com.esri.mo.ui.toolbar;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

public class SelectionToolBarBeanInfo extends SimpleBeanInfo {
	/**
	 * The lookup runs during static initialization, so a missing toolbar class stops this class
	 * from loading at all, with NoClassDefFoundError.
	 */
	private static final Class beanClass = loadBeanClass("com.esri.mo.ui.tb.SelectionToolBar");
	public static ImageIcon ATTRIBUTES_ICON;
	public static ImageIcon BUFFER_ICON;
	public static ImageIcon SELECT_BY_POLYGON_ICON;
	public static ImageIcon SELECT_BY_POLYLINE_ICON;
	public static ImageIcon SELECT_BY_CIRCLE_ICON;
	public static ImageIcon SELECT_BY_RECTANGLE_ICON;
	public static ImageIcon CLEAR_SELECTION_ICON;
	public static ImageIcon SELECT_ICON;
	public static ImageIcon QUERY_ICON;
	public static ImageIcon SEARCH_ICON;
	public static ImageIcon FIND_ICON;
	public static ImageIcon IDENTIFY_ICON;

	static Class loadBeanClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	private void loadIcons() {
		// Printed to standard output on every construction, since the constructor always calls
		// this method.
		System.out.println("SelectionToolBarBeanInfo(): loading images....");
		// Each path is resolved by SimpleBeanInfo.loadImage as a resource relative to this class;
		// the leading slash anchors it at the classpath root.
		IDENTIFY_ICON = new ImageIcon(
				loadImage("/com/esri/mo/res/ico/tb/identify.gif"));
		FIND_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/find.gif"));
		SEARCH_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/search.gif"));
		QUERY_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/query.gif"));
		SELECT_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/select.gif"));
		CLEAR_SELECTION_ICON = new ImageIcon(
				loadImage("/com/esri/mo/res/ico/tb/clearhighlight.gif"));
		SELECT_BY_RECTANGLE_ICON = new ImageIcon(
				loadImage("/com/esri/mo/res/ico/tb/select_rect.gif"));
		SELECT_BY_CIRCLE_ICON = new ImageIcon(
				loadImage("/com/esri/mo/res/ico/tb/select_circle.gif"));
		SELECT_BY_POLYLINE_ICON = new ImageIcon(
				loadImage("/com/esri/mo/res/ico/tb/select_line.gif"));
		SELECT_BY_POLYGON_ICON = new ImageIcon(
				loadImage("/com/esri/mo/res/ico/tb/select_poly.gif"));
		BUFFER_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/buffer.gif"));
		ATTRIBUTES_ICON = new ImageIcon(
				loadImage("/com/esri/mo/res/ico/tb/attributes.gif"));
	}

	/**
	 * Returns null for any kind except the 16 and 32 pixel color ones.
	 */
	public Image getIcon(int iconKind) {
		Image image = null;
		if (iconKind == ICON_COLOR_16x16)
			image = loadImage("/com/esri/mo/res/ico/sel_bar16c.gif");
		if (iconKind == ICON_COLOR_32x32)
			image = loadImage("/com/esri/mo/res/ico/sel_bar32c.gif");
		return image;
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}

	/**
	 * Inherited properties and events come from introspecting the superclass, and an
	 * IntrospectionException is rethrown as an unchecked Error with its text.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			return (new BeanInfo[] { Introspector.getBeanInfo(beanClass
					.getSuperclass()) });
		} catch (IntrospectionException e) {
			throw new Error(e.toString());
		}
	}

	public SelectionToolBarBeanInfo() {
		loadIcons();
	}

}
