/*
 * Contract for handlers that turn the value part of a dataset property into a layer, with a name
 * and an editor.
 */
package com.esri.mo.ui.bean;

import java.io.IOException;

import javax.swing.JComponent;

/** Creates layers from dataset property values */
public interface LayerHandler {

	public abstract String getName();
	public abstract JComponent getCustomDatasetEditor();
	public abstract com.esri.mo.map.dpy.Layer getLayer(String propValue) throws IOException;

}
