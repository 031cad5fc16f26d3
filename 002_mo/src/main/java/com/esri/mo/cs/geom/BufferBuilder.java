package com.esri.mo.cs.geom;

import com.esri.mo.util.DoubleCollection;
import com.esri.mo.util.FloatingPointCompare;

/**
 * Builds the outline of a buffer around a point collection from offset line
 * segments and arcs.
 */
class BufferBuilder {
	BufferEdge firstNode;
	BufferEdge minNode;
	PointCollection source;
	double tolerance;
	double radius;
	int nodeCount;
	boolean finished;
	boolean started;
	boolean hasMore;
	Point startPoint;
	Point lastPoint;
	Point endPoint;
	PointIterator iterator;
	double arcStep;
	DoubleCollection xCoords;
	DoubleCollection yCoords;

	/**
	 * Falls back to ring 0 of the start point's own buffer when no outline could be built. The
	 * source must therefore hold at least one point, because getStartPoint throws on an empty
	 * collection.
	 */
	static PointCollection buffer(PointCollection source, double radius,
			double tolerance) {
		BufferBuilder builder = new BufferBuilder(source, radius, tolerance);
		PointCollection outline = builder.buildOutline();
		if (outline == null) {
			Ring ring = source.getStartPoint().buffer(radius, tolerance)
					.getRing(0);
			outline = ring.getPoints();
			ring = null;
		}
		return outline;
	}

	void addVertex(double x, double y) {
		this.xCoords.addDouble(x);
		this.yCoords.addDouble(y);
	}

	double getArcStep() {
		return this.arcStep;
	}

	double getRadius() {
		return this.radius;
	}

	private PointCollection buildOutline() {
		// With fewer than two points no outline is traced, and buffer uses the circle around
		// the start point instead.
		if (this.source.size() < 2) {
			return null;
		}
		buildEdges();
		// minNode stays null when advance finds no point that differs from the start point, so no
		// edge was ever added.
		if (this.minNode == null) {
			return null;
		}
		// Trimming must come before discretizing. discretizeArcs follows the relinked next
		// pointers, so edges bypassed by the trim emit no vertices.
		trimOverlaps();
		discretizeArcs();
		return toPointCollection();
	}

	private BufferBuilder() {
	}

	private BufferBuilder(PointCollection source, double radius,
			double tolerance) {
		this.source = source;
		this.radius = radius;
		this.tolerance = tolerance;
		this.nodeCount = 0;
		this.started = false;
		this.finished = false;
		this.hasMore = true;
		// This is the angle at which an arc chord deviates from the circle by the tolerance: r(1 -
		// cos(step/2)) = tolerance. With r = 10 and tolerance 0.1 the step is about 0.283 rad, so
		// a full circle takes 23 steps. A tolerance above 2 * radius makes acos return NaN.
		this.arcStep = (2.0D * Math.abs(Math.acos(1.0D - tolerance / radius)));
		this.xCoords = new DoubleCollection(360);
		this.yCoords = new DoubleCollection(360);
		this.lastPoint = new Point();
	}

	/**
	 * Edges form a circular doubly linked list in source order. minNode tracks the edge whose
	 * bounds have the smallest minX, and both trimOverlaps and discretizeArcs start and stop
	 * there.
	 */
	private void addNode(BufferEdge edge) {
		if (this.minNode == null) {
			this.minNode = edge;
			this.firstNode = edge;
			// The first edge links to itself, so the ring is closed even with a single node.
			edge.setNext(edge);
			edge.setPrev(edge);
			if (Envelope.guardFlag == 0) {
				this.nodeCount += 1;
				return;
			}
		}
		if (edge.getBounds().minX < this.minNode.getBounds().minX) {
			this.minNode = edge;
		}
		// Inserting before firstNode appends at the tail of the ring, which keeps the edges in the
		// order they were built.
		edge.setNext(this.firstNode);
		edge.setPrev(this.firstNode.getPrev());
		this.firstNode.getPrev().setNext(edge);
		this.firstNode.setPrev(edge);
		this.nodeCount += 1;
	}

	/**
	 * <code>advance</code> steps through the source points as a window of
	 * three consecutive points, skipping points that repeat the one before.
	 * The first call loads <code>previous</code> with the end point,
	 * <code>current</code> with the start point and <code>next</code> with the
	 * first point that differs from the start point. Once the source is
	 * exhausted, <code>next</code> wraps around to the start point (or, for a
	 * closed source, to the first point that differs from the start point) and
	 * the walk finishes.
	 * 
	 * @param previous -
	 *            Point object to hold the point before <code>current</code>.
	 * @param current -
	 *            Point object to hold the current point.
	 * @param next -
	 *            Point object to hold the point after <code>current</code>.
	 * @return true - if the window was advanced, otherwise false.
	 */
	boolean advance(Point previous, Point current, Point next) {
		int guard = Envelope.guardFlag;
		if (this.finished) {
			return false;
		}
		if (this.started) {
			// Shifts the window one point forward before reading a new next.
			previous.x = current.x;
			previous.y = current.y;
			current.x = next.x;
			current.y = next.y;
			// Once the source is exhausted, next wraps around. For a closed source it wraps to
			// lastPoint, the first point after the start, because the end point repeats the start.
			// Otherwise it wraps to the start point, so an open source is walked as if it ran from
			// its end back to its start.
			if (!this.hasMore) {
				if (Cogo.equal(this.startPoint, this.endPoint)) {
					next.x = this.lastPoint.x;
					next.y = this.lastPoint.y;
					if (guard != 0) {
						next.x = this.startPoint.x;
						next.y = this.startPoint.y;
					}
				} else {
					next.x = this.startPoint.x;
					next.y = this.startPoint.y;
				}
				this.finished = true;
				if (guard == 0) {
					return true;
				}
			}
			// Reading a point equal to current would give a zero-length segment, so such points
			// are skipped below.
			this.hasMore = this.iterator.nextPoint(next);
			// skip points that repeat the current point
			boolean checkNext = guard == 0;
			while (true) {
				if (checkNext) {
					if (!Cogo.equal(current, next)) {
						return true;
					}
					checkNext = false;
				} else {
					if (this.hasMore) {
						this.hasMore = this.iterator.nextPoint(next);
						if (guard == 0) {
							checkNext = true;
							continue;
						}
					}
					if (Cogo.equal(this.startPoint, this.endPoint)) {
						next.x = this.lastPoint.x;
						next.y = this.lastPoint.y;
						if (guard != 0) {
							next.x = this.startPoint.x;
							next.y = this.startPoint.y;
						}
					} else {
						next.x = this.startPoint.x;
						next.y = this.startPoint.y;
					}
					this.finished = true;
					if (guard == 0) {
						return true;
					}
					checkNext = true;
				}
			}
		}
		// First call: load the window starting at the start point.
		this.startPoint = this.source.getStartPoint();
		this.endPoint = this.source.getEndPoint();
		this.iterator = this.source.iterator();
		this.iterator.nextPoint(current);
		this.hasMore = this.iterator.nextPoint(next);
		// skip points that repeat the start point
		boolean checkNext = guard == 0;
		while (true) {
			if (checkNext) {
				if (!Cogo.equal(this.startPoint, next)) {
					this.lastPoint.x = next.x;
					this.lastPoint.y = next.y;
					// previous is set to the end point so that the start vertex's turn is measured
					// against the last segment.
					previous.x = this.endPoint.x;
					previous.y = this.endPoint.y;
					this.started = true;
					// For a closed source, e.g. s, p1, p2, s, the window moves on once more. The
					// returned windows are then (s,p1,p2), (p1,p2,s) and (p2,s,p1), so each vertex
					// is centred exactly once.
					if (Cogo.equal(this.startPoint, this.endPoint)) {
						return advance(previous, current, next);
					}
					return true;
				}
				checkNext = false;
			} else {
				if (this.hasMore) {
					this.hasMore = this.iterator.nextPoint(next);
					if (guard == 0) {
						checkNext = true;
						continue;
					}
				}
				// Every remaining point equals the start point, so there is no segment to offset.
				return false;
			}
		}
	}

	void buildEdges() {
		UnitVector2D direction = new UnitVector2D();
		Point offsetEnd = new Point();
		Point offsetStart = new Point();
		Point next = new Point();
		Point previous = new Point();
		Point current = new Point();
		if (advance(previous, current, next)) {
			// The direction must cover previous to current before the loop, because the first line
			// edge is offset along it.
			direction.reset(previous, current);
			do {
				Cogo.locateOffsetPoint(current, direction, -this.radius,
						offsetEnd);
				Cogo.locateOffsetPoint(previous, direction, -this.radius,
						offsetStart);
				addNode(new LineSegment(offsetStart, offsetEnd, this));
				// Now points along current to next. After advance this is the next window's
				// previous-to-current segment, and the arc end below also uses it.
				direction.reset(current, next);
				double side = Cogo.rightOf(previous, current, next);
				// Collinear points where next lies back toward previous mean the path doubles
				// back. That turn is treated like a convex one and gets an arc around current.
				if ((FloatingPointCompare.eq(side, 0.0D))
						&& (Cogo.station(current, previous, next) > 0.0D)) {
					side = 1.0D;
				}
				if (side > 0.0D) {
					// The arc runs from the end of this segment's offset line to the start of the
					// next one, centred on the vertex, so its radius is the buffer radius.
					Cogo.locateOffsetPoint(current, direction, -this.radius,
							offsetStart);
					addNode(new BufferArc(offsetEnd, offsetStart, current, this));
				}
			} while (advance(previous, current, next));
		}
	}

	/**
	 * Cuts each edge at its nearest forward intersection with another edge of
	 * the outline and links the two edges there; the leftmost edge is also cut
	 * at the farthest edge crossing it from the outside, so that the parts of
	 * the outline lying inside the buffer are dropped.
	 */
	void trimOverlaps() {
		int guard = Envelope.guardFlag;
		BufferEdge edge = this.minNode;
		// Sentinel below any real station, so the first qualifying crossing always replaces it.
		double farthestStation = -1.0E+40D;
		Point farthestHit = new Point();
		Point nearestHit = new Point();
		Point[] hits = new Point[2];
		hits[0] = new Point();
		hits[1] = new Point();
		Point hit = new Point();
		double limitStation = 1.0E+40D;
		Vector2D edgeDirection = new Vector2D();
		Vector2D otherDirection = new Vector2D();

		do {
			// The following edge is skipped when it joins edge end to start; touching at that
			// shared point is not a crossing.
			BufferEdge other = edge.getNext();
			if ((other != edge)
					&& (Cogo.equal(edge.getEnd(), other.getStart()))) {
				other = other.getNext();
			}
			BufferEdge nearestEdge = null;
			BufferEdge farthestEdge = null;
			double nearestStation = 1.0E+40D;
			do {
				checkOther: {
					if (other != edge) {
						// the connected previous edge ends the scan
						if ((edge.getPrev() == other)
								&& Cogo.equal(edge.getStart(), other.getEnd())
								&& (guard == 0)) {
							break;
						}
						int count = edge.intersect(other, hits);
						pickHit: {
							// With two hits, the one nearer edge's start (the smaller station) is
							// used.
							if (count == 2) {
								if (Cogo.station(edge.getStart(), edge.getEnd(),
										hits[0]) < Cogo.station(edge.getStart(),
										edge.getEnd(), hits[1])) {
									hit.x = hits[0].x;
									hit.y = hits[0].y;
									if (guard == 0) {
										break pickHit;
									}
								}
								hit.x = hits[1].x;
								hit.y = hits[1].y;
								if (guard == 0) {
									break pickHit;
								}
							}
							if (count == 1) {
								hit.x = hits[0].x;
								hit.y = hits[0].y;
							}
						}
						if (count > 0) {
							double station = Cogo.station(edge.getStart(),
									edge.getEnd(), hit);
							// Only hits ahead of edge's start count; a hit at station 0 is the
							// existing joint.
							if (FloatingPointCompare.gt(station, 0.0D)) {
								// Every edge except minNode looks only for its nearest forward
								// hit. minNode also records the farthest crossing coming from
								// outside.
								if (edge != this.minNode) {
									if (FloatingPointCompare.eq(station,
											nearestStation)) {
										double side = Cogo.rightOf(edge
												.getStart(), edge.getEnd(),
												other.getEnd());
										double nearestSide = Cogo.rightOf(edge
												.getStart(), edge.getEnd(),
												nearestEdge.getEnd());
										if ((!(side <= 0.0D) || !(nearestSide > 0.0D))
												&& !(Cogo.rightOf(hit,
														nearestEdge.getStart(),
														other.getStart()) < 0.0D)) {
											break checkOther;
										}
										nearestEdge = other;
										nearestHit.x = hit.x;
										nearestHit.y = hit.y;
										nearestStation = station;
										if (guard == 0) {
											break checkOther;
										}
									}
									if (!(station < nearestStation)
											|| !FloatingPointCompare.ge(
													station, 0.0D)) {
										break checkOther;
									}
									nearestEdge = other;
									nearestHit.x = hit.x;
									nearestHit.y = hit.y;
									nearestStation = station;
									if (guard == 0) {
										break checkOther;
									}
								}
								edge.getDirection(edgeDirection, hit);
								other.getDirection(otherDirection, hit);
								// The sign of the cross product of the two tangents at the hit
								// tells which way other crosses edge; negative counts as coming in
								// from the outside.
								double cross = edgeDirection.cross(otherDirection);
								resolveTangent: {
									// Parallel tangents give no sign. A hit at other's end counts
									// as incoming (-1), and any other tangent hit counts as
									// outgoing (+1).
									if (FloatingPointCompare.eq(cross, 0.0D)) {
										if (Cogo.equal(hit, other.getEnd())) {
											cross = -1.0D;
											if (guard == 0) {
												break resolveTangent;
											}
										}
										if (Cogo.equal(hit, other.getStart())) {
											cross = 1.0D;
											if (guard == 0) {
												break resolveTangent;
											}
										}
										if (other.isReversed() && edge.isForward()) {
											cross = 1.0D;
										} else {
											cross = 1.0D;
										}
									}
								}
								if (cross < 0.0D) {
									if (!(station > farthestStation)
											|| !FloatingPointCompare.gt(
													station, 0.0D)) {
										break checkOther;
									}
									farthestEdge = other;
									farthestHit.x = hit.x;
									farthestHit.y = hit.y;
									farthestStation = station;
									if (guard == 0) {
										break checkOther;
									}
								}
								if ((station < nearestStation)
										&& FloatingPointCompare.gt(station, 0.0D)) {
									nearestEdge = other;
									nearestHit.x = hit.x;
									nearestHit.y = hit.y;
									nearestStation = station;
								}
							}
						}
					}
				}
				other = other.getNext();
			} while (other != edge);

			// Edge now ends where nearestEdge begins, at the hit. Edges between them in the ring
			// are bypassed and dropped from the outline.
			if (nearestEdge != null) {
				edge.setEnd(nearestHit);
				nearestEdge.setStart(nearestHit);
				edge.setNext(nearestEdge);
				nearestEdge.setPrev(edge);
			}
			// Only possible for minNode: its start moves back to the farthest incoming crossing,
			// cutting off the edges before it.
			if (farthestEdge != null) {
				edge.setStart(farthestHit);
				farthestEdge.setEnd(farthestHit);
				edge.setPrev(farthestEdge);
				farthestEdge.setNext(edge);
			}
			// Follows the new links, so bypassed edges are never visited. The walk ends on
			// returning to minNode.
			edge = edge.getNext();
		} while (edge != this.minNode);
	}

	private void discretizeArcs() {
		BufferEdge edge = this.minNode;
		do {
			// Each edge appends its vertices in ring order, which fixes the order of the outline
			// points.
			edge.discretize();
			edge = edge.getNext();
		} while (edge != this.minNode);
	}

	private PointCollection toPointCollection() {
		return new BasePointsArray(this.xCoords.toArray(), this.yCoords
				.toArray());
	}
}
