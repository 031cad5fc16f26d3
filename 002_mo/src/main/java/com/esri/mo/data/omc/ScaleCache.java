package com.esri.mo.data.omc;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.BaseQueryFilterCursor;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.odb.DiskCache;
import com.esri.mo.data.query.clause.QBException;
import com.esri.mo.data.spatialindex.BaseMutableTree;
import com.esri.mo.data.spatialindex.MutableTree;
import com.esri.mo.data.spatialindex.NodeVisitor;
import com.esri.mo.data.spatialindex.SpatialNode;
import com.esri.mo.util.Channel;

import java.awt.geom.Area;
import java.io.IOException;
import java.util.Iterator;

/**
 * A cache which corresponds to a single map scale.
 * <p>
 * Instances of this class contain two spatial indexes. The tiles index lists the areas of
 * the cache which have been accessed. The features index lists the actual features loaded for
 * this scale. Note that a single feature can be loaded twice, for different scales.
 * <p>
 * Features are stored in the disk cache under a {@link ScaleDataID} key, which combines
 * the feature's data id with the scale of this cache.
 * <p>
 * This class also provides a way to compare two instances. Instances are ordered in increasing
 * scale order.
 */
final class ScaleCache implements Comparable {

	/**
	 * Key namespace for this cache's features; each one is stored under a key built from its data
	 * id and the value of scale.
	 */
	private DiskCache diskCache;
	private FeatureClassCache handler;
	private double scale;
	/**
	 * Areas already requested at this scale; a feature stays in the disk cache while at least one
	 * tile here still covers it.
	 */
	private MutableTree tiles = new BaseMutableTree();
	private MutableTree features = new BaseMutableTree();

	/** Instantiates this group. */
	ScaleCache(DiskCache diskCache, FeatureClassCache handler, double scale) {
		this.diskCache = diskCache;
		this.handler = handler;
		this.scale = scale;
	}

	/**
	 * Searches and returns all features from this cache which match the specified
	 * query filter, using a single search task for all features loaded in this cache.
	 * @param Qfilter query filter to apply
	 * @return valid cursor on the result set
	 * @throws QBException
	 */
	Cursor query(QueryFilter Qfilter) throws QBException {
		Channel channel = new Channel();
		// The search covers the whole features index, so only the query filter decides which
		// results come back.
		SearchTask searchTask = new SearchTask(features.getEnvelope(), channel);
		CacheCursor cursor = new CacheCursor(channel, searchTask);
		return new BaseQueryFilterCursor(cursor, Qfilter);
	}

	/**
	 * Searches and returns all features from this cache which match the specified
	 * spatial filter. Since spatial filters match spatially, only a subset of features
	 * can be returned.
	 * @param sfilter spatial filter to apply
	 * @return valid cursor on the result set
	 * @throws QBException
	 */
	Cursor query(SpatialFilter sfilter) throws QBException {
		Channel channel = new Channel();
		// Only the filter geometry's envelope restricts the search; the exact geometry test is
		// left to BaseQueryFilterCursor.
		SearchTask searchTask = new SearchTask(sfilter.getGeometry().getEnvelope(), channel);
		CacheCursor cursor = new CacheCursor(channel, searchTask);
		return new BaseQueryFilterCursor(cursor, sfilter);
	}

	/**
	 * Returns the status of a polygon against the cache.
	 * Status codes are defined in the {@link CoverageArea} class.
	 * @param polygon polygon to test
	 * @return the coverage status: none, partial or full
	 */
	synchronized int getCoverageStatus(Polygon polygon) {
		// The coverage starts as the whole polygon, and each tile the search finds is subtracted
		// from it.
		CoverageArea coverage = new CoverageArea(this, polygon);
		tiles.search(new SpatialNode(polygon.getEnvelope()), coverage);
		return coverage.getStatus();
	}

	/**
	 * Loads the features falling into the part of the specified polygon which is not
	 * covered by tiles yet.
	 * @param polygon polygon for which to load features
	 * @param object object passed along to the tile loader
	 */
	synchronized void store(Polygon polygon, Object object) {
		CacheTile tile = getOrCreateTile(polygon);
		new RetrieveTask(this, tile, object).start();
	}

	/**
	 * Loads the features of the tile created for the part of the specified polygon
	 * which is not covered by tiles yet, and waits until they are loaded.
	 * @param polygon polygon for which to load features
	 * @param object object passed along to the tile loader
	 */
	synchronized void evict(Polygon polygon, Object object) {
		CacheTile tile = getOrCreateTile(polygon);
		new RetrieveTask(this, tile, object).execute();
	}

	/**
	 * Creates a tile for the part of the specified polygon which is not covered by
	 * existing tiles, inserts it into the tiles index and registers it with the tile cache.
	 * @param polygon polygon for which to create the tile
	 * @return newly created tile, also when it could not be registered with the tile cache
	 */
	private CacheTile getOrCreateTile(Polygon polygon) {
		CoverageArea coverage = new CoverageArea(this, polygon);
		// After the search, the coverage holds only the part of the polygon that no existing tile
		// covers, and that part becomes the new tile.
		tiles.search(new SpatialNode(polygon.getEnvelope()), coverage);

		CacheTile tile = new CacheTile(coverage, this);
		// The tile is inserted before it is touched; if touching fails, the error is reported and
		// the tile is still returned so that it gets filled.
		tiles.insert(tile);

		try {
			TileCache.get().getRecentTiles().touch(tile);
		} catch (IOException e) {
			handler.reportError(e);
		}

		return tile;
	}

	/** Evicts all contents from this cache. */
	synchronized void clear() {
		// Only disk cache entries are removed; both spatial indexes keep their nodes.
		features.traverse(new EvictVisitor());
	}

	/**
	 * Removes the specified tile if it is fully loaded, along with the features
	 * which are not covered by any other tile of this cache.
	 * @param tile cache tile checked for removal
	 * @return true if the tile had to be removed, false otherwise
	 */
	synchronized boolean tryRemoveTile(CacheTile tile) {
		boolean removed = false;

		if (true == tile.isFull()) {
			removed = true;

			// The tile is removed before counting, so the count below sees only the other tiles
			// that still cover each feature.
			tiles.remove(tile);

			CountVisitor counter = new CountVisitor();

			for (Iterator i = features.search(tile); i.hasNext();) {
				FeatureNode feature = (FeatureNode) i.next();

				// One visitor serves every feature, so its count must be reset before each search.
				counter.reset();
				tiles.search(feature, counter);

				// A count of zero means no other tile covers the feature. It is dropped from the
				// index and from the disk cache; a disk failure is reported and the loop goes on.
				if (counter.getCount() == 0) {
					features.remove(feature);
					try {
						feature.removeFromCache(diskCache);
					} catch (IOException e) {
						handler.reportError(e);
					}
				}
			}
		}

		return removed;
	}

	/**
	 * Adds the sizes of this cache to the specified array.
	 * @param sizes array which receives the counters: index 0 the number of tiles,
	 * index 1 the number of features
	 */
	void addSizes(int[] sizes) {
		// Callers pass an array of at least two entries. The counts are added to what is already
		// there, so several caches can be totalled into one array.
		sizes[0] += tiles.getSize();
		sizes[1] += features.getSize();
	}

	/**
	 * Returns all underly fields for results from this cache.
	 * The returned fields are actually the ones provided by the current handler.
	 * @return fields as a list
	 */
	Fields getFields() {
		return handler.getFields();
	}

	/**
	 * Returns the features for the specified remote query, as provided by the handler.
	 * @param query remote query to run
	 * @return cursor on the result set
	 */
	Cursor queryRemote(RemoteQuery query) {
		return handler.retrieve(query);
	}

	/**
	 * Returns the scale associated with this group.
	 * @return scale associated with this group
	 */
	double getScale() {
		return scale;
	}

	/**
	 * Notifies the handler of the current query that an error occurred.
	 * @param e exception received while invoking a query
	 */
	void reportError(Exception e) {
		handler.reportError(e);
	}

	/**
	 * Compares this instance with the specified object.
	 * Instances are compared by scale. The natural order keeps the lower scale first.
	 * Objects which are not instances of this class cause a -1 to be returned.
	 * @return a negative, zero or positive integer if this object is less than, equal
	 * to or greater than the specified object
	 */
	public int compareTo(Object o) {
		// Any other type compares as -1, so the order is not symmetric between mixed types.
		if (o instanceof ScaleCache) {
			ScaleCache other = (ScaleCache) o;
			if (scale < other.scale)
				return -1;
			if (scale > other.scale)
				return 1;
			return 0;
		} else {
			return -1;
		}
	}

	/**
	 * Arranges for features matching the specified node to be sent to the specified sink.
	 * Features found in this scale's index are loaded from the disk cache and sent directly.
	 * The {@link DataSink} instance is also propagated to the partial tiles intersecting the
	 * node, so that features are provided later.
	 * @param node search node indicating where is the search area
	 * @param sink data handler which will receive results
	 */
	synchronized void searchInto(SpatialNode node, DataSink sink) {
		// Features already loaded are sent at once. Partial tiles then register the sink so they
		// can deliver the rest later.
		features.search(node, new DataCollectVisitor(sink));
		tiles.search(node, new PartialLoadVisitor(sink));
	}

	/**
	 * Adds the specified feature to the cache, unless the disk cache already holds
	 * an object under the same key.
	 * @param feature feature instance to insert
	 */
	synchronized void addFeature(Feature feature) {
		ScaleDataID did = new ScaleDataID(feature.getDataID(), scale);
		// The same feature inserted twice at this scale is stored and indexed only once.
		if (false == diskCache.hasObject(did)) {
			try {
				diskCache.putObject(did, feature);
				features.insert(new FeatureNode(feature.getEnvelope(), did));
			} catch (IOException e) {
				handler.reportError(e);
			}
		}
	}

	public String toString() {
		return handler.getIdentifier();
	}

	//
	// Tiles
	//

	/**
	 * This node visitor adds the provided sink to the visited tiles.
	 * Tiles only keep the sink while they are partial.
	 */
	final class PartialLoadVisitor implements NodeVisitor {

		private DataSink target;

		PartialLoadVisitor(DataSink target) {
			this.target = target;
		}

		/**
		 * Returning false never stops the search, so every intersecting tile gets the sink.
		 */
		public boolean visiting(SpatialNode node) {
			((CacheTile) node).addSink(target);
			return false;
		}
	}

	//
	// Features
	//

	/**
	 * This node visitor loads data from all visited features to a target sink.
	 * The feature is loaded from the disk cache, then provided to the sink.
	 */
	final class DataCollectVisitor implements NodeVisitor {

		private DataSink sink;

		DataCollectVisitor(DataSink sink) {
			this.sink = sink;
		}

		public boolean visiting(SpatialNode node) {
			FeatureNode loader = (FeatureNode) node;
			try {
				// A failed load is reported, and the remaining features are still visited.
				sink.addData(loader.loadFeature(diskCache));
			} catch (Exception e) {
				handler.reportError(e);
			}
			return false;
		}
	}

	/**
	 * Simple node visitor which can count the number of nodes visited.
	 */
	final class CountVisitor implements NodeVisitor {

		private int count;

		void reset() {
			count = 0;
		}

		int getCount() {
			return count;
		}

		public boolean visiting(SpatialNode node) {
			count++;
			return false;
		}
	}

	/**
	 * Special node visitor which evicts all contents.
	 * It works with a feature index only.
	 */
	final class EvictVisitor implements NodeVisitor {

		/**
		 * The node is cast to FeatureNode, so this visitor must only traverse the features index.
		 */
		public boolean visiting(SpatialNode node) {
			try {
				((FeatureNode) node).removeFromCache(diskCache);
			} catch (IOException e) {
				handler.reportError(e);
			}
			return false;
		}
	}

	/**
	 * Arranges to search for cache tiles with a polygon, and computes the resulting coverage area.
	 * The {@link #getStatus} method will indicate if the polygon is entirely covered by cache tiles,
	 * covered by cache tiles partially (requiring some additional loading)
	 * or not covered at all (requiring a full load).
	 */
	static final class CoverageArea extends Area implements NodeVisitor {

		private Polygon polygon;
		private boolean intersected;
		private final ScaleCache cache;

		/** Specialized constructor. */
		public CoverageArea(ScaleCache cache, Polygon polygon) {
			// The area starts equal to the polygon, and visited tiles are subtracted from it.
			super(polygon);
			this.cache = cache;
			this.intersected = false; // mark no intersection for now
			this.polygon = polygon;
		}

		/**
		 * Method called as a search stops at a node which supposedly intersects the
		 * requested polygon. The tile area is subtracted from the coverage area, and the
		 * tile is recorded as intersecting unless it is disjoint from the polygon.
		 * This method always returns false.
		 */
		public boolean visiting(SpatialNode node) {
			CacheTile tile = (CacheTile) node;

			// skip tiles which cannot be registered with the tile cache
			try {
				TileCache.get().getRecentTiles().touch(tile);
			} catch (IOException e) {
				// A tile that cannot be touched is ignored, so its area still counts as uncovered.
				return false;
			}

			subtract(tile.getArea());
			// A tile whose bounding box overlaps but whose shape is disjoint does not count as
			// intersecting.
			intersected = intersected || (false == tile.toPolygon().clem_disjoint(polygon));

			return false;
		}

		/**
		 * Indicates the coverage status for the provided polygon.
		 * Possible values are as follows:
		 * <ul>
		 * <li> 0 = no tile intersects the polygon
		 * <li> 1 = some tiles intersect the polygon, without covering it entirely
		 * <li> 2 = the polygon is entirely covered by tiles
		 * </ul>
		 * @return status in the range [ 0, 2 ].
		 */
		int getStatus() {
			// An empty remaining area means the tiles cover the whole polygon.
			if (isEmpty()) { // case 2
				return 2;
			}
			return intersected ? 1 : 0;
		}
	}

	/**
	 * Cursor on a result set returned from a {@link SearchTask}.
	 */
	final class CacheCursor implements Cursor {

		private Channel channel;
		private SearchTask searchTask;

		CacheCursor(Channel channel, SearchTask searchTask) {
			this.channel = channel;
			this.searchTask = searchTask;
		}

		public boolean hasMore() {
			return channel.hasNext();
		}

		public Data next() {
			return ((Data) channel.next());
		}

		public void dispose() {
			// Dispose counts as one completed step of the search task, not as an immediate close.
			searchTask.close();
		}
	}

	/**
	 * Search task which runs in its own thread and puts the features found into a channel.
	 * The channel is closed once the search and every partial tile that took it have closed it.
	 */
	final class SearchTask implements DataSink, Runnable {

		private Envelope envelope;
		private Channel channel;
		/**
		 * One count for the search itself and one for each partial tile that holds this task as a
		 * sink. The channel closes when the count returns to zero.
		 */
		private int pending = 1;

		SearchTask(Envelope envelope, Channel channel) {
			this.envelope = envelope;
			this.channel = channel;
			// The thread starts inside the constructor, so it can run before the cursor that wraps
			// this task is built.
			new Thread(this).start();
		}

		public void run() {
			Thread thread = Thread.currentThread();
			thread.setName("Search" + thread.getName());
			SpatialNode node = new SpatialNode(envelope);
			ScaleCache.this.searchInto(node, this);
			// The search gives up its own count; with no partial tiles pending, the channel closes.
			close();
		}

		public void addData(Data instance) {
			channel.put(instance);
		}

		public synchronized void incrementPartialCounter() {
			pending++;
		}

		public synchronized void close() {
			// A tile calls this when it becomes full, after incrementPartialCounter was called
			// once for it; the search calls it once when it is done.
			pending--;
			if (pending == 0)
				channel.close();
		}
	}

}
