/*
 * Describes one image layer of a service. It builds a BaseImageClassProxy as its dataset and
 * configures a new BaseImageLayer with it.
 */
package com.esri.mo.client.aims;

import com.esri.mo.axl.map.LayerInfoElement;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.img.BaseImageClassProxy;
import com.esri.mo.map.img.BaseImageLayer;

import java.io.IOException;

final class ServiceImageLayer extends ServerLayerInfo {
   void configureLayer(Layer layer) throws IOException {
      // Throws IllegalArgumentException for null or any layer that is not a BaseImageLayer. The
      // dataset is set before the superclass configuration runs.
      if(layer == null || false == layer instanceof BaseImageLayer) {
         throw new IllegalArgumentException();
      }

      ((BaseImageLayer)layer).setDataset(this.getDataset());
      super.configureLayer(layer);
   }

   private void createLayer() throws IOException {
      BaseImageLayer layer = new BaseImageLayer();
      this.configureLayer(layer);
   }

   private BaseImageClassProxy createImageProxy() throws AIMSException {
      // When the layer description has no extent, the proxy is created from the layer id alone.
      return this._axl.getExtent() == null?new BaseImageClassProxy(this.getLayerId()):new BaseImageClassProxy(this.getLayerId(), this._axl.getExtent().createEnvelope());
   }

   ServiceImageLayer(LayerInfoElement layer, ServerProxy source) throws IOException {
      super(layer, source);
      // Must run before createLayer, since configureLayer hands getDataset() to the new layer.
      this.setDataset(this.createImageProxy());
      this.createLayer();
   }
}
