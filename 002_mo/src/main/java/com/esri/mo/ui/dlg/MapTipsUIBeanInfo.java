/*
 * Describes MapTipsUI to JavaBeans tools. It supplies a bean descriptor for the dialog class, 16
 * and 32 pixel color icons, and the superclass's BeanInfo so that inherited properties are still
 * reported.
 */
package com.esri.mo.ui.dlg;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class MapTipsUIBeanInfo extends SimpleBeanInfo 
{

  /**
   * Introspects the superclass of MapTipsUI so that its properties and events are merged in. An
   * IntrospectionException becomes an unchecked Error.
   */
  public BeanInfo[] getAdditionalBeanInfo() 
  { 
    BeanInfo[] temp = new BeanInfo[1];
    
    try 
    {
      temp[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
      return temp;
    } 
    catch (IntrospectionException ex) 
    { 
      throw new Error(ex.toString()); 
    }
  }

  public BeanDescriptor getBeanDescriptor()
  {
    return new BeanDescriptor(this.beanClass);
  }

  public Image getIcon(int iconKind)
  {
    // Kind 1 is ICON_COLOR_16x16 and kind 2 is ICON_COLOR_32x32, while the monochrome kinds get
    // null.
    switch (iconKind)
    {
    case 1: return loadImage("/com/esri/mo/res/ico/tb/maptips.gif");
    case 2: return loadImage("/com/esri/mo/res/ico/tb/maptips32.gif");
    }
    return null;
  }

  /**
   * Resolved once during class initialization, and a missing class surfaces as
   * NoClassDefFoundError.
   */
  private static final Class beanClass=MapTipsUIBeanInfo.beanClassCache==null ?
                                      (MapTipsUIBeanInfo.beanClassCache=classForName("com.esri.mo.ui.dlg.MapTipsUI")) :
                                      MapTipsUIBeanInfo.beanClassCache;

  static Class beanClassCache;

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException classNotFoundException)
    {
      throw new NoClassDefFoundError(classNotFoundException.getMessage());
    }
  }
}
