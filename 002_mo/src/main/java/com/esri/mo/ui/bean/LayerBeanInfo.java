/*
 * Describes the Layer bean to builder tools through three properties: dataset, visible and
 * rendererDetails. Editor classes for dataset and rendererDetails are looked up by name and cached
 * in static fields. getIcon loads images from classpath paths by kind. Layer builds one of these
 * when it loads to get its design-time icon.
 */
package com.esri.mo.ui.bean;

import java.awt.Image;
import java.beans.BeanInfo;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

/** BeanInfo for the Layer bean */
public class LayerBeanInfo extends SimpleBeanInfo {

	String colorIcon16Path = "/com/esri/mo/res/ico/Workspace16c.gif";
	/**
	 * Shares Layer's path, so the tool icon and the painted design-time icon match.
	 */
	String colorIcon32Path = Layer.getIconPath();

	/**
	 * Never assigned, so mono icon requests return null.
	 */
	String monoIcon16Path, monoIcon32Path;


	/**
	 * Instance initializer that fills the shared static cache on first construction.
	 */
	Class layerClass = layerClassCache != null ? layerClassCache : (layerClassCache = loadClass("com.esri.mo.ui.bean.Layer"));

	static Class layerClassCache;
	static Class datasetEditorClass;
	static Class rendererEditorClass;

	public PropertyDescriptor[] getPropertyDescriptors(){
		try {
			PropertyDescriptor datasetProp = new PropertyDescriptor("dataset", layerClass, "getDataset", "setDataset");
			// A missing editor class throws NoClassDefFoundError, which the IntrospectionException
			// catch does not stop.
			datasetProp.setPropertyEditorClass(datasetEditorClass != null ? datasetEditorClass : (datasetEditorClass  = loadClass("com.esri.mo.ui.bean.DatasetEditor")));

			PropertyDescriptor visible = new PropertyDescriptor("visible", layerClass, "isVisible", "setVisible");

			PropertyDescriptor rendDetailsProp = new PropertyDescriptor("rendererDetails", layerClass, "getRendererDetails", "setRendererDetails");
			rendDetailsProp.setDisplayName("RendererDetails");
			rendDetailsProp.setShortDescription("Renderer Details");

			rendDetailsProp.setPropertyEditorClass(rendererEditorClass != null ? rendererEditorClass : (rendererEditorClass = loadClass("com.esri.mo.ui.bean.RendererEditor")));


			return new PropertyDescriptor[] { datasetProp, visible, rendDetailsProp };
		} catch (IntrospectionException ex){
			ex.printStackTrace();
			// Under the BeanInfo contract, null tells the introspector to fall back to reflection.
			return null;
		}
	}



	public Image getIcon(int iconKind) {
		switch (iconKind) {
			case BeanInfo.ICON_COLOR_16x16:
				return colorIcon16Path != null ? loadImage(colorIcon16Path) : null;
			case BeanInfo.ICON_COLOR_32x32:
				return colorIcon32Path != null ? loadImage(colorIcon32Path) : null;
			case BeanInfo.ICON_MONO_16x16:
				return monoIcon16Path != null ? loadImage(monoIcon16Path) : null;
			case BeanInfo.ICON_MONO_32x32:
				return monoIcon32Path != null ? loadImage(monoIcon32Path) : null;
		}
		// Kinds not matched above return null.
		return null;
	}


/** Similar to Class.forName */
	static Class loadClass(String className){
		Class c;
		try {
			c = Class.forName(className);
		} catch (ClassNotFoundException ex){
			throw new NoClassDefFoundError(ex.getMessage());
		}
		return c;
	}
}
