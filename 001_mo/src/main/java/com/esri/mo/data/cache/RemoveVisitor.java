/*
 * Deletes each visited data node's object from the owner's disk cache. ScaleCache.removeObjects
 * applies it to the whole data tree, and it reports I/O errors without stopping.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.spatialindex.NodeVisitor;
import com.esri.mo.data.spatialindex.SpatialNode;

import java.io.IOException;

/**
 * Visitor for removing data.
 */
final class RemoveVisitor implements NodeVisitor {
	private final ScaleCache owner;

	public boolean visiting(SpatialNode node) {
		try {
			((CachedObjectNode)node).remove(owner.getDiskCache());
		}
		catch (IOException ex) {
			owner.getFeatureCache().reportError(ex);
		}
		return false;
	}

	RemoveVisitor(ScaleCache owner_) {
		owner = owner_;
	}
}
