/*
 * Counts the nodes a tree search visits; ScaleCache.evict resets it before each search, so a count
 * of zero means a data item lies in no remaining area.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.spatialindex.NodeVisitor;
import com.esri.mo.data.spatialindex.SpatialNode;

/**
 * Visitor for counting data items.
 */
final class CountVisitor implements NodeVisitor {
	private final ScaleCache owner;
	private int count;

	public boolean visiting(SpatialNode node) {
		count++;
		return false;
	}

	int getCount() {
		return count;
	}

	void reset() {
		count = 0;
	}

	CountVisitor(ScaleCache owner_) {
		owner = owner_;
	}
}
