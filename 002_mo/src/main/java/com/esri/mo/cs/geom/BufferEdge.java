/*
 * Gives each straight or curved piece of a buffer outline its end points, the owner that supplies
 * shared settings, and the next and prev links that BufferBuilder joins into a circular list.
 * Subclasses set bounds and answer intersection, direction and discretize calls. setStart and
 * setEnd overwrite the coordinates of the edge's own points, so trimming moves an edge's ends
 * without replacing its Point objects.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.FloatingPointCompare;

/**
 * A BufferEdge is a part of the outline of a buffered geometry. It can be
 * straight or curved.
 * 
 */

abstract class BufferEdge {
	BoundingBox bounds;
	BufferBuilder owner;
	Point start;
	Point end;

	BufferEdge(Point start, Point end, BufferBuilder owner) {
		this.end = new Point(end);
		this.start = new Point(start);
		this.owner = owner;
	}

	Point getStart() {
		return this.start;
	}

	Point getEnd() {
		return this.end;
	}

	void setEnd(Point point) {
		this.end.x = point.x;
		this.end.y = point.y;
	}

	void setStart(Point point) {
		this.start.x = point.x;
		this.start.y = point.y;
	}

	abstract int intersect(LineSegment line, Point[] hits);

	abstract int intersect(BufferArc arc, Point[] hits);

	abstract int intersect(BufferEdge edge, Point[] hits);

	abstract boolean isReversed();

	abstract boolean isForward();

	/**
	 * With prev, forms a circular doubly linked list; a lone edge links to itself.
	 */
	BufferEdge next;

	void setNext(BufferEdge edge) {
		this.next = edge;
	}

	BufferEdge prev;

	void setPrev(BufferEdge edge) {
		this.prev = edge;
	}

	BufferEdge getNext() {
		return this.next;
	}

	BufferEdge getPrev() {
		return this.prev;
	}

	abstract void discretize();

	BoundingBox getBounds() {
		return this.bounds;
	}

	/**
	 * For a straight edge the direction runs from start to end and does not depend on the point.
	 */
	Vector2D getDirection(Vector2D direction, Point point) {
		direction.reset(this.start, this.end);
		return direction;
	}

	boolean isWithinSpan(Point point) {
		// Comparing squared values with the squared length avoids a square root; negative stations
		// were already rejected.
		double station = Cogo.station(this.start, this.end, point);
		if (FloatingPointCompare.lt(station, 0.0D)) {
			return false;
		}
		if (FloatingPointCompare
				.gt(station * station, this.start.distanceSq(this.end))) {
			return false;
		}
		return true;
	}

	int countHits(BufferEdge other, int count, Point[] hits) {
		int hitCount = 0;
		int index = 0;
		boolean skipBoundCheck = Envelope.guardFlag != 0 && count > 0;
		while (skipBoundCheck || index < count) {
			skipBoundCheck = false;
			if ((other.isWithinSpan(hits[index]))
					&& (isWithinSpan(hits[index]))) {
				hitCount++;
				// If only the second candidate passes, e.g. count 2 and only hits[1] in span, it
				// is copied to hits[0] so callers read accepted hits from the front.
				if ((hitCount == 1) && (index == 1)) {
					hits[0].x = hits[1].x;
					hits[0].y = hits[1].y;
				}
			}
			index++;
		}
		return hitCount;
	}
}
