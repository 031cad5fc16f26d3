/*
 * Supplies JavaBeans metadata for the Map class: a descriptor, the superclass's introspected info
 * as additional bean info, and 16 by 16 or 32 by 32 colour icons. The Map class is loaded by name
 * during static initialization.
 */
package com.esri.mo.ui.bean;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class MapBeanInfo extends SimpleBeanInfo {

   /**
    * The qualified forward reference reads mapClass before any value is assigned to it, so the
    * class is loaded by name here and cached.
    */
   private static final Class beanClass = MapBeanInfo.mapClass == null ? (MapBeanInfo.mapClass = loadClass("com.esri.mo.ui.bean.Map")) : MapBeanInfo.mapClass;
   /* Cached Map class, loaded on first use */
   static Class mapClass;

   /**
    * Adds the superclass's introspected info so that inherited properties appear. An
    * IntrospectionException becomes an Error.
    */
   public BeanInfo[] getAdditionalBeanInfo() {
      try {
         BeanInfo bi[] = new BeanInfo[1];
         bi[0] = Introspector.getBeanInfo(beanClass.getSuperclass());   
         return bi;
      } catch (IntrospectionException e) {
         throw new Error(e.toString());
      }
   }
   
   public BeanDescriptor getBeanDescriptor() {
      return new BeanDescriptor(beanClass);      
   }
   
   
   /**
    * Only the two colour sizes have icons; every other kind returns null. loadImage is inherited
    * from SimpleBeanInfo.
    */
   public Image getIcon(int iconKind) {
      switch (iconKind) {
         case BeanInfo.ICON_COLOR_16x16:
            return loadImage("/com/esri/mo/res/ico/Map16c.gif");
         case BeanInfo.ICON_COLOR_32x32:
            return loadImage(Map.getIconResourcePath());
      }
      return null;
   }   
  
   static Class loadClass(String name) {
      try {
         return Class.forName(name);    
      } catch (ClassNotFoundException e) {
         throw new NoClassDefFoundError(e.getMessage());
      }
   }
   
};
