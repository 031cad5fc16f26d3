/*
 * For each visited data node, reads its feature from the owner's disk cache and passes it to the
 * sink; ScaleCache.search runs it over the data tree.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.spatialindex.NodeVisitor;
import com.esri.mo.data.spatialindex.SpatialNode;

/**
 * Visitor for loading a sink with data.
 */
final class LoadVisitor implements NodeVisitor {
	private final ScaleCache owner;
	private DataSink sink;

	public boolean visiting(SpatialNode node) {
		CachedObjectNode cNode = (CachedObjectNode)node;
		try {
			Feature feature = cNode.load(owner.getDiskCache());
			sink.addData(feature);
		}
		catch (Exception ex) {
			// A failed load is reported and the search moves on.
			owner.getFeatureCache().reportError(ex);
		}
		return false;
	}

	LoadVisitor(ScaleCache owner_, DataSink sink_) {
		owner = owner_;
		sink = sink_;
	}
}
