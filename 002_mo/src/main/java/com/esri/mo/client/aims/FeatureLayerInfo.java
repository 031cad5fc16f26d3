package com.esri.mo.client.aims;

import com.esri.mo.axl.map.FieldElement;
import com.esri.mo.axl.map.LayerInfoElement;
import com.esri.mo.axl.map.RendererElement;
import com.esri.mo.axl.map.TocElement;
import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseFields;
import com.esri.mo.data.feat.Field;
import com.esri.mo.map.dpy.BaseFeatureLayer;
import com.esri.mo.map.dpy.FeatureLayer;
import com.esri.mo.map.dpy.Layer;

import java.io.IOException;

/**
 * A subclass implementation of <code>BaseLayerInfo</code> that works with a
 * <code>FeatureClassProxyImpl</code>.
 * 
 */
class FeatureLayerInfo extends ServerLayerInfo {

	/**
	 * Creates a new <code>FeatureLayerInfo</code> instance.
	 * 
	 * @param axl
	 *            the LayerInfoElement metadata
	 * @param endpoint
	 *            the server proxy
	 * 
	 * @throws IOException
	 *             if an I/O error occurs.
	 */
	FeatureLayerInfo(LayerInfoElement axl, ServerProxy endpoint)
			throws IOException {

		super(axl, endpoint);
		// Steps run in order: fields are added before the dataset is set, and the dataset is set
		// before createLayer, which reads it back through getDataset.
		FeatureClassProxyImpl ds = this.createFClass();
		this.addFields(ds);

		this.setDataset(ds);
		this.createLayer();
	}

	/**
	 * Creates a new <code>FeatureClassProxyImpl</code> instance. May be
	 * redefined.
	 */
	FeatureClassProxyImpl createFClass() {
		// Called from the superclass constructor path, before any subclass field initializers have
		// run.
		String id = this.getLayerId();
		int geometryType = this._axl.getFClass().getType();
		Envelope extent = this._axl.getFClass().getExtent().createEnvelope();
		ServiceProxy service = this._source.getService();

		return new FeatureClassProxyImpl(id, geometryType, extent, service);
	}

	/**
	 * Adds the fields defined in the layer metadata to the feature class. A
	 * feature ID field is handed to the feature class separately and not
	 * added to the fields.
	 * 
	 * @param feature
	 *            the <code>FeatureClassProxyImpl</code> to receive the
	 *            <code>Fields</code>.
	 */
	private final void addFields(FeatureClassProxyImpl feature)
			throws AIMSException {
		// Create fields
		BaseFields fields = new BaseFields();
		final FieldElement[] axl = this._axl.getFClass().getFields();

		for (int i = 0; i < axl.length; i++) {
			final Field field = axl[i].createField();
			// The field with type -99 becomes the feature ID field and is kept out of the regular
			// field list; if several have it, the last one wins.
			if (field.getType() == FeatureServer.IFS_FEATURE_ID_TYPE) {
				feature.setFeatureIdField(field);
			} else {
				fields.addField(field);
			}
		}
		feature.setFields(fields);
	}

	FeatureLayer createLayer() throws IOException {
		BaseFeatureLayer layer = new BaseFeatureLayer();

		this.configureLayer(layer);

		return layer;
	}

	void configureLayer(Layer layer) throws IOException {
		// Only BaseFeatureLayer is accepted, since the dataset and renderer are applied to that
		// type.
		if ((layer == null) || (layer instanceof BaseFeatureLayer == false)) {
			throw new IllegalArgumentException();
		} else {
			BaseFeatureLayer flayer = (BaseFeatureLayer) layer;

			flayer.setDataset(this.getDataset());

			RendererElement rend = this._axl.getRenderer();

			// The renderer takes precedence over the TOC
			if (rend != null) {
				// When a renderer is present, the TOC is never loaded.
				rend.load(flayer, 0, true);
			} else {
				TocElement toc = this._axl.getToc();

				if (null != toc) {
					toc.load(flayer);
				}
			}

			(flayer).setExtension(new FeatureClassProxyImpl.StoredQueryExtension());
			// The base configuration runs last, so extensions it installs come after the
			// stored-query extension.
			super.configureLayer(layer);
		}
	}
}
