/*
 * Supplies JavaBeans metadata for QueryBuilder: a descriptor for the class, 16- and 32-pixel
 * colour icons, and the superclass's introspected info as additional bean info so inherited
 * properties stay visible.
 */
package com.esri.mo.ui.qry;

import java.awt.Image;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.SimpleBeanInfo;

public class QueryBuilderBeanInfo extends SimpleBeanInfo {
    private static final Class beanClass = QueryBuilder.class;

    public Image getIcon(int iconKind) {
        // Kind 1 is BeanInfo.ICON_COLOR_16x16 and kind 2 is ICON_COLOR_32x32; the monochrome kinds
        // fall through to null.
        switch (iconKind) {
        case 1:
            return loadImage("/com/esri/mo/res/ico/Query16c.gif");
        case 2:
            return loadImage("/com/esri/mo/res/ico/Query32c.gif");
        }
        return null;
    }

    public BeanDescriptor getBeanDescriptor() {
        return new BeanDescriptor(beanClass);
    }

    public BeanInfo[] getAdditionalBeanInfo() {
        try {
            return new BeanInfo[] { Introspector.getBeanInfo(beanClass
                    .getSuperclass()) };
        } catch (IntrospectionException e) {
            throw new Error(e.toString());
        }
    }
}
