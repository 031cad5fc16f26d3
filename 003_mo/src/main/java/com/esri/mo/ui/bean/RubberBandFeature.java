/*
 * Feature whose geometry is built from the wrapped rubber band through the shared display
 * transform on every request, so it follows the band as it changes.
 */
package com.esri.mo.ui.bean;

import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.data.feat.BaseFeature;

class RubberBandFeature extends BaseFeature {
	private final BaseRubberBand band;

	public FeatureGeometry getGeometry() {
		return band.getGeometry(BaseRubberBand.getDisplayTransform());
	}
	
	RubberBandFeature(BaseRubberBand band, ConstructorTagB tag) {
		this(band);
	}
	
	private RubberBandFeature(BaseRubberBand band) {
		this.band = band;
	}
}
