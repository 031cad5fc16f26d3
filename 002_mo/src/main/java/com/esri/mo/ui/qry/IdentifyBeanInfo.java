/*
 * Gives JavaBeans builder tools metadata for the Identify dialog: a bean descriptor, the
 * superclass's introspected info as additional bean info, and 16- and 32-pixel color icons from
 * classpath resources. The bean class is resolved by name once, during class initialization.
 */
package com.esri.mo.ui.qry;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/**
 * BeanInfo for Identify
 * 
 */

public class IdentifyBeanInfo extends SimpleBeanInfo {

  /**
   * cachedClass still holds its default null when this runs, so the class is loaded by name and
   * also stored in cachedClass.
   */
  private final static Class beanClass = (IdentifyBeanInfo.cachedClass != null) ? IdentifyBeanInfo.cachedClass
      : (cachedClass = loadClass("com.esri.mo.ui.qry.Identify"));

  static Class cachedClass;

  @Override
public BeanInfo[] getAdditionalBeanInfo() {
    try {
      return new BeanInfo[] { Introspector.getBeanInfo(beanClass.getSuperclass()) };
    } catch (IntrospectionException ex) {
      // An introspection failure on the superclass is rethrown as an Error.
      throw new Error(ex.toString());
    }
  }

  @Override
public BeanDescriptor getBeanDescriptor() {
    return new BeanDescriptor(beanClass);
  }

  @Override
public Image getIcon(int iconKind) {
    switch (iconKind) {
    case BeanInfo.ICON_COLOR_32x32:
      return loadImage("/com/esri/mo/res/ico/Identify32c.gif");

    case BeanInfo.ICON_COLOR_16x16:
      return loadImage("/com/esri/mo/res/ico/Identify16c.gif");
    }
    // Icon kinds other than the two color sizes, such as monochrome, get no icon.
    return null;
  }

  static Class loadClass(String name) {
    try {
      return Class.forName(name);
    } catch (ClassNotFoundException ex) {
      // A missing class surfaces as NoClassDefFoundError while this BeanInfo class initializes.
      throw new NoClassDefFoundError(ex.getMessage());
    }
  }
}
