package com.esri.mo.data.omc;

import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.spatialindex.SpatialNode;

import java.awt.geom.Area;

/**
 * This class represents one tile in the {@link ScaleCache} class.
 * <p> Its main purpose is to own its boundary area. Instances also contain
 * status information, which allows them to track their actual contents.
 */

final class CacheTile extends SpatialNode {

	// Tile status

	private char state = 'E';
	/**
	 * This exact shape is the tile; the node bounds are only its bounding box.
	 */
	private Area area;
	private ScaleCache owner;

	private SinkList sinks;

	/** Specialized constructor. */
	CacheTile(Area area, ScaleCache owner) {
		super(area.getBounds2D());
		this.area = area;
		this.owner = owner;
	}

	/** Returns the cache to which this tile is attached. */
	ScaleCache getOwner() {
		return owner;
	}

	/** Returns the area occupied by this tile. */
	Area getArea() {
		return area;
	}

	/** Returns the area occupied by this tile as a polygon. */
	Polygon toPolygon() {
		return new BasePolygon(area);
	}

	/** Adds a data sink to this in order to handle partials correctly. */
	synchronized void addSink(DataSink sink) {
		// Sinks are registered only on partial tiles. Empty or full tiles ignore them and do not
		// bump the sink's counter.
		if (true == isPartial()) {
			if (sinks == null)
				sinks = new SinkList();
			sinks.add(sink);
			sink.incrementPartialCounter();
		}
	}

	/** Removes a data sink from this. */
	synchronized void removeSink(DataSink sink) {
		if (sinks != null)
			sinks.remove(sink);
	}

	/** Pushes a data object to all sinks. */
	synchronized void pushData(Data instance) {
		if (sinks != null)
			sinks.push(instance);
	}

	// Status is either EMPTY, PARTIAL, FULL or UNLOADED

	/** Checks if this tile is empty. */
	final boolean isEmpty() {
		return state == 'E';
	}

	/** Checks if this tile is partial. */
	final boolean isPartial() {
		return state == 'P';
	}

	/** Checks if this tile is full. */
	final boolean isFull() {
		return state == 'F';
	}

	/** Checks if this tile is unloaded. */
	final boolean isUnloaded() {
		return state == 'U';
	}

	synchronized void markPartial() {
		state = 'P';
	}

	synchronized void markFull() {
		// Each sink is closed once, which balances its earlier counter increment, before the tile
		// is marked full.
		releaseSinks();
		state = 'F';
	}

	synchronized void markUnloaded() {
		state = 'U';
	}

	//
	// Data handlers
	//

	/** Closes and unregisters all sinks. */
	synchronized void releaseSinks() {
		if (sinks != null) {
			sinks.closeAll();
			sinks = null;
		}
	}

	/**
	 * Very simple sink list.
	 */
	final class SinkList {

		private DataSink[] sinks;
		private int count;

		SinkList() {
			sinks = new DataSink[4];
		}

		void add(DataSink sink) {
			if (count == sinks.length) {
				// The list grows by two slots when full, starting from four: 4, 6, 8.
				DataSink[] larger = new DataSink[sinks.length + 2];
				System.arraycopy(sinks, 0, larger, 0, sinks.length);
				sinks = larger;
			}
			sinks[count++] = sink;
		}

		/**
		 * Every occurrence of the sink is removed, and the array keeps the same length.
		 */
		void remove(DataSink sink) {
			int outIndex = 0;
			DataSink[] larger = new DataSink[sinks.length];
			for (int i = 0; i < count; i++) {
				DataSink each = sinks[i];
				if (each != sink)
					larger[outIndex++] = each;
			}
			sinks = larger;
			count = outIndex;
		}

		void push(Data instance) {
			for (int i = 0; i < count; i++) {
				sinks[i].addData(instance);
			}
		}

		void closeAll() {
			for (int i = 0; i < count; i++) {
				sinks[i].close();
			}
		}

	}

}
