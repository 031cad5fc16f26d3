/*
 * Spatial index node that pairs a cached feature's bounding box with its ScaleDataID key, so
 * visitors can load or delete the stored object through whichever DiskCache they pass in.
 */
package com.esri.mo.data.cache;

import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.odb.DiskCache;
import com.esri.mo.data.omc.ScaleDataID;
import com.esri.mo.data.spatialindex.SpatialNode;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * Node for caching objects. The node also stores the key into the cache.
 */
final class CachedObjectNode extends SpatialNode {
	private ScaleDataID key;

	final boolean matches(DataID key_) {
		// A match is decided by compareTo returning zero, not by equals.
		return key_.compareTo(key) == 0;
	}

	final void remove(DiskCache cache) throws IOException {
		cache.removeObject(key);
	}

	final Feature load(DiskCache cache) throws ClassNotFoundException, IOException {
		return (Feature)cache.getObject(key);
	}

	public CachedObjectNode(Rectangle2D boundingBox, ScaleDataID key_) {
		super(boundingBox);
		key = key_;
	}
}
