/*
 * Counts the spatial nodes a tree search visits; reset() sets the count back to zero so one
 * instance can serve many searches.
 */
package com.esri.mo.data.omc;

import com.esri.mo.data.spx.NodeVisitor;
import com.esri.mo.data.spx.SpatialNode;

/**
 * Counts the nodes visited by a search.
 * 
 */


final class CountVisitor implements NodeVisitor {

	private int count;

	private final TreeLevel tree;

	public boolean visiting(SpatialNode n) {
		count++;
		return false;
	}
	
	int getCount() {
		return count;
	}
	
	void reset() {
		count = 0;
	}
	
	CountVisitor(TreeLevel tl) {
		tree = tl;
	}

}
