package com.esri.mo.ui.gn;

import com.esri.mo.util.Resource;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/**
 * A <tt>java.beans.BeanInfo</tt> class for GeographyNetwork. It provides a custom
 * icon to represent the bean in a builder tool and describes the portal
 * property.
 */
public class GeographyNetworkBeanInfo extends SimpleBeanInfo{
  
  /**
   *	Cached reference to the runtime class we call introspection on.
   */
  private static final Class beanClass = (GeographyNetworkBeanInfo.beanClassRef == null) ? 
    (GeographyNetworkBeanInfo.beanClassRef = classForName("com.esri.mo.ui.gn.GeographyNetwork")) : 
    GeographyNetworkBeanInfo.beanClassRef;

  /**
   * Gets a custom icon for the bean.
   *
   * @param kind  The size of the icon requested where 1 is 16x16 and 2 is 32x32
   */
  public Image getIcon(int kind){
    // Only the two colour sizes have icons; the monochrome kinds return null.
    switch (kind){
      case ICON_COLOR_16x16:
        return loadImage("/com/esri/mo/res/ico/gn16c.gif");
      case ICON_COLOR_32x32:
        return loadImage("/com/esri/mo/res/ico/gn32c.gif");
      default:
        return null;
    }
  }

  /**
   * Gets a description of the properties of this bean.
   * @return The descriptor of the portal property, or null on failure
   * @see java.beans.PropertyDescriptor
   */
  public PropertyDescriptor[] getPropertyDescriptors(){
    try{
      PropertyDescriptor portal = new PropertyDescriptor("portal",
        beanClass, "getPortal", "setPortal");
      portal.setDisplayName(Resource.getBundleText("Portal"));
      portal.setShortDescription(Resource.getBundleText("URLGNPortal"));
  
      return new PropertyDescriptor[]{portal};
    }
    catch (IntrospectionException ex){
      ex.printStackTrace();
    }
    // Returning null lets introspection fall back to its default analysis.
    return null;
  }

  /**
   * Gets the bean info of the bean's superclass.
   * @return The superclass bean info, or null on failure
   */
  public java.beans.BeanInfo[] getAdditionalBeanInfo(){
    // The superclass's bean info is included alongside the descriptors given here.
    Class superClass = beanClass.getSuperclass();
    try{
      BeanInfo superBeanInfo = Introspector.getBeanInfo(superClass);
      return new BeanInfo[]{superBeanInfo};
    }
    catch (IntrospectionException ex){
      ex.printStackTrace();
    }
    return null;
  }

  /**
   *	Helper method for obtaining the class during static initialization.
   */
  static Class classForName(String className){
    try{
      return Class.forName(className);
    }
    catch (ClassNotFoundException ex){
      // Turned into an error, because a checked exception cannot be thrown from a static
      // initializer.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }

  /**
   * A reference to the class described by this BeanInfo
   */
  static Class beanClassRef;
}
