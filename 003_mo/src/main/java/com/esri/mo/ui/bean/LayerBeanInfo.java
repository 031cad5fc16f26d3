/*
 * Describes the Layer bean to the JavaBeans introspector with three properties. dataset is edited
 * through DatasetEditor, visible uses the default editor, and rendererDetails is edited through
 * RendererEditor with its own display name and description. Classes are looked up by name on first
 * use and cached in static fields shared across instances.
 */
package com.esri.mo.ui.bean;

import java.awt.Image;
import java.beans.IntrospectionException;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;

public class LayerBeanInfo extends SimpleBeanInfo {

  static Class rendererEditorClass;
  static Class datasetEditorClass;
  static Class layerClass;
  
  Class beanClass = layerClass == null?
            layerClass = loadClass("com.esri.mo.ui.bean.Layer")
                    : layerClass;
  String colorIcon16Path = "/com/esri/mo/res/ico/Workspace16c.gif";
  /**
   * Shares Layer's icon path, so the 32-pixel color icon here is the same image Layer paints at
   * design time.
   */
  String colorIcon32Path = Layer.getIconPath();
  String monoIcon16Path;
  String monoIcon32Path;

  /**
   * A missing class becomes NoClassDefFoundError, which the IntrospectionException catch below
   * does not intercept.
   */
  static Class loadClass(String name){
      try {
          return Class.forName(name);
      }catch (ClassNotFoundException ex) {
          throw new NoClassDefFoundError(ex.getMessage());
      }
  }

  public LayerBeanInfo() {

  }


  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor p1 = new PropertyDescriptor("dataset",beanClass,"getDataset","setDataset");
      p1.setPropertyEditorClass((datasetEditorClass == null)?
            datasetEditorClass = loadClass("com.esri.mo.ui.bean.DatasetEditor") : datasetEditorClass);
      PropertyDescriptor p2 = new PropertyDescriptor("visible",beanClass,"isVisible","setVisible");

      PropertyDescriptor p3 = new PropertyDescriptor("rendererDetails",beanClass,"getRendererDetails","setRendererDetails");
      p3.setDisplayName("RendererDetails");
      p3.setShortDescription("Renderer Details");
      p3.setPropertyEditorClass((rendererEditorClass == null)?
            rendererEditorClass = loadClass("com.esri.mo.ui.bean.RendererEditor") : rendererEditorClass);
      return new PropertyDescriptor[]{p1,p2,p3};
    }catch(IntrospectionException ie) {
      ie.printStackTrace();
    }
    // Returning null after an introspection failure lets the Introspector fall back to reflection.
    return null;
  }

  public Image getIcon(int iconKind) {
      switch (iconKind) {
      case ICON_MONO_16x16:
        // Only the color icons have paths, so mono and unknown kinds return null.
        return (monoIcon16Path != null) ? loadImage(monoIcon16Path) : null;
      case ICON_MONO_32x32:
        return (monoIcon32Path != null) ? loadImage(monoIcon32Path) : null;
      case ICON_COLOR_16x16:
        return (colorIcon16Path != null) ? loadImage(colorIcon16Path) : null;
      case ICON_COLOR_32x32:
        return (colorIcon32Path != null) ? loadImage(colorIcon32Path) : null;
      }
      return null;
  }

}
