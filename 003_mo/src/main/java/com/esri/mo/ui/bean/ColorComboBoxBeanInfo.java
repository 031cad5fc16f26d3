/*
 * Describes the ColorComboBox bean to the JavaBeans introspector. It exposes one read-write color
 * property, merges in the superclass's bean info for everything else, and supplies color icons by
 * resource path. The bean class is resolved by name on first construction and cached in a static
 * field that later instances reuse.
 */
package com.esri.mo.ui.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class ColorComboBoxBeanInfo extends SimpleBeanInfo {

	static Class colorComboBoxClass;
	
	Class beanClass = colorComboBoxClass == null?
			colorComboBoxClass = loadClass("com.esri.mo.ui.bean.ColorComboBox")
					: colorComboBoxClass;;
	String colorIcon16Path = "/com/esri/mo/res/ico/ccombo16c.gif";
	String colorIcon32Path = "/com/esri/mo/res/ico/ccombo32c.gif";
	String monoIcon16Path;
	String monoIcon32Path;
	 
	/**
	 * A missing class becomes NoClassDefFoundError, an Error, so construction of this bean info
	 * fails outright instead of being caught.
	 */
	static Class loadClass(String name){
	    try {
	        return Class.forName(name);
	    }catch (ClassNotFoundException ex) {
	        throw new NoClassDefFoundError(ex.getMessage());
	    }
	}

	private void initialize() throws Exception {
	}

	public ColorComboBoxBeanInfo() {
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public PropertyDescriptor[] getPropertyDescriptors(){
		try{
			PropertyDescriptor p1 = new PropertyDescriptor("color",beanClass,"getColor","setColor");
			return new PropertyDescriptor[]{p1};
		}catch(IntrospectionException ie){
			ie.printStackTrace();
		}
		// Returning null after an introspection failure lets the Introspector fall back to
		// reflection over the bean class.
		return null;
	}
	
	public BeanInfo[] getAdditionalBeanInfo(){
		//Inherit the superclass's BeanInfo for all the properties.
		try{
			BeanInfo[] parentBeanInfo = new BeanInfo[]{Introspector.getBeanInfo(beanClass.getSuperclass())};
			return parentBeanInfo;
		}catch(java.beans.IntrospectionException ex){ex.printStackTrace();}
		return null;
	}

	public Image getIcon(int iconKind) {
	    switch (iconKind) {
	    case ICON_MONO_16x16:
	    	// Both mono paths stay null, so the mono kinds return null, and any unrecognised kind
	    	// falls through to null as well.
	    	return (monoIcon16Path != null) ? loadImage(monoIcon16Path) : null;
	    case ICON_MONO_32x32:
	    	return (monoIcon32Path != null) ? loadImage(monoIcon32Path) : null;
	    case ICON_COLOR_16x16:
	    	return (colorIcon16Path != null) ? loadImage(colorIcon16Path) : null;
	    case ICON_COLOR_32x32:
	    	return (colorIcon32Path != null) ? loadImage(colorIcon32Path) : null;
	    }
	    return null;
	}
	
	
}
