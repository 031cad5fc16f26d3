package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.Fields;

/**
 * The DatasetLayer class allows searching of the Datasets associated with 
 * a Map.
 * 
 * @see com.esri.mo.map.dpy.FeatureLayer
 */
public interface DatasetLayer extends SearchableLayer {
  

  /**
   * The dataset that fetch and search in this layer operate on.
   */
  public abstract void setDataset(com.esri.mo.data.feat.MapDataset dataset);

  public abstract com.esri.mo.data.feat.MapDataset getDataset();

  /**
   * Returns whether the Layer is opaque or transparent.
   * 
   * @return
   */
  public abstract boolean isOpaque();


  /**
   * Fetches features according to the indicated Envelope, screen scale, start feature index
   * and chunk size.
   * 
   * @param areaToFetch
   * @param screenScale
   * @param startIndex
   * @param chunkSize
   */
  public abstract void fetch(com.esri.mo.cs.geom.Envelope areaToFetch, double screenScale,
    int startIndex, int chunkSize);

  /**
   * Searches the Dataset for the given Envelope.
   * @param envelopeToSearch
   * @param fields
   * @return
   */
  public abstract com.esri.mo.data.feat.Cursor search(
    com.esri.mo.cs.geom.Envelope envelopeToSearch, Fields fields);
  
  /**
   * Builds a spatial filter from the given geometry and fields; the search overloads can use it to
   * query the dataset.
   */
  public abstract com.esri.mo.data.feat.BaseSpatialFilter
    createSpatialSearchFilter(
      com.esri.mo.cs.geom.FeatureGeometry envelope, Fields fields);

}
