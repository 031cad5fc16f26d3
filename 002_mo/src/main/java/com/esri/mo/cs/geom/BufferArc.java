/*
 * Models one circular piece of a buffer outline, drawn clockwise around a source vertex at the
 * owner's radius. The intersect overloads have Cogo find crossings with the full circle, then pass
 * them to countHits, which keeps only those inside both edges' spans. discretize walks from start
 * to end in steps no larger than the owner's arc step and sends each vertex to the owner.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.FloatingPointCompare;

/**
 * A BufferArc is a circular part of the outline of a buffered geometry, drawn
 * around a vertex of the source.
 * 
 */

final class BufferArc extends BufferEdge {
	/**
	 * The vertex the arc is drawn around; the radius is not stored here but read from the owner
	 * each time it is needed.
	 */
	Point center;

	BufferArc(Point start, Point end, Point center, BufferBuilder owner) {
		super(start, end, owner);
		this.center = new Point(center);
		this.bounds = new BoundingBox();
		updateBounds();
	}

	Point getCenter() {
		return this.center;
	}

	int intersect(LineSegment line, Point[] hits) {
		UnitVector2D direction = new UnitVector2D(line.getStart(),
				line.getEnd());
		return countHits(line, Cogo.arcLine(this.center,
				this.owner.getRadius(), line.getStart(), direction, 0.0D,
				hits), hits);
	}

	int intersect(BufferArc arc, Point[] hits) {
		// Both circles use the owner's radius, since every arc built by one owner shares it.
		return countHits(arc, Cogo.arcArc(this.center,
				this.owner.getRadius(), arc.getCenter(),
				this.owner.getRadius(), hits), hits);
	}

	int intersect(BufferEdge edge, Point[] hits) {
		// The bounding-box test skips distant pairs; calling back on the other edge lets overload
		// resolution choose the intersect that takes a BufferArc.
		if (this.bounds.intersects(edge.getBounds())) {
			return edge.intersect(this, hits);
		}
		return 0;
	}

	Vector2D getDirection(Vector2D direction, Point point) {
		// The radius vector turned clockwise 90 degrees is the tangent for clockwise travel around
		// the center.
		direction.reset(this.center, point);
		direction.turnClockwise90();
		return direction;
	}

	void discretize() {
		double sweep = Cogo.clockwiseAngle(this.start, this.center, this.end);
		double startAzimuth = Cogo.azimuth(this.center, this.start);
		// Splits the sweep into equal steps no longer than the arc step, e.g. a sweep of 1.5708
		// with arcStep 0.3 gives ceil(5.236) = 6 steps of 0.2618.
		double step = sweep
				/ Math.ceil(sweep / this.owner.getArcStep());
		double angle = startAzimuth;
		double endAzimuth = startAzimuth + sweep;
		double radius = this.owner.getRadius();
		boolean skipBoundCheck = Envelope.guardFlag != 0;
		// Stopping half a step before the end azimuth keeps the end point out; with six steps,
		// exactly six vertices are emitted, from the start azimuth onward.
		for (double limit = endAzimuth - step / 2.0D; skipBoundCheck
				|| angle < limit; angle += step) {
			skipBoundCheck = false;
			this.owner.addVertex(this.center.x + radius * Math.sin(angle),
					this.center.y + radius * Math.cos(angle));
		}
	}

	void updateBounds() {
		this.bounds.setBounds(this.center.x - this.owner.getRadius(),
				this.center.y - this.owner.getRadius(),
				this.center.x + this.owner.getRadius(),
				this.center.y + this.owner.getRadius());
	}

	final boolean isReversed() {
		return false;
	}

	final boolean isForward() {
		return true;
	}

	boolean isWithinSpan(Point point) {
		double station = Cogo.station(this.start, this.end, point);
		if (FloatingPointCompare.lt(station, 0.0D)) {
			return false;
		}
		if (FloatingPointCompare
				.gt(station * station, this.start.distanceSq(this.end))) {
			return false;
		}
		// A point right of the chord from start to end is rejected, on top of the span test of
		// BufferEdge.
		if (FloatingPointCompare.gt(Cogo.rightOf(this.start, this.end,
				point), 0.0D)) {
			return false;
		}
		return true;
	}
}
