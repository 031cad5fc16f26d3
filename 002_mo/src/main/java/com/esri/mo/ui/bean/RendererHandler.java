package com.esri.mo.ui.bean;

import com.esri.mo.map.dpy.FeatureLayer;

import java.io.IOException;

import javax.swing.JComponent;

/** 
  * Internal Bean interface for objects that set a renderer on a feature layer.
  */

public interface RendererHandler {

String getName();

JComponent getCustomEditor();

/**
 * May fail with IOException while applying the renderer to the layer.
 */
void setRenderer(FeatureLayer layer, String className) throws IOException;


}
