/*
 * Describes SelectionToolBar to JavaBeans tools. The bean descriptor is built from the toolbar
 * class, and the additional bean info comes from introspecting its superclass. getIcon supplies
 * the 16x16 and 32x32 color icons. Each construction loads the twelve action icons into public
 * static fields, replacing whatever those fields held before.
 */
package com.esri.mo.ui.tb;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

public class SelectionToolBarBeanInfo extends SimpleBeanInfo
{
    /**
     * Resolved by name once, when this class is initialised, and the Class is cached in
     * toolBarClassCache.
     */
    private static final Class beanClass =
			  SelectionToolBarBeanInfo.toolBarClassCache == null ? (SelectionToolBarBeanInfo.toolBarClassCache = classForName("com.esri.mo.ui.tb.SelectionToolBar")) : SelectionToolBarBeanInfo.toolBarClassCache;
    /** icons - will be loaded in constructor **/
    public static ImageIcon IDENTIFY_ICON;
    public static ImageIcon FIND_ICON;
    public static ImageIcon SEARCH_ICON;
    public static ImageIcon QUERY_ICON;
    public static ImageIcon SELECT_ICON;
    public static ImageIcon CLEAR_SELECTION_ICON;
    public static ImageIcon SELECT_BY_RECTANGLE_ICON;
    public static ImageIcon SELECT_BY_CIRCLE_ICON;
    public static ImageIcon SELECT_BY_POLYLINE_ICON;
    public static ImageIcon SELECT_BY_POLYGON_ICON;
    public static ImageIcon BUFFER_ICON;
    public static ImageIcon ATTRIBUTES_ICON;

    public SelectionToolBarBeanInfo()
    {
        // The icons are reloaded and the static fields replaced every time an instance is built.
        loadIcons();
    }

    /***
     * Get the additional bean info
     */
    public BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {
            // Adds the superclass's bean info so its features appear with this bean's; an
            // introspection failure becomes an unchecked Error.
            return new BeanInfo[] {Introspector.getBeanInfo(beanClass.getSuperclass())};
        }
        catch (IntrospectionException ex)
        {
            throw new Error(ex.toString());
        }
    }
    /***
     * Simple BeanDescriptor
     */
    public BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(beanClass);
    }
    /***
     * Get the icon of this bean.
     * @param iconType type of icon
     */
    public Image getIcon(int iconType)
    {
        Image image = null;
        // Only the two color sizes are supplied; any other icon type returns null.
        if (iconType == BeanInfo.ICON_COLOR_16x16)
            image = loadImage("/com/esri/mo/res/ico/sel_bar16c.gif");
        if (iconType == BeanInfo.ICON_COLOR_32x32)
            image = loadImage("/com/esri/mo/res/ico/sel_bar32c.gif");

        return image;
    }
    /**
     * Loads all Icons for use in the bean
     */
    private void loadIcons()
    {
        // Prints a line to standard output each time the icons load.
        System.out.println("SelectionToolBarBeanInfo(): loading images....");
        IDENTIFY_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/identify.gif"));
        FIND_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/find.gif"));
        SEARCH_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/search.gif"));
        QUERY_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/query.gif"));
        SELECT_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/select.gif"));
        CLEAR_SELECTION_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/clearhighlight.gif"));
        SELECT_BY_RECTANGLE_ICON = new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/select_rect.gif"));
        SELECT_BY_CIRCLE_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/select_circle.gif"));
        SELECT_BY_POLYLINE_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/select_line.gif"));
        SELECT_BY_POLYGON_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/select_poly.gif"));
        BUFFER_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/buffer.gif"));
        ATTRIBUTES_ICON =new ImageIcon(loadImage("/com/esri/mo/res/ico/tb/attributes.gif"));
    }
    static Class toolBarClassCache;
    static Class classForName(String className)
	{
		try
		{
			return Class.forName(className);
		}
		catch(ClassNotFoundException e)
		{
			throw new NoClassDefFoundError(e.getMessage());
		}

	}
}
