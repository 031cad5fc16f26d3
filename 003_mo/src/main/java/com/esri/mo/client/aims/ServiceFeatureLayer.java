/*
 * Describes one feature layer of a service. It creates a CachedFeatureClass from the layer id,
 * type and extent in the layer's ArcXML description, bound to the service of its server proxy.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.map.LayerInfoElement;

import java.io.IOException;

final class ServiceFeatureLayer extends FeatureLayerInfo {
   public FeatureClassProxyImpl createFClass() {
      return new CachedFeatureClass(this.getLayerId(), this._axl.getFClass().getType(), this._axl.getFClass().getExtent().createEnvelope(), this._source.getService());
   }

   ServiceFeatureLayer(LayerInfoElement layer, ServerProxy source) throws IOException {
      super(layer, source);
   }
}
