package com.esri.mo.client.aims;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.FeatureGeometry;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.omc.TileCache;

/**
 * A subclass implementation to search by spatial filter using the cache.
 */
final class CachedQueryFeatureClass extends FeatureClassProxyImpl {

	CachedQueryFeatureClass(String name, int type, Envelope extent,
			ServiceProxy proxy) {
		super(name, type, extent, proxy);
		// Results are retrieved through the Query service extension instead of the default.
		setRetrievalServiceExtension(ServiceProxy.QueryServer);
		setProcessDataEvent(false);
	}

	public Cursor search(QueryFilter filter) {
		Cursor cursor = null;
		if ((filter instanceof SpatialFilter) && filter.getUseCache()) {
			SpatialFilter sf = (SpatialFilter) filter;
			FeatureGeometry geometry = sf.getGeometry();
			double radius = sf.getScale();
			// The geometry is buffered by half the scale, with a quarter of it as the second
			// argument; for a scale of 100 that is 50 and 25.
			Polygon polygon = geometry.buffer(radius * 0.5, radius * 0.25);
			try {
				// Just check if the polygon has previously been fetched
				final int status = TileCache.get().isVisited(this, radius,
						polygon);
				// A status of 2 skips fetching; any other status blocks until the buffered area is
				// fetched into the cache.
				if (status != 2) {
					// This geometry has not been fully visited, so fetch it
					TileCache.get().fetchWait(this, radius, polygon, polygon);
				}
				cursor = super.search(filter);
			} catch (Exception e) {
				// Failures are passed to logError, after which null is returned unless the
				// search completed.
				logError(e);
			}

		} else {
			// turn off caching for this query filter
			filter.setUseCache(false);

			cursor = super.search(filter);
		}
		return cursor;
	}
}
