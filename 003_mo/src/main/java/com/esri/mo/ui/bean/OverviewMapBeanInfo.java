/*
 * Supplies JavaBeans tools with a descriptor for the OverviewMap class, which is looked up once
 * when this class loads, along with 16x16 and 32x32 color icons from resource paths. The
 * superclass's BeanInfo is returned as additional info, so inherited features are listed too.
 */
package com.esri.mo.ui.bean;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;

public class OverviewMapBeanInfo extends java.beans.SimpleBeanInfo
{

    static java.lang.Class overviewMapClass;
    private static final java.lang.Class beanClass;

    static java.lang.Class classForName(java.lang.String className)
    {
        try
        {
            return java.lang.Class.forName(className);
        }
        catch (java.lang.ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public java.awt.Image getIcon(int iconKind)
    {
        // Monochrome icon kinds fall through and get null.
        switch (iconKind)
        {
        case ICON_COLOR_16x16:
            return loadImage("/com/esri/mo/res/ico/OvMap16c.gif");

        case ICON_COLOR_32x32:
            return loadImage("/com/esri/mo/res/ico/OvMap32c.gif");
        }
        return null;
    }

    public java.beans.BeanDescriptor getBeanDescriptor()
    {
        return new BeanDescriptor(beanClass);
    }

    public java.beans.BeanInfo[] getAdditionalBeanInfo()
    {
        try
        {
            BeanInfo infos[] = new BeanInfo[1];
            // Exactly one entry, the direct superclass's BeanInfo. An introspection failure
            // becomes an Error.
            infos[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return infos;
        }
        catch (java.beans.IntrospectionException e)
        {
            throw new Error(e.toString());
        }
    }

    static 
    {
        // The class is cached in overviewMapClass. If it cannot be found, a NoClassDefFoundError
        // is thrown while this class loads.
        beanClass = (overviewMapClass != null ? overviewMapClass : (overviewMapClass = classForName("com.esri.mo.ui.bean.OverviewMap")));
    }
}
