package com.esri.mo.client.aims;

import com.esri.mo.axl.map.LayerInfoElement;
import com.esri.mo.cs.geom.Envelope;

import java.io.IOException;

/**
 * A subclass of <code>FeatureLayerInfo</code> whose feature class searches
 * through the tile cache and may have geometry enabled.
 * 
 */
final class GeometryFeatureLayerInfo extends FeatureLayerInfo {

	boolean geometryEnabled = false;

	GeometryFeatureLayerInfo(LayerInfoElement axl, ServerProxy endpoint,
			boolean geometryEnabled) throws IOException {

		super(axl, endpoint);
		// createFClass ran inside super, before the field was assigned, so the flag is handed to
		// the feature class here.
		this.geometryEnabled = geometryEnabled;
		((FeatureClassProxyImpl) this.getDataset()).setGeometryEnabled(geometryEnabled);
	}

	/**
	 * Creates a new <code>CachedQueryFeatureClass</code> instance.
	 */
	public FeatureClassProxyImpl createFClass() {
		// Same inputs as the superclass version, but it builds a CachedQueryFeatureClass that
		// searches through the tile cache.
		String id = this.getLayerId();
		int geometryType = this._axl.getFClass().getType();
		Envelope extent = this._axl.getFClass().getExtent().createEnvelope();
		ServiceProxy service = this._source.getService();

		CachedQueryFeatureClass result = new CachedQueryFeatureClass(id,
				geometryType, extent, service);
		result.setGeometryEnabled(geometryEnabled);

		return result;
	}
}
