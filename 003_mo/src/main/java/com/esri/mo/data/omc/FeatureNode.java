package com.esri.mo.data.omc;

import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.odb.DiskCache;
import com.esri.mo.data.spx.SpatialNode;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

/**
 * Feature indexing node. This class encapsulates the geometry of the a
 * particular feature in the cache.
 * 
 */
final class FeatureNode extends SpatialNode {

	private ScaleDataID dataId;
	
	/**
	 * @param dataId The scale DataId.
	 * @return Whether the scale DataID matches.
	 */
	final boolean matches(DataID dataId) {
		// The match covers id, source and scale, so a feature of the same id at another scale does
		// not match.
		return dataId.compareTo(this.dataId) == 0;
	}

	/**
	 * Remove from cache.
	 * @param cache The DiskCache.
	 * @throws IOException an IO Error.
	 */
	final void removeFromCache(DiskCache cache) throws IOException { 
		cache.removeObject(dataId);
	}

	/**
	 * Load the feature from the cache.
	 * @param cache The DiskCache.
	 * @return The Feature.
	 * @throws ClassNotFoundException A Class could not be found.
	 * @throws IOException an IO Error.
	 */
	final Feature loadFeature(DiskCache cache)
		throws ClassNotFoundException,	IOException {
		// The stored object is cast back to a Feature, so anything else put under this key fails
		// with a ClassCastException.
		return (Feature) cache.getObject(dataId);
	}

	public FeatureNode(Rectangle2D r, ScaleDataID sid) {
		super(r);
		dataId = sid;
	}
}
