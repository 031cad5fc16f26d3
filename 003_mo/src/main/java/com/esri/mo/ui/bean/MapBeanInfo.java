/*
 * Describes the Map bean to JavaBeans tools. The descriptor names the Map class, which is resolved
 * once in the static initializer. The 16x16 and 32x32 color icons load from resource paths. The
 * superclass's BeanInfo is added, so inherited properties and events are listed as well.
 */
package com.esri.mo.ui.bean;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.Introspector;

public class MapBeanInfo extends java.beans.SimpleBeanInfo
{

    static java.lang.Class mapClass;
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

    public java.awt.Image getIcon(int i)
    {
        // Kinds 1 and 2 are BeanInfo's 16x16 and 32x32 color icons. Any other kind, such as the
        // mono icons, gets null.
        switch (i)
        {
        case 1:
            return loadImage("/com/esri/mo/res/ico/Map16c.gif");

        case 2:
            return loadImage(Map.getIconPath());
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
            // The single extra entry is the direct superclass's BeanInfo.
            infos[0] = Introspector.getBeanInfo(beanClass.getSuperclass());
            return infos;
        }
        catch (java.beans.IntrospectionException e)
        {
            // An introspection failure is turned into an Error, so callers see no checked
            // exception.
            throw new Error(e.toString());
        }
    }

    static 
    {
        beanClass = (mapClass != null ? mapClass : (mapClass = classForName("com.esri.mo.ui.bean.Map")));
    }
}
