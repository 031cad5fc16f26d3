/*
 * Bean info that lets builder tools show the zoom-and-pan toolbar. It names the toolbar class,
 * loaded by name, offers 16- and 32-pixel colour palette icons, and chains in the bean info of
 * that class's superclass. Each construction also loads twelve toolbar icons into public static
 * fields.
 */
package com.esri.mo.ui.toolbar;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

import javax.swing.ImageIcon;

public class ZoomPanToolBarBeanInfo
  extends SimpleBeanInfo
{
  /**
   * Cache that the toolBarClass initializer checks first; when it is already set, no lookup by
   * name happens.
   */
  static Class toolBarClassCache;
  public static ImageIcon PAN_WEST_ICON;
  public static ImageIcon PAN_EAST_ICON;
  public static ImageIcon PAN_SOUTH_ICON;
  public static ImageIcon PAN_NORTH_ICON;
  public static ImageIcon PAN_ONE_DIRECTION_ICON;
  public static ImageIcon PAN_ICON;
  public static ImageIcon GO_NEXT_EXTENT_ICON;
  public static ImageIcon GO_PREVIOUS_EXTENT_ICON;
  public static ImageIcon ZOOM_TO_FULL_EXTENT_ICON;
  public static ImageIcon ZOOM_TO_SELECTED_LAYER_ICON;
  public static ImageIcon ZOOM_OUT_ICON;
  public static ImageIcon ZOOM_IN_ICON;
  private static final Class toolBarClass = toolBarClassCache == null ? (ZoomPanToolBarBeanInfo.toolBarClassCache = loadClass("com.esri.mo.ui.tb.ZoomPanToolBar")) : toolBarClassCache;
  
  /**
   * Turns a missing class into NoClassDefFoundError, an unchecked error, so the lookup can run
   * inside a static field initializer.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
  
  /**
   * Runs on every construction and replaces the static icons each time; loadImage reads the paths
   * as class resources and may return null when one cannot be loaded.
   */
  private void loadIcons()
  {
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
  
  /**
   * Only the 16x16 and 32x32 colour kinds have images; every other kind, including the monochrome
   * ones, gets null.
   */
  public Image getIcon(int iconKind)
  {
    Image image = null;
    if (iconKind == ICON_COLOR_16x16) {
      image = loadImage("/com/esri/mo/res/ico/zoom_bar16c.gif");
    }
    if (iconKind == ICON_COLOR_32x32) {
      image = loadImage("/com/esri/mo/res/ico/zoom_bar32c.gif");
    }
    return image;
  }
  
  public BeanDescriptor getBeanDescriptor()
  {
    return new BeanDescriptor(toolBarClass);
  }
  
  /**
   * Lets introspection include the superclass's properties and events as well; an
   * IntrospectionException is rethrown as an Error.
   */
  public BeanInfo[] getAdditionalBeanInfo()
  {
    try
    {
      BeanInfo[] infos = new BeanInfo[1];
      infos[0] = Introspector.getBeanInfo(toolBarClass.getSuperclass());
      return infos;
    }
    catch (IntrospectionException e)
    {
      throw new Error(e.toString());
    }
  }
  
  public ZoomPanToolBarBeanInfo()
  {
    loadIcons();
  }
}
