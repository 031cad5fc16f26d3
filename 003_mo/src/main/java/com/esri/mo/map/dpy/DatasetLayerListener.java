/*
 * Reacts to grouped and newData events from a dataset by calling
 * BaseDatasetLayer.updateLayerRedraw for its layer. Other DataAdapter callbacks are left as
 * inherited, and the tag only picks the package-visible constructor.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.data.feat.DataAdapter;
import com.esri.mo.data.feat.DataEvent;

final class DatasetLayerListener extends DataAdapter 
{
  private final BaseDatasetLayer datasetLayer;
  
  
  DatasetLayerListener(BaseDatasetLayer layer, ConstructorAccessTag tag)
  {
    this(layer);
  }
  

  public void grouped(DataEvent event)
  {
    BaseDatasetLayer.updateLayerRedraw(datasetLayer);
  }
  
  public void newData(DataEvent event)
  {
    BaseDatasetLayer.updateLayerRedraw(datasetLayer);
  }
  
  private DatasetLayerListener(BaseDatasetLayer layer)
  {
    datasetLayer = layer;
  }
}
