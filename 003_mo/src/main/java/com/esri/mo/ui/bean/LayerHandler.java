package com.esri.mo.ui.bean;

import java.io.IOException;

import javax.swing.JComponent;

/**
 * An interface with which you can add custom layer capabilities to the Layer bean.
 */
public interface LayerHandler {
  /**
    * Returns the name of the layer handler.
    *
    * @return The name of the layer handler.
    */
  public String  getName();
  /**
    * Returns the component in which the user enters the parameters needed to connect to a dataset.
    *
    * @return A component that provides the necessary functionality to connect to a dataset,
    * prior to creating a new layer.
    */
  public JComponent getCustomDatasetEditor();
  /**
    * Creates a layer from the dataset that was provided by the user.
    *
    * @param str The dataset details.
    * @return A new layer.
    * @throws IOException
    */
  public com.esri.mo.map.dpy.Layer getLayer(String str) throws IOException;
}
