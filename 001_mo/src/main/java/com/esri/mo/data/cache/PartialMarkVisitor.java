package com.esri.mo.data.cache;

import com.esri.mo.data.spatialindex.NodeVisitor;
import com.esri.mo.data.spatialindex.SpatialNode;

/**
 * Visitor that registers a sink with each partially filled area node.
 */
final class PartialMarkVisitor implements NodeVisitor {
	private final ScaleCache owner;
	private DataSink sink;

	public boolean visiting(SpatialNode node) {
		PolygonNode pNode = (PolygonNode)node;
		// Only nodes in the partial state register the sink. Other nodes ignore it.
		pNode.addPartialSink(sink);
		return false;
	}

	PartialMarkVisitor(ScaleCache owner_, DataSink sink_) {
		owner = owner_;
		sink = sink_;
	}
}
