package com.esri.mo.client.aims;

import com.esri.mo.axl.map.LayerInfoElement;
import com.esri.mo.map.dpy.Layer;
import com.esri.mo.map.img.BaseImageClassProxy;
import com.esri.mo.map.img.BaseImageLayer;

import java.io.IOException;

/**
 * A subclass of <code>BaseLayerInfo</code> that works with a
 * <code>BaseImageClassProxy</code> and image layers.
 * 
 */
final class ImageLayerInfo extends ServerLayerInfo {

	/**
	 * Creates a new <code>ImageLayerInfo</code> instance with a
	 * <code>BaseImageClassProxy</code> dataset and configures a
	 * <code>BaseImageLayer</code>.
	 * 
	 * @param axl
	 *            the LayerInfoElement metadata
	 * @param endpoint
	 *            the server proxy
	 * 
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	ImageLayerInfo(LayerInfoElement axl, ServerProxy endpoint)
			throws IOException {
		super(axl, endpoint);

		// The dataset must be set before initLayer, because configureLayer reads it back through
		// getDataset.
		this.setDataset(this.createImageClass());
		this.initLayer();
	}

	/**
	 * Creates new <code>BaseImageClassProxy</code> instance.
	 * 
	 * @throws AIMSException
	 */
	private BaseImageClassProxy createImageClass() throws AIMSException {
		BaseImageClassProxy bip;

		// Without an extent in the metadata, the image class is created from the ID alone.
		if (this._axl.getExtent() == null) {
			bip = new BaseImageClassProxy(this.getLayerId());
		} else {
			bip = new BaseImageClassProxy(this.getLayerId(), this._axl
					.getExtent().createEnvelope());
		}

		return bip;
	}

	/**
	 * Configures a new <code>BaseImageLayer</code> instance.
	 */
	private void initLayer() throws IOException {
		this.configureLayer(new BaseImageLayer());
	}

	void configureLayer(Layer layer) throws IOException {
		// Only BaseImageLayer is accepted; any other layer type or null throws
		// IllegalArgumentException.
		if ((layer == null) || (layer instanceof BaseImageLayer == false)) {
			throw new IllegalArgumentException();
		} else {
			((BaseImageLayer) layer).setDataset(this.getDataset());
			super.configureLayer(layer);
		}
	}
}
