/*
 * Describes ZoomPanToolBar to bean tools. It resolves the bean class once, pulls in the
 * superclass's bean info and supplies 16- and 32-pixel toolbar icons. On construction it loads
 * twelve button icons into public static fields that other code can read.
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
 * Provides bean information for the ZoomPanToolBar component.
 */
public class ZoomPanToolBarBeanInfo extends SimpleBeanInfo {

	/**
	 * Static initializers run in source order, so cachedBeanClass (declared further down) is still
	 * null here; loadClass is therefore called, and its result is stored in both cachedBeanClass
	 * and beanClass.
	 */
	private static final Class beanClass = ZoomPanToolBarBeanInfo.cachedBeanClass == null ? (ZoomPanToolBarBeanInfo.cachedBeanClass = loadClass("com.esri.mo.ui.tb.ZoomPanToolBar")) : ZoomPanToolBarBeanInfo.cachedBeanClass;

	/**
	 * These static icons stay null until a ZoomPanToolBarBeanInfo is constructed; each new
	 * instance reloads all twelve and replaces the previous objects.
	 */
	public static ImageIcon ZOOM_IN_ICON;
	
	public static ImageIcon ZOOM_OUT_ICON;
	
	public static ImageIcon ZOOM_TO_SELECTED_LAYER_ICON;
	
	public static ImageIcon ZOOM_TO_FULL_EXTENT_ICON;
	
	public static ImageIcon GO_PREVIOUS_EXTENT_ICON;
	
	public static ImageIcon GO_NEXT_EXTENT_ICON;
	
	public static ImageIcon PAN_ICON;
	
	public static ImageIcon PAN_ONE_DIRECTION_ICON;	
	
	public static ImageIcon PAN_NORTH_ICON;
	
	public static ImageIcon PAN_SOUTH_ICON;
	
	public static ImageIcon PAN_EAST_ICON;
	
	public static ImageIcon PAN_WEST_ICON;
	
	public ZoomPanToolBarBeanInfo() {
		loadIcons();
	}

	/**
	 * Introspects the superclass of ZoomPanToolBar so that tools also see its inherited
	 * properties; an IntrospectionException is rethrown as an Error carrying only the exception's
	 * text.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		try { 		
				return new BeanInfo[]{Introspector.getBeanInfo(beanClass.getSuperclass())};
		}
		catch(IntrospectionException ex) {
				throw new Error(ex.toString());
		}
	}

	public BeanDescriptor getBeanDescriptor() {
		return new BeanDescriptor(beanClass);
	}

	/**
	 * Returns null for any kind other than the two color sizes, so monochrome requests get no
	 * icon.
	 */
	public Image getIcon(int kind){
		Image image = null;
		if(kind == BeanInfo.ICON_COLOR_16x16) {
			image = loadImage("/com/esri/mo/res/ico/zoom_bar16c.gif");
		} 
		if(kind == BeanInfo.ICON_COLOR_32x32) {
			image = loadImage("/com/esri/mo/res/ico/zoom_bar32c.gif");
		}
		return image;
	}

	private void loadIcons() {
		ZOOM_IN_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/zi.gif"));
		ZOOM_OUT_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/zo.gif"));
		ZOOM_TO_SELECTED_LAYER_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/zoomtheme.gif"));
		ZOOM_TO_FULL_EXTENT_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/zoomfull.gif"));
		GO_PREVIOUS_EXTENT_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/back2ex.gif"));
		GO_NEXT_EXTENT_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/forw2ex.gif"));
		PAN_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/pan.gif"));
		PAN_ONE_DIRECTION_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/directional.gif"));
		PAN_NORTH_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/pan_north.gif"));
		PAN_SOUTH_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/pan_south.gif"));
		PAN_EAST_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/pan_east.gif"));
		PAN_WEST_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/pan_west.gif"));		
	}
	
	static Class cachedBeanClass;

	/**
	 * Turns a missing class into a NoClassDefFoundError, so the failure surfaces during static
	 * initialization of this class.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
		}
	}

} /* class ZoomPanToolBarBeanInfo */
