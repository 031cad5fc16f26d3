/*
 * Area node of a scale cache that tracks a fill state, starting at 'E' and later set to 'P' or
 * 'F'. While it is partial, a NodeFeed passes incoming data to the sinks that are waiting for it,
 * and finish closes that feed.
 */
package com.esri.mo.data.cache;

import com.esri.mo.cs.geom.BasePolygon;
import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.feat.Data;
import com.esri.mo.data.spatialindex.SpatialNode;

import java.awt.geom.Area;

/**
 * Node used to represent a polygon.
 */
final class PolygonNode extends SpatialNode {
	private NodeFeed feeder;
	private char state = 'E';
	@SuppressWarnings("unused")
	private ScaleCache owner;
	private Area area;

	synchronized void release() {
		if (feeder == null) {
			return;
		}
		feeder.close();
		feeder = null;
	}

	synchronized void finish() {
		release();
		state = 'F';
	}

	synchronized void markPartial() {
		state = 'P';
	}

	synchronized void addData(Data data) {
		if (feeder == null) {
			return;
		}
		feeder.addData(data);
	}

	synchronized void addSink(DataSink sink) {
		if (feeder == null) {
			return;
		}
		feeder.addSink(sink);
	}

	synchronized void addPartialSink(DataSink sink) {
		// Sinks attach only while the node is marked partial, and each one's counter goes up, so
		// its channel stays open until the feed closes it.
		if (state != 'P') {
			return;
		}
		if (feeder == null) {
			// The feed is created lazily, when the first sink arrives.
			feeder = new NodeFeed(this);
		}
		feeder.addPartialSink(sink);
		sink.incrementPartialCounter();
	}

	Polygon getPolygon() {
		return new BasePolygon(area);
	}

	Area getArea() {
		return area;
	}

	PolygonNode(Area area_, ScaleCache owner_) {
		super(area_.getBounds2D());
		area = area_;
		owner = owner_;
	}
}
