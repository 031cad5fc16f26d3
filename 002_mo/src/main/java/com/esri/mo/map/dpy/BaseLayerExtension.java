/*
 * Base for layer extensions: it records the owning layer and, when the capability type is
 * non-negative, marks that capability available or unavailable on the layer.
 */
package com.esri.mo.map.dpy;

public abstract class BaseLayerExtension implements LayerExtension {
	private Layer _layer;

	public void setLayer(Layer layer) {
		_layer = layer;
		int capabilityType = getLayerCapabilityType();
		if (capabilityType >= 0) {
			LayerCapabilities caps = layer.getCapabilities();
			boolean value = getLayerCapabilityAvailable();
			caps.markAvailable(
					LayerCapabilities.getCapabilityName(capabilityType), value);
		}
	}

	public Layer getLayer() {
		return _layer;
	}

}
