/*
 * Keeps features in memory in two structures that must stay in step: a spatial tree for envelope
 * searches and a TreeMap from DataID to tree node for lookup, removal and iteration. addData wraps
 * each feature in a MemoryNode, stores it in both and resets the dataset extent from the tree
 * envelope. removeDataId drops it from both and resets the extent the same way. searchEnvelope
 * walks tree hits, iterator walks the map in DataID order, and both unwrap each node to the stored
 * Spatial object.
 */
package com.esri.mo.map.mem;

import com.esri.mo.cs.geom.Envelope;
import com.esri.mo.data.feat.BaseCursor;
import com.esri.mo.data.feat.BaseFeatureClass;
import com.esri.mo.data.feat.Cursor;
import com.esri.mo.data.feat.DataID;
import com.esri.mo.data.feat.Identifiable;
import com.esri.mo.data.feat.QueryFilter;
import com.esri.mo.data.feat.Spatial;
import com.esri.mo.data.spatialindex.BaseMutableTree;
import com.esri.mo.data.spatialindex.MutableTree;
import com.esri.mo.data.spatialindex.SpatialNode;
import com.esri.mo.util.Resource;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public class MemorySearchable extends BaseFeatureClass {

	/**
	 * setIndex swaps this tree without copying existing nodes, so the tree matches nodesById only
	 * when it is called before any data is added.
	 */
	private MutableTree index;
	/**
	 * For a repeated DataID, put replaces the map entry, while the node added earlier remains in
	 * index.
	 */
	private TreeMap nodesById;
	public static int resourceFlag;

	public MemorySearchable() {
		index = new BaseMutableTree();
		nodesById = new TreeMap();
	}

	/**
	 * The index nodes keyed by DataID, for the iterators of this package.
	 */
	static TreeMap getDataById(MemorySearchable searchable) {
		return searchable.nodesById;
	}

	/**
	 * Both structures are emptied together so lookups and searches stay consistent.
	 */
	public void clear() {
		index.clear();
		nodesById.clear();
	}

	public void setIndex(MutableTree index) {
		if (index == null)
			throw new IllegalArgumentException();
		this.index = index;
	}

	//public Dataset Implementation =================================

	public synchronized void addData(Identifiable data) {
		int flag = resourceFlag;
		if (data == null)
			throw new IllegalArgumentException();
		// The data must also implement Spatial, otherwise the cast throws ClassCastException
		// before anything is stored.
		Spatial features = (Spatial) data;
		MemoryNode node = new MemoryNode(this, features);
		index.insert(node);
		nodesById.put(data.getDataID(), node);

		// update extent
		setExtent(index.getEnvelope());
		if (flag != 0) {
			Resource.counter++;
		}
	}

	//public Dataset
	public Iterator iterator() {
		return new MemoryIterator();
	}

	//public Dataset
	public void removeData(Identifiable data) {
		if (data == null)
			throw new IllegalArgumentException();
		// Removal by object matches on its DataID only, sharing one path with removeDataId.
		removeDataId(data.getDataID());
	}

	//public Dataset
	public synchronized void removeDataId(DataID id) {
		if (id == null)
			throw new IllegalArgumentException();
		// An unknown id returns null here, and then neither the tree nor the extent changes.
		MemoryNode node = (MemoryNode) nodesById.remove(id);
		if (node != null) {
			index.remove(node);
			setExtent(index.getEnvelope());
		}
	}

	//public Dataset
	public Identifiable getData(Comparable id) {
		// The base class lookup is tried first, and the map is consulted only when it yields null.
		Identifiable data = super.getData(id);
		if (data == null) {
			MemoryNode node = (MemoryNode) nodesById.get(id);
			if (node != null) {
				data = (Identifiable) node.spatial;
			}
		}
		return data;
	}

	public Cursor searchEnvelope(Envelope env, QueryFilter filter) {
		// Each tree hit is a MemoryNode, which the cursor unwraps to its Spatial.
		return new MemoryCursor(index.search(env));
	}

	// private Classes =================================

	// Cursor
	private final class MemoryCursor extends BaseCursor {
		private Iterator iterator;

		MemoryCursor(Iterator iterator) {
			if (iterator == null)
				throw new IllegalArgumentException();
			this.iterator = iterator;
			// Reads one result ahead into _next, where null marks the end of the search.
			peek();
		}

		// internal
		protected void peek() {
			this._next = null;
			if (this.iterator.hasNext()) {
				this._next = ((MemoryNode) iterator.next()).spatial;
			}
		}
	}

	// Iterator
	private final class MemoryIterator implements Iterator {
		Iterator iterator;

		{
			// The instance initializer binds to the map's entry iterator when the iterator object
			// is created.
			iterator = nodesById.entrySet().iterator();
		}

		public boolean hasNext() {
			return iterator.hasNext();
		}

		public Object next() {
			return ((MemoryNode) ((Map.Entry) iterator.next()).getValue()).spatial;
		}

		public void remove() {
			// Removes the entry from nodesById only, and index is not touched here.
			iterator.remove();
		}
	}

	// Node for Spatial Index
	private static final class MemoryNode extends SpatialNode {
		MemoryNode(MemorySearchable feature, Spatial spatial) {
			// The node's envelope is taken from the feature once, when the node is built.
			super(spatial.getEnvelope());
			this.owner = feature;
			this.spatial = spatial;
		}

		private final MemorySearchable owner;
		Spatial spatial;
	}
}
