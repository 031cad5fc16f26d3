/*
 * Handles one disk cache overflow by taking the feature class cache at the end of the tile cache's
 * queue and having it evict its oldest area.
 */
package com.esri.mo.data.cache;

import com.esri.mo.sys.tp.Task;

/* Class representing a task to overflow an object. */
final class OverflowTask implements Task {
	private final TileCache tileCache;

	OverflowTask(TileCache tileCache_, CacheArgMarker marker) {
		this(tileCache_);
	}

	public void run() {
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
		// With no feature class cache queued, there is nothing to evict.
		if (tileCache.getQueue().isEmpty()) {
			return;
		}
		FeatureClassCache cache = (FeatureClassCache)tileCache.getQueue()
				.removeLast();
		cache.evictOldest();
	}

	public String getName() {
		return "TileCache.Overflow";
	}

	public Object getReservee() {
		try {
			return TileCache.get();
		}
		catch (Exception e) {
			throw new IllegalStateException(e.getLocalizedMessage());
		}
	}

	private OverflowTask(TileCache tileCache_) {
		tileCache = tileCache_;
	}

}
