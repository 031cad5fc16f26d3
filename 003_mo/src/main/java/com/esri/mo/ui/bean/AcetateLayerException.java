/*
 * Unchecked exception that holds the AcetateLayer it concerns; the AccessMarker argument is
 * ignored.
 */
package com.esri.mo.ui.bean;

final class AcetateLayerException
  extends RuntimeException
{
  private final AcetateLayer layer;
  
  AcetateLayerException(AcetateLayer layer, AccessMarker marker)
  {
    this(layer);
  }
  
  private AcetateLayerException(AcetateLayer layer)
  {
    this.layer = layer;
  }
}
