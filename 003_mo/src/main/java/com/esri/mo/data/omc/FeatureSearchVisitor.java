package com.esri.mo.data.omc;

import com.esri.mo.data.spx.NodeVisitor;
import com.esri.mo.data.spx.SpatialNode;

/**
 * Feature visitor class.
 * 
 */
final class FeatureSearchVisitor implements NodeVisitor {
	private DataSink sink;
	
	private final TreeLevel tree;

	public boolean visiting(SpatialNode n) {
		FeatureNode fn = (FeatureNode)n;

		try {
			// A feature that cannot be loaded is reported and skipped, so the search goes on.
			sink.addData(fn.loadFeature(TreeLevel.getDiskCache(tree)));
		} catch (Exception e) {
			TreeLevel.getStore(tree).reportError(e);
		}

		return false;
	}

	/**
	 * Creates a new instance of FeatureSearchVisitor.
	 * @param tl The TreeLevel
	 * @param s The DataSink
	 */
	FeatureSearchVisitor(TreeLevel tl, DataSink s) {
		this.tree = tl;
		sink = s;
	}
}
