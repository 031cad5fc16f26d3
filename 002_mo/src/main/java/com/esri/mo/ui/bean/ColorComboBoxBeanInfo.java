/*
 * Supplies JavaBeans introspection data for the ColorComboBox class. It exposes a single color
 * property, read and written through getColor and setColor, and color icons loaded from resource
 * paths. It also chains in the superclass's BeanInfo as additional info. The target class is
 * looked up by name once and cached in a static field that all instances share.
 */
package com.esri.mo.ui.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ColorComboBoxBeanInfo extends SimpleBeanInfo {
	/**
	 * The class is looked up on first construction and reused from the static cache after that. If
	 * the class is missing, classForName raises NoClassDefFoundError while the object is being
	 * built.
	 */
	Class beanClass = colorComboBoxClassRef == null ? (colorComboBoxClassRef = classForName("com.esri.mo.ui.bean.ColorComboBox")) : colorComboBoxClassRef;
	String icon16Path = "/com/esri/mo/res/ico/ccombo16c.gif";
	String icon32Path = "/com/esri/mo/res/ico/ccombo32c.gif";
	/**
	 * Neither monochrome path is ever set, so getIcon returns null for both mono icon types.
	 */
	String monoIcon16Path;
	String monoIcon32Path;
	static Class colorComboBoxClassRef;

	public ColorComboBoxBeanInfo() {
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			PropertyDescriptor color = new PropertyDescriptor("color", beanClass,"getColor", "setColor");
			PropertyDescriptor pds[] = { color };
			return pds;
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		return null;
	}

	public Image getIcon(int iconType) {
		switch (iconType) {
		case BeanInfo.ICON_COLOR_16x16:
			return icon16Path != null ? loadImage(icon16Path) : null;
		case BeanInfo.ICON_COLOR_32x32:
			return icon32Path != null ? loadImage(icon32Path) : null;
		case BeanInfo.ICON_MONO_16x16:
			return monoIcon16Path != null ? loadImage(monoIcon16Path) : null;
		case BeanInfo.ICON_MONO_32x32:
			return monoIcon32Path != null ? loadImage(monoIcon32Path) : null;
		default:
			return null;
		}
	}

	public BeanInfo[] getAdditionalBeanInfo() {
		try {
			BeanInfo beanInfo[] = { Introspector.getBeanInfo(beanClass.getSuperclass()) };
			return beanInfo;
		} catch (IntrospectionException e) {
			e.printStackTrace();
		}
		return null;
	}

	private void initialize() throws Exception {
	}

	static Class classForName(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
