package com.esri.mo.data.omc;

import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.spx.SpatialNode;

import java.awt.geom.Area;

/**
 * SpatialNode representing a tile in the tile index.
 */

final class TileNode extends SpatialNode {

	private Area area;
	private PendingState pending;
	private TreeLevel owner;

	/**
	 * One of 'E', 'P', 'F' or 'U'; a new node starts empty.
	 */
	private char state = 'E'; // Empty, Pending, Finished, Updated

	synchronized void clearPending() {
		if (pending == null)
			return;

		pending.clear();
		pending = null;
	}

	synchronized void markUpdated() {
		state = 'U';
	}

	/**
	 *  Marks the node as finished and clears the pending state.
	 */
	synchronized void markFinished() {
		// The pending state is cleared first so no sink waits on a tile that is done.
		clearPending();
		state = 'F';
	}

	/**
	 * Mark the node as pending, that is, that a RetrieveTask is operating
	 * on the tile.
	 */
	synchronized void markPending() {
		state = 'P';
	}

	/**
	 * @return Whether the node is in an updated state.
	 */
	final boolean isUpdated() {
		return state == 'U';
	}

	/**
	 * @return Whether the node is in an finished state.
	 */
	final boolean isFinished() {
		return state == 'F';
	}

	/**
	 * @return Whether the node is in an pending state.
	 */
	final boolean isPending() {
		return state == 'P';
	}

	/**
	 * @return Whether the node is in an empty state.
	 */
	final boolean isEmptyState() {
		return state == 'E';
	}

	/**
	 * Passes the data on to the pending state, if any.
	 * 
	 * @param d
	 *            The Data.
	 */
	synchronized void addData(Data d) {
		if (pending == null)
			return;

		pending.addData(d);
	}

	/**
	 * Notifies the pending state that a DataSink is no longer operating on the
	 * tile.
	 * 
	 * @param s
	 *            The DataSink.
	 */
	synchronized void removeSink(DataSink s) {
		if (pending == null)
			return;

		pending.removeSink(s);
	}

	/**
	 * Notifies the pending state that a DataSink is operating on the tile.
	 * 
	 * @param s
	 *            The DataSink.
	 */
	synchronized void registerSink(DataSink s) {
		// Sinks are registered only while a retrieval is running; for an empty, finished or
		// updated tile this does nothing.
		if (!isPending())
			return;

		if (pending == null) {
			// The pending state is created lazily on the first sink that arrives.
			pending = new PendingState(this);
		}
		pending.addSink(s);
		// Each registration adds one to the sink's count of open partial results, which a later
		// close() must balance.
		s.incrementPartialCounter();
	}

	Polygon toPolygon() {
		return new BasePolygon(area);
	}

	Area getArea() {
		return area;
	}

	TreeLevel getOwner() {
		return owner;
	}

	TileNode(Area a, TreeLevel t) {
		// The node is indexed by the bounding box of its area, which may be larger than the area
		// itself.
		super(a.getBounds2D());
		area = a;
		owner = t;
	}

}
