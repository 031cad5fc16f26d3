/*
 * Deletes the stored feature behind each visited FeatureNode from its tree level's disk cache, and
 * reports any IOException to that level's store instead of throwing it.
 */
package com.esri.mo.data.omc;

import com.esri.mo.data.spx.NodeVisitor;
import com.esri.mo.data.spx.SpatialNode;

import java.io.IOException;

/**
 * Removes each visited feature from the disk cache.
 */
final class FeatureLoadVisitor implements NodeVisitor {
 
	private final TreeLevel tree;

	public boolean visiting(SpatialNode node) {
		try {
			((FeatureNode)node).removeFromCache(TreeLevel.getDiskCache(tree));
		} catch (IOException ioe) {
			TreeLevel.getStore(tree).reportError(ioe);
		}
		
		return false;
	}

	FeatureLoadVisitor(TreeLevel tl) {
		tree = tl;
	}
}
