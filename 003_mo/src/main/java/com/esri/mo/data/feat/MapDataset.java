package com.esri.mo.data.feat;

import com.esri.mo.cs.geom.Envelope;

/******************************************************************************
 ** A MapDataset is a generic dataset that knows how to bring information into
 ** the client window, usually a MapDisplay or equivalent.
 ******************************************************************************/


public interface MapDataset extends GeoDataset, Searchable {

  /**
   * These are the geometry codes for the feature type, running from 0 to 3.
   */
  public final static int IMAGE = 3;

  public final static int POLYGON = 2;

  public final static int LINE = 1;

  public final static int POINT = 0;

  /*****************************************************************************
   ** fetch information from the external data source using the given envelope
   ** as a template.
   ** @param env the extent in which to perform the fetch
   ** @param scale the current scale to use in determining proper limits
   ** @param minScale is the minimum view scale in which to fetch data for this dataset
   ** @param maxScale is the maximum view scale in which to fetch data for this dataset
   *****************************************************************************/

  public void fetch(Envelope env, double scale, int minScale, int maxScale);

  /*****************************************************************************
   ** request that the currently fetched data queues be destroyed
   *****************************************************************************/

  public void invalidate();

  /**
   * dispatchEvent
   *
   * @param event DataEvent
   */
  public void dispatchEvent(DataEvent event);

  /**
   * removeDataListener
   *
   * @param listener DataListener
   */
  public void removeDataListener(DataListener listener);

  /**
   * addDataListener
   *
   * @param listener DataListener
   */
  public void addDataListener(DataListener listener);
}
