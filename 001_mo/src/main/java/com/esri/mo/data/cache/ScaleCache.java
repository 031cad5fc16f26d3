package com.esri.mo.data.cache;

import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.BaseQueryFilterCursor;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.odb.DiskCache;
import com.esri.mo.data.qb.QBException;
import com.esri.mo.data.spatialindex.BaseMutableTree;
import com.esri.mo.data.spatialindex.MutableTree;
import com.esri.mo.data.spatialindex.SpatialNode;
import com.esri.mo.util.Channel;

import java.io.IOException;
import java.util.Iterator;

/**
 * Private internal class that holds the cache data for a single feature class,
 * at a single scale. <BR>
 * A ScaleCache is a set of areas which are either completely filled or are
 * waiting to receive more data. <BR>
 */
final class ScaleCache implements Comparable {
	/**
	 * dataTree indexes cached features by envelope. areaTree indexes the areas already requested.
	 */
	private MutableTree dataTree;
	private MutableTree areaTree;
	/**
	 * Areas in order of use, newest first. evictOldest takes them from the back.
	 */
	private ObjectDeque areas = new ObjectDeque();
	private double scale;

	private FeatureClassCache featureCache;

	private DiskCache diskCache;

	/**
	 * BEGIN: package private access routines
	 */
	FeatureClassCache getFeatureCache() {
		return featureCache;
	}

	DiskCache getDiskCache() {
		return diskCache;
	}

	ObjectDeque getAreas() {
		return areas;
	}

	/**
	 * END: package private access routines
	 */

	public String toString() {
		return featureCache.describe();
	}

	synchronized void cacheFeature(Feature feature) {
		try {
			ScaleDataID dataID = new ScaleDataID(feature.getDataID(), this.scale);
			// A feature already stored at this scale is skipped, so a repeated delivery doesn't
			// add a second tree node.
			if (diskCache.hasObject(dataID)) {
				return;
			}
			diskCache.putObject(dataID, feature);
			dataTree.insert(new CachedObjectNode(feature.getEnvelope(), dataID));
		}
		catch (IOException ex) {
			featureCache.reportError(ex);
		}
	}

	synchronized void search(SpatialNode node, DataSink sink) {
		/*
		 * Load the cached data within the node, then register the sink with the
		 * partially filled areas it intersects.
		 */
		dataTree.search(node, new LoadVisitor(this, sink));
		areaTree.search(node, new PartialMarkVisitor(this, sink));
	}

	/**
	 * Sorts by ascending scale. An object that isn't a ScaleCache sorts after this one.
	 */
	public int compareTo(Object o) {
		if (!(o instanceof ScaleCache)) {
			return -1;
		}
		ScaleCache sc = (ScaleCache)o;
		return (scale < sc.scale) ? -1 : (scale > sc.scale) ? 1 : 0;
	}

	void reportError(Exception ex) {
		featureCache.reportError(ex);
	}

	double getScale() {
		return scale;
	}

	Cursor query(RemoteQuery query) {
		return featureCache.query(query);
	}

	Fields getFields() {
		return featureCache.getFields();
	}

	synchronized void evict(PolygonNode node) {
		// The area is removed first, so it doesn't count as still covering its own objects.
		areaTree.remove(node);
		CountVisitor cv = new CountVisitor(this);
		Iterator itr = dataTree.search(node);
		while (itr.hasNext()) {
			CachedObjectNode co = (CachedObjectNode)itr.next();
			cv.reset();
			areaTree.search(co, cv);
			// An object is dropped from the tree and the disk only when no remaining area covers
			// it.
			if (cv.getCount() == 0) {
				dataTree.remove(co);
				try {
					co.remove(diskCache);
				}
				catch (IOException ex) {
					featureCache.reportError(ex);
				}
			}
		}
	}

	synchronized void evictOldest() {
		// Always keeps at least one area. With one area or none, nothing is evicted.
		if (areas.size() > 1) {
			PolygonNode last = (PolygonNode)areas.removeLast();
			evict(last);
		}
	}

	/**
	 * Removes from disk all the data contained in this object.
	 */
	synchronized void removeObjects() {
		dataTree.traverse(new RemoveVisitor(this));
	}

	private PolygonNode createArea(Polygon polygon) {
		CoverageArea coverage = new CoverageArea(this, polygon);
		// The new area is the polygon minus the areas already present. The areas found here are
		// also marked as recently used.
		areaTree.search(new SpatialNode(polygon.getEnvelope()), coverage);
		PolygonNode pNode = new PolygonNode(coverage, this);
		areaTree.insert(pNode);
		areas.addFirst(pNode);
		return pNode;
	}

	/**
	 * Adds an area to the cache and fetches its data, waiting for the fetch.
	 */
	synchronized void addComplete(Polygon polygon, Object userObject) {
		PolygonNode pNode = createArea(polygon);
		// The lock on this ScaleCache is held for the whole wait.
		new FeatureRetriever(this, pNode, userObject).fetchWait();
	}

	/**
	 * Adds an area to the cache and starts fetching its data.
	 */
	synchronized void addPartial(Polygon polygon, Object userObject) {
		PolygonNode pNode = createArea(polygon);
		new FeatureRetriever(this, pNode, userObject).fetch();
	}

	/**
	 * Returns the a flag indicating if the designated area of the cache is
	 * completely or partially filled with data at this scale
	 */
	synchronized int coverage(Polygon polygon) {
		CoverageArea coverage = new CoverageArea(this, polygon);
		areaTree.search(new SpatialNode(polygon.getEnvelope()), coverage);
		return coverage.coverageState();
	}

	Cursor searchSpatial(SpatialFilter sf) throws QBException {
		Channel channel = new Channel();
		// Only the envelope of the filter geometry is searched here. BaseQueryFilterCursor applies
		// the exact filter.
		SearchTask search = new SearchTask(this, sf.getGeometry().getEnvelope(), channel);
		ChannelCursor cursor = new ChannelCursor(this, channel, search);
		Cursor result = new BaseQueryFilterCursor(cursor, sf);
		return result;
	}

	Cursor searchQuery(QueryFilter qf) throws QBException {
		Channel channel = new Channel();
		// An attribute query scans everything cached at this scale, using the full extent of the
		// data tree.
		SearchTask search = new SearchTask(this, dataTree.getEnvelope(), channel);
		ChannelCursor cursor = new ChannelCursor(this, channel, search);
		Cursor result = new BaseQueryFilterCursor(cursor, qf);
		return result;
	}

	ScaleCache(DiskCache diskCache_, FeatureClassCache featureCache_, double scale_) {
		areaTree = new BaseMutableTree();
		dataTree = new BaseMutableTree();
		diskCache = diskCache_;
		featureCache = featureCache_;
		scale = scale_;
	}
}
