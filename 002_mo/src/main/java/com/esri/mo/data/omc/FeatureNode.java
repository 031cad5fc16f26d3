package com.esri.mo.data.omc;

import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.odb.DiskCache;
import com.esri.mo.data.spatialindex.SpatialNode;

import java.awt.geom.Rectangle2D;
import java.io.IOException;

//===========================================================================

/**
 * Spatial node which stores an actual disk cache key for a feature.
 * The key is expected to be valid for the disk cache. In other words,
 * invocation of its methods expect the corresponding feature to be present.
 */
final class FeatureNode extends SpatialNode {

	/**
	 * A key built with a scale, so the same feature cached at two scales has two separate entries.
	 */
	private ScaleDataID key;

	/** Initializes an instance of this class. */
	public FeatureNode(Rectangle2D bounds, ScaleDataID id) {
		super(bounds);
		this.key = id;
	}

	/** Loads and returns the feature from the disk cache. */
	final Feature loadFeature(DiskCache diskCache)
		throws IOException, ClassNotFoundException {
		return (Feature) diskCache.getObject(key);
	}

	/** Removes the feature from the disk cache. */
	final void removeFromCache(DiskCache diskCache) throws IOException {
		diskCache.removeObject(key);
	}

	/** Checks if the specified data id is the one stored in the cache. */
	final boolean matchesId(DataID id) {
		// The comparison is run from the given id against the scale-aware key.
		return id.compareTo(key) == 0;
	}

}//FeatureNode
