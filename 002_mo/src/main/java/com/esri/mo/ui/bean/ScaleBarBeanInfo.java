package com.esri.mo.ui.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.SimpleBeanInfo;

/**
 * Bean information of the ScaleBar: its icons. Its properties are found by introspection.
 */
public class ScaleBarBeanInfo extends SimpleBeanInfo {
	/**
	 * Absolute paths, resolved from the class path root by loadImage.
	 */
	String icon16Path = "/com/esri/mo/res/ico/ScaleBar16c.gif";
	String icon32Path = "/com/esri/mo/res/ico/ScaleBar32c.gif";

	public ScaleBarBeanInfo() {
	}

	public Image getIcon(int iconType) {
		switch (iconType) {
		case BeanInfo.ICON_COLOR_16x16:
			return loadImage(icon16Path);
		case BeanInfo.ICON_COLOR_32x32:
			return loadImage(icon32Path);
		// Monochrome and other icon kinds return null, which means no icon of that kind.
		default:
			return null;
		}
	}
}
