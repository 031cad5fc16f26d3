package com.esri.mo.data.omc;

import com.esri.mo.data.spx.NodeVisitor;
import com.esri.mo.data.spx.SpatialNode;

/**
 *  Visits the SpatialNodes and adds the DataSink as a listener via the
 * TileNode registerSink() method.
 * 
 */
final class TileVisitor implements NodeVisitor {
	
	private DataSink sink;
	private final TreeLevel tree;


	public boolean visiting(SpatialNode n) {
		((TileNode) n).registerSink(sink);
		// Returning false here, as in the other visitors, is taken to let the search go on.
		return false;
	}
	
	TileVisitor(TreeLevel tl, DataSink s) {
		tree = tl;
		sink = s;
	}
}
