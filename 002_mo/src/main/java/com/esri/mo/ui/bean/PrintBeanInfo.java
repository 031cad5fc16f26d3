package com.esri.mo.ui.bean;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

/** <code>PrintBeanInfo</code> is used to wrap the <code>Print</code> component as a JavaBean.
     */
   public class PrintBeanInfo extends SimpleBeanInfo {

   private static final String ICON_COLOR_16x16 = "/com/esri/mo/res/ico/Print16c.gif";
   private static final String ICON_COLOR_32x32 = "/com/esri/mo/res/ico/Print32c.gif";

   /**
    * The cache is filled on first class initialization, so the lookup runs once; a missing Print
    * class surfaces as NoClassDefFoundError rather than a checked exception.
    */
   private static final Class printClass = PrintBeanInfo.printClassCache == null ? (PrintBeanInfo.printClassCache = classForName("com.esri.mo.ui.bean.Print")) : PrintBeanInfo.printClassCache;
   static Class printClassCache;

    /**
     * Returns the bean info of the superclass of <code>Print</code>.
     * @return An array holding the superclass's BeanInfo.
     */
    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            BeanInfo[] infos = new BeanInfo[1];
            // Only the direct superclass is introspected, so its properties and events appear
            // alongside those described here.
            infos[0] = Introspector.getBeanInfo(printClass.getSuperclass());
            return infos;
        }
        catch ( IntrospectionException e) {
            // IntrospectionException is rethrown unchecked because this method's signature cannot
            // declare it.
            throw new Error(e.toString());
        }
    }

    /**
     * Gets the bean's <code>BeanDescriptor</code>.
     * @return BeanDescriptor describing the <code>Print</code> bean.
     */
    public BeanDescriptor getBeanDescriptor() {
        // The descriptor names Print itself, not this BeanInfo class.
        return new BeanDescriptor(printClass);
    }

    /**
     * This method returns an image object that can be used to
     * represent the bean in toolboxes, toolbars, etc.
     * Only the 16x16 and 32x32 color icons are supported.
     *
     * @param iconKind Kind of icon and color requested.
     * @return An image object representing the requested icon, or
     *		null if no suitable icon is available.
     */

    public Image getIcon(int iconKind) {
        switch ( iconKind ) {
          case BeanInfo.ICON_COLOR_16x16: {
            return loadImage( ICON_COLOR_16x16 );
          }
          case BeanInfo.ICON_COLOR_32x32: {
            return loadImage( ICON_COLOR_32x32 );
          }
          // Monochrome kinds and any other value yield null, which tells builders no icon exists.
          default: return null;
        }
    }
    /**
     * @param className the class name
     * @return Class for the given name
     */
    static Class classForName(String className){
      // Uses the caller's class loader; failure becomes an Error so it can run inside a static
      // initializer.
      try { return Class.forName(className); }
      catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
     }

}
