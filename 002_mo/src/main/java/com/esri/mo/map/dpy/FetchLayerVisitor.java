/*
 * Walks layers using an extent, scale, fetch limit and detail level fixed at construction. Each
 * visible DatasetLayer inside its scale range whose extent intersects the requested extent gets a
 * fetch call with those values, and the visit result is the visibility test.
 */
package com.esri.mo.map.dpy;

import com.esri.mo.axl.client.PassThroughException;
import com.esri.mo.cs.geom.Envelope;

final class FetchLayerVisitor implements LayerVisitor
{
  private final BaseDisplayManager manager;
  private int fetchDetail;
  private int fetchLimit;
  private double scale;
  private Envelope extent;
  
  public boolean visiting(Layer layer)
  {
    try {
      boolean visible = (layer.isVisible()) && (layer.isOutOfScaleRange(scale) == false);
      if (visible)
        if ((layer instanceof DatasetLayer)) {
          DatasetLayer datasetLayer = (DatasetLayer)layer;
          // Layers whose extent does not intersect the requested one are skipped but still count
          // as visible.
          if (datasetLayer.getExtent().intersects(extent)) {
            datasetLayer.fetch(extent, scale, fetchLimit, fetchDetail);
          }
        }
      return visible;
    }
    catch (PassThroughException e) {
      throw e;
    }
  }
  
  FetchLayerVisitor(BaseDisplayManager manager, Envelope extent, double scale, int fetchLimit, int fetchDetail)
  {
    this.manager = manager;
    this.extent = extent;
    this.scale = scale;
    this.fetchLimit = fetchLimit;
    this.fetchDetail = fetchDetail;
  }
}
