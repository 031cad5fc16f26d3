package com.esri.mo.map.dpy;

/**
 * The GroupLayer interface allows manipulation of a collection of Layers 
 * to change the order of Layers stored, find Layers, and remove Layers.
 * 
 * @see com.esri.mo.map.dpy.Layer
 * @see com.esri.mo.map.dpy.BaseGroupLayer
 */
public interface GroupLayer extends Layer
{

  /**
   * Passes layers to the visitor. The recursive flag controls whether layers nested inside
   * GroupLayers are visited as well as the top-level ones.
   */
  void traverse(LayerVisitor layerVisitor, boolean recursive);

  /**
   * Finds the specified Layer by name.
   * 
   * @param layerName
   * @return
   */
  int findLayer(String layerName);

  /**
   * Returns the Layer at the specified index.
   * 
   * @param index
   * @return
   * @throws ArrayIndexOutOfBoundsException
   */
  Layer layerAt(int index) throws ArrayIndexOutOfBoundsException;

  /**
   * Returns the index of the specified Layer.
   * 
   * @param layer
   * @return
   */
  int indexOf(Layer layer);

  /**
   * Returns the number of top-level Layers.
   * 
   * @return
   */
  int getSize();

  /**
   * Moves a Layer with the specified source index to destination index.
   * 
   * @param sourceIndex
   * @param destinationIndex
   * @throws ArrayIndexOutOfBoundsException
   */
  void moveLayer(int sourceIndex, int destinationIndex) throws ArrayIndexOutOfBoundsException;
  

  /**
   * Removes the Layer at the specified index.
   * 
   * @param index
   */
  void removeLayerAt(int index) throws ArrayIndexOutOfBoundsException;

  /**
   * Removes a specific Layer.
   * 
   * @param layer 
   * @throws LayerNotFoundException
   *
   */
  void removeLayer(Layer layer) throws LayerNotFoundException;

  /**
   * Removes all Layers from the GroupLayer.
   *
   */
  void clear();

  /**
   * Adds a Layer to this GroupLayer
   * 
   * @param layer
   */
  void addLayer(Layer layer);

}
