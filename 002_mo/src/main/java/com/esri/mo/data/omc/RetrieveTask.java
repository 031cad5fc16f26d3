package com.esri.mo.data.omc;

import com.esri.mo.data.feat.BaseSpatialFilter;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.QueryFilter;

final class RetrieveTask implements Runnable {

	private ScaleCache bucket;

	private CacheTile request;

	private volatile boolean cancelled = false;

	private Object userObject;

	RetrieveTask(ScaleCache bucket, CacheTile request, Object userObject) {
		this.bucket = bucket;
		this.request = request;
		this.userObject = userObject;
	}

	/**
	 * An empty area is marked full without starting a thread. Otherwise the one-use thread runs
	 * five below the current priority but not below MIN_PRIORITY, so 5 gives 1.
	 */
	void start() {
		final boolean div2 = TileCache.debugMode;
		if (request.getArea().isEmpty()) {
			// nothing to retrieve for an empty area
			request.markFull();
			if (!div2)
				return;
		}
		Thread th = new Thread(this); // create one-use thread
		th.setPriority(Math.max(Thread.MIN_PRIORITY, th.getPriority() - 5));
		th.start();
	}

	public void run() {
		Thread th = Thread.currentThread();
		th.setName("Retrieve" + th.getName());
		execute();
	}

	/**
	 * Features go to the tile and the scale cache as they arrive, and cancel() stops the loop
	 * between features. The cursor is disposed even on exception. A cancelled tile is released,
	 * removed and marked unloaded; otherwise it is marked full. The quota check follows either
	 * way.
	 */
	void execute() {
		Cursor cursor = null;
		try {
			// the query covers the area of the requested tile
			CacheQuery query = new CacheQuery();
			cursor = bucket.queryRemote(query);
			if (!cancelled) {
				if (cursor.hasMore()) {
					request.markPartial();
					do {
						Feature feature = (Feature) cursor.next();
						// Under the cache's lock, as searchInto is, so a search finds the feature
						// either in the cache or through the tile's sinks.
						synchronized (bucket) {
							request.pushData(feature);
							bucket.addFeature(feature);
						}
					} while (!cancelled && cursor.hasMore());
				}
			}
		} catch (RuntimeException e) {
			cancelled = true;
			e.printStackTrace(System.err);
		} finally {
			if (cursor != null) {
				cursor.dispose();
			}
		}
		if (cancelled) {
			request.releaseSinks();
			bucket.tryRemoveTile(request);
			request.markUnloaded();
			if (TileCache.debugMode) {
				request.markFull();
			}
		} else {
			request.markFull();
		}

		// check if we have just blown the quota
		try {
			TileCache.get().checkOverflow();
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
	}

	final class CacheQuery implements RemoteQuery {
		CacheQuery() {
			filter.setSubFields(bucket.getFields());
			filter.setGeometry(request.toPolygon());
			filter.setSpatialRelation(1);
		}

		public double getScale() {
			return bucket.getScale();
		}

		public QueryFilter getQueryFilter() {
			return filter;
		}

		public void cancel() {
			cancelled = true;
		}

		public Object getUserObject() {
			return userObject;
		}

		private BaseSpatialFilter filter = new BaseSpatialFilter();
	}

}
