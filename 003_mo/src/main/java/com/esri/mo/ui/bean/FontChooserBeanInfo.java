/*
 * Describes the FontChooser bean to the JavaBeans introspector with eight explicit property
 * descriptors. It also merges in the superclass's bean info and loads color icons by resource
 * path. The bean class is resolved by name once and cached in a static field.
 */
package com.esri.mo.ui.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class FontChooserBeanInfo extends SimpleBeanInfo {

	static Class fontChooserClass;
	
	Class beanClass = fontChooserClass == null?
			fontChooserClass = loadClass("com.esri.mo.ui.bean.FontChooser")
					: fontChooserClass;;
	String colorIcon16Path = "/com/esri/mo/res/ico/FC16c.gif";
	String colorIcon32Path = "/com/esri/mo/res/ico/FC32c.gif";
	String monoIcon16Path;
	String monoIcon32Path;
	 
	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, so a missing FontChooser class
	 * surfaces as an Error when the beanClass field initializer runs.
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

	public FontChooserBeanInfo() {
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	public PropertyDescriptor[] getPropertyDescriptors(){
		try{
			PropertyDescriptor p1,p2,p3,p4,p5,p6,p7,p8;
			
			// A null accessor makes a property one-sided: six properties are read-only getters,
			// while defaultFont and defaultFontColor are write-only setters.
			p1 = new PropertyDescriptor("bold",beanClass,"isBold",null);
			p2 = new PropertyDescriptor("defaultFont",beanClass,null,"setDefaultFont");
			p3 = new PropertyDescriptor("defaultFontColor",beanClass,null,"setDefaultFontColor");
			p4 = new PropertyDescriptor("font",beanClass,"getFont",null);
			p5 = new PropertyDescriptor("fontColor",beanClass,"getFontColor",null);
			p6 = new PropertyDescriptor("fontName",beanClass,"getFontName",null);
			p7 = new PropertyDescriptor("fontSize",beanClass,"getFontSize",null);
			p8 = new PropertyDescriptor("italic",beanClass,"isItalic",null);
			return new PropertyDescriptor[]{p1,p2,p3,p4,p5,p6,p7,p8};
		}catch(IntrospectionException ie){
			ie.printStackTrace();
		}
		// Returning null after an introspection failure tells the Introspector to fall back to
		// reflection.
		return null;
	}
	
	public BeanInfo[] getAdditionalBeanInfo(){
		//Inherit the superclass's BeanInfo for all the properties.
		try{
			// Adds the superclass's bean info so its properties appear alongside the eight listed
			// here.
			return new BeanInfo[]{Introspector.getBeanInfo(beanClass.getSuperclass())};
		}catch(java.beans.IntrospectionException ex){ex.printStackTrace();}
		return null;
	}

	public Image getIcon(int iconKind) {
	    switch (iconKind) {
	    case ICON_MONO_16x16:
	    	// The mono paths are never set, so those kinds return null, as does any unknown icon
	    	// kind.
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
