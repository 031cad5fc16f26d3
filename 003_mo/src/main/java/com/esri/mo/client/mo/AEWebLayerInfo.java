/*
 * Pairs a dataset's layer information with the AEWeb service it belongs to and that layer's
 * LayerInfo2 record.
 */
package com.esri.mo.client.mo;

import com.esri.mo.data.feat.MapDataset;
import com.esri.mo.map.dpy.BaseLayerInfo;

final class AEWebLayerInfo extends BaseLayerInfo {
	LayerInfo2 info;
	private final AEWeb aeWeb;

	 AEWebLayerInfo(AEWeb aeWeb,MapDataset dataset,LayerInfo2 info) {
		super(dataset);
		this.aeWeb = aeWeb;
		this.info = info;
	}
}
