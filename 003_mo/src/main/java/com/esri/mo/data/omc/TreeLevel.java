package com.esri.mo.data.omc;

import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.BaseQueryFilterCursor;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.Feature;
import com.esri.mo.data.feat.Fields;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.SpatialFilter;
import com.esri.mo.data.odb.DiskCache;
import com.esri.mo.data.qb.QBException;
import com.esri.mo.data.spx.BaseMutableTree;
import com.esri.mo.data.spx.MutableTree;
import com.esri.mo.data.spx.SpatialNode;
import com.esri.mo.util.Channel;

import java.io.IOException;
import java.util.Iterator;

/**
 *  One scale level of the cache, with a tile index and a feature index.
 * Features are kept in the disk cache keyed by ScaleDataID.
 * 
 */
final class TreeLevel  implements Comparable {

	private double scale;

	private FeatureStore store;

	private MutableTree tileIndex = new BaseMutableTree();

	private MutableTree featureIndex = new BaseMutableTree();

	private DiskCache diskCache;

	/**
	 * Compare to another TreeLevel
	 * @param o Another TreeLevel
	 */
	public int compareTo(Object o) {
		// Any non-TreeLevel argument sorts before this level.
		int cmp = -1;

		if (o instanceof TreeLevel) {
			TreeLevel canidate = (TreeLevel) o;

			if (this.scale < canidate.scale)
				cmp = -1;
			else if (this.scale > canidate.scale)
				cmp = 1;
			else
				cmp = 0;
		}

		return cmp;
	}

	void reportError(Exception e) {
		store.reportError(e);
	}

	double getScale() {
		return scale;
	}

	Cursor query(RemoteQuery rq) {
		return store.query(rq);
	}

	Fields getFields() {
		return store.getFields();
	}

	void countNodes(int[] array) {
		// The array needs at least two elements: slot 0 gets tile nodes and slot 1 gets feature
		// nodes.
		array[0] += tileIndex.getSize();
		array[1] += featureIndex.getSize();
	}

	public String toString() {
		return store.getName();
	}

	/**
	 * Adds an generalized feature to this tree.
	 */
	synchronized void addFeature(Feature f) {
		
		// The key combines the feature id with this level's scale, so the same feature at other
		// scales is kept apart.
		ScaleDataID fci = new ScaleDataID(f.getDataID(),scale);
				
		// A feature already in the cache at this scale is skipped, so duplicates from overlapping
		// tiles are stored once.
		if (diskCache.hasObject(fci))
			return;

		try {
			diskCache.putObject(fci, f);
			featureIndex.insert(new FeatureNode(f.getEnvelope(), fci));
		}catch (IOException ioe) {
			store.reportError(ioe);
		}
	}

	/**
	 * Searchs the cache and sends the Features or waiting.
	 * @param bb The bounding box of the search.
	 * @param ds The DataSink to send the features to.
	 */
	synchronized void search(SpatialNode bb, DataSink ds) {
		// Cached features are sent first; then the sink is registered with pending tiles to get
		// features still arriving.
		featureIndex.search(bb, new FeatureSearchVisitor(this, ds));
		tileIndex.search(bb, new TileVisitor(this, ds));
	}

	/**
	 * Removes the tile from the indices if appropriate.
	 * 
	 * @param tn The tile.
	 * @return whether the tile is removed
	 */
	synchronized boolean removeTile(TileNode tn) {
		boolean removed = false;
		// Only finished tiles are removed; tiles still pending or updated stay in place.
		if (tn.isFinished()) {
			removed = true;
			tileIndex.remove(tn);
			CountVisitor cv = new CountVisitor(this);
			// A feature is dropped only when no remaining tile still covers it.
			Iterator iterator = featureIndex.search(tn);
			while (iterator.hasNext()) {
				FeatureNode fn = (FeatureNode) iterator.next();
				cv.reset();
				tileIndex.search(fn, cv);
				if (cv.getCount() == 0) {
					featureIndex.remove(fn);
					try {
						fn.removeFromCache(diskCache);
					} catch (IOException ioe) {
						store.reportError(ioe);
					}					
				}
			}
		}
		return removed;
	}

	/**
	 * Traverses the feature index and removes the features from the disk cache.
	 */
	synchronized void traverseFeatures() {
		featureIndex.traverse(new FeatureLoadVisitor(this));
	}

	private TileNode addTile(Polygon p) {
		CoverageArea ca = new CoverageArea(this,p);

		// collect subtiles and consolidate with new
		tileIndex.search(new SpatialNode(p.getEnvelope()), ca);
		// The new tile covers only the part of the polygon not already tiled, and may be empty.
		TileNode tn = new TileNode(ca, this);

		tileIndex.insert(tn);
		try {
			TileCache.get().getTileList().touch(tn);
		}catch (IOException ioe) {
			// If touching fails, the error is reported and the inserted tile is still
			// returned so that it gets filled.
			store.reportError(ioe);
		}
				
		return tn;
	}

	/**
	 * 
	 * @param p The polygon filling the tile.
	 * @param uobj The user object.
	 */
	synchronized void fillTile(Polygon p, Object uobj) {
		TileNode tn = addTile(p);
		RetrieveTask ra = new RetrieveTask(this, tn, uobj);
		ra.retrieve();
	}

	synchronized void fillTileAsync(Polygon p, Object uobj) {
		TileNode tn = addTile(p);
		RetrieveTask rt = new RetrieveTask(this, tn, uobj);
		rt.start();
	}

	synchronized int coverageOf(Polygon p) {
		CoverageArea ca = new CoverageArea(this,p);
		tileIndex.search(new SpatialNode(p.getEnvelope()), ca);

		return ca.getCoverage();
	}

	/**
	 * Performs a tree search for the specific polygon region.
	 * @param f The SpatialFilter
	 * @return The ChannelCursor
	 * @throws QBException
	 */
	Cursor queryRegion(SpatialFilter f) throws QBException {
		Channel ch = new Channel();

		// The search thread starts here, before the cursor is returned.
		SearchTask st = new SearchTask(this,f.getGeometry().getEnvelope(), ch);

		return new BaseQueryFilterCursor(new ChannelCursor(this, ch, st), f);
	}

	/**
	 * Searches the all of this level of the tree.
	 * @param f The QueryFilter
	 * @return A QueryFilterCursor
	 * @throws QBException
	 */
	Cursor queryAll(QueryFilter f) throws QBException {
		Channel ch = new Channel();
		
		// Searching the envelope of the whole feature index covers every cached feature and every
		// pending tile inside it.
		SearchTask st = new SearchTask(this,featureIndex.getEnvelope(), ch);
				
		return new BaseQueryFilterCursor(new ChannelCursor(this, ch, st), f);
	}

	/**
	 * Creates a new instance of TreeLevel.
	 * @param dc The DiskCache
	 * @param s The store
	 * @param scale The scale.
	 */
	TreeLevel( DiskCache dc, FeatureStore s, double scale) {
		this.diskCache = dc;
		store = s;
		this.scale = scale;
	}

	/**
	 * Static accessors let the helper classes reach the store and disk cache.
	 */
	static FeatureStore getStore(TreeLevel tl) {
		return tl.store;
	}
	
	static DiskCache getDiskCache(TreeLevel tl) {
		return tl.diskCache;
	}
}
