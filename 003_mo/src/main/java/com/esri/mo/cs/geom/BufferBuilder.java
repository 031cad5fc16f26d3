/*
 * Builds the outline of a buffer of the given radius around a path of points. buffer2 creates a
 * builder whose buildOffsetEdges walks the points as a closed path via nextSegment. It adds offset
 * LineEdge and ArcEdge objects to a circular doubly linked ring. resolveIntersections then clips
 * crossing edges and relinks the ring past the loops they cut off. Finally resetEdges makes each
 * remaining edge write its coordinates into xs and ys, which become the result. started and
 * finished are never reset, so a builder serves a single build.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.DoubleCollection;
import com.esri.mo.util.FloatingPointCompare;

class BufferBuilder
{
	DoubleCollection ys;
	DoubleCollection xs;
	Edge head, tail;
	int edgeCount;

	Point endPoint;
	Point closingPoint;
	Point startPoint;
	boolean hasNext;
	/**
	 * Walk state for nextSegment: started marks the first call done, finished stops further
	 * segments, and hasNext keeps the last result of iterator.nextPoint.
	 */
	boolean started, finished;

	PointIterator iterator;

	PointCollection points;
	double radius;
	double tolerance;
	double angleStep;

	private PointCollection toPointCollection()
	{
		return new BasePointsArray(ys.toArray(), xs.toArray());
	}

	private void resetEdges()
	{
		// Follows next links once from head, so edges cut out of the ring by resolveIntersections
		// add no coordinates.
		Edge e = head;
		do {
			e.addVertexToBuffer();
			e = e.getNext();
		} while (e != head);
	}

	// Clips each edge at its nearest intersection with the other edges and relinks the edge ring there.
	void resolveIntersections()
	{
		Edge e = head;
		double maxStation = -1.0E40D;
		Point maxPoint = new Point();
		Point minPoint = new Point();
		Point hits[] = new Point[2];
    	hits[0] = new Point();
    	hits[1] = new Point();
		Point hit = new Point();
		double initialStation = 1.0E40D;
		Vector2D v1 = new Vector2D();
		Vector2D v2 = new Vector2D();
		do {
			// Start the scan after e, skipping the following edge when it joins e end to start,
			// since that shared point is not a crossing.
			Edge minEdge = null, maxEdge = null;
			Edge e2 = e.getNext();
			if (e2 != e && Cogo.equal(e.getEnd(), e2.getStart()))
				e2 = e2.getNext();
			double minStation = 1.0E40D;
			do {
				if (e2 != e) {
					if (e.getPrevious() == e2 && Cogo.equal(e.getStart(), e2.getEnd()))
						break;
					int n = e.intersectEdge(e2, hits);
					if (n == 2) {
						if (Cogo.station(e.getStart(), e.getEnd(), hits[0]) < Cogo.station(e.getStart(), e.getEnd(), hits[1])) {
							hit.x = hits[0].x;
							hit.y = hits[0].y;
						} else {
							hit.x = hits[1].x;
							hit.y = hits[1].y;
						}
					}
					else if (n == 1) {
						hit.x = hits[0].x;
						hit.y = hits[0].y;
					}
					if (n > 0) {
						double station = Cogo.station(e.getStart(), e.getEnd(), hit);
						if (FloatingPointCompare.gt(station, 0.0D)) {
							if (e != head) {
								// For edges other than head the nearest hit wins; on a tie,
								// rightOf tests on the two candidate edges decide which to follow.
								if (FloatingPointCompare.eq(station, minStation)) {
									double rightOfNext = Cogo.rightOf(e.getStart(), e.getEnd(), e2.getEnd());
									double rightOfMin = Cogo.rightOf(e.getStart(), e.getEnd(), minEdge.getEnd());
									boolean better = rightOfNext <= 0.0D && rightOfMin > 0.0D || Cogo.rightOf(hit, minEdge.getStart(), e2.getStart()) < 0.0D;
									if (better) {
										minEdge = e2;
										minPoint.x = hit.x;
										minPoint.y = hit.y;
										minStation = station;
									}
								} else
								if (station < minStation && FloatingPointCompare.ge(station, 0.0D)) {
									minEdge = e2;
									minPoint.x = hit.x;
									minPoint.y = hit.y;
									minStation = station;
								}
							}
							else {
								// For head, the sign of the cross product of both directions at
								// the hit decides. A negative sign means the hit trims head's
								// start, keeping the farthest such hit. Otherwise it trims head's
								// end, keeping the nearest. A zero cross counts as negative only
								// when the hit is e2's end.
								e.computeDirection(v1, hit);
								e2.computeDirection(v2, hit);
								double cross = v1.cross(v2);
								if (FloatingPointCompare.eq(cross, 0.0D)) {
									if (Cogo.equal(hit, e2.getEnd()))
										cross = -1D;
									else if (Cogo.equal(hit, e2.getStart()))
										cross = 1.0D;
									else if (e2.isClosed() && e.isOpen())
										cross = 1.0D;
									else
										cross = 1.0D;
								}
								if (cross < 0.0D) {
									if (station > maxStation && FloatingPointCompare.gt(station, 0.0D)) {
										maxEdge = e2;
										maxPoint.x = hit.x;
										maxPoint.y = hit.y;
										maxStation = station;
									}
								} else
								if (station < minStation && FloatingPointCompare.gt(station, 0.0D)) {
									minEdge = e2;
									minPoint.x = hit.x;
									minPoint.y = hit.y;
									minStation = station;
								}
							}
						}
					}
				}
				e2 = e2.getNext();
			} while (e2 != e);
			// Clip e's end and the chosen edge's start to the hit and link them directly, dropping
			// the edges between them from the ring.
			if (minEdge != null) {
				e.setEnd(minPoint);
				minEdge.setStart(minPoint);
				e.setNext(minEdge);
				minEdge.setPrevious(e);
			}
			if (maxEdge != null) {
				e.setStart(maxPoint);
				maxEdge.setEnd(maxPoint);
				e.setPrevious(maxEdge);
				maxEdge.setNext(e);
			}
			e = e.getNext();
		} while (e != head);
	}

	// Adds an offset line for every segment and an arc at every convex vertex.
	void buildOffsetEdges()
	{
		UnitVector2D vec = new UnitVector2D();
		Point i0 = new Point();
		Point i1 = new Point();
		final Point next = new Point();
		final Point curr = new Point();
		final Point prev = new Point();
		if (nextSegment(prev, curr, next)) {
			// i1 and i0 are prev and curr shifted by -radius across the segment direction, giving
			// the offset copy of prev to curr.
			vec.reset(prev, curr);
			do {
				Cogo.locateOffsetPoint(curr, vec, -radius, i0);
				Cogo.locateOffsetPoint(prev, vec, -radius, i1);
				addEdge(new LineEdge(i1, i0, this));
				vec.reset(curr, next);
				double d = Cogo.rightOf(prev, curr, next);
				// When next doubles back over prev on the same line, the positive station counts
				// as d > 0, so the reversal also gets an arc.
				if (FloatingPointCompare.eq(d, 0.0D) && Cogo.station(curr, prev, next) > 0.0D)
					d = 1.0D;
				if (d > 0.0D) {
					Cogo.locateOffsetPoint(curr, vec, -radius, i1);
					addEdge(new ArcEdge(i0, i1, curr, this));
				}
			}
			while (nextSegment(prev, curr, next));
		}
	}

	// Steps through the points, skipping duplicates and wrapping around to close the path.
	boolean nextSegment(Point prev, Point curr, Point next)
	{
		if (finished)
			return false;
		if (!started) {
			startPoint = points.getStartPoint();
			endPoint = points.getEndPoint();
			iterator = points.iterator();
			iterator.nextPoint(curr);
			hasNext = iterator.nextPoint(next);
			while (Cogo.equal(startPoint, next))
				if (hasNext)
					hasNext = iterator.nextPoint(next);
				else
					return false;
			closingPoint.x = next.x;
			closingPoint.y = next.y;
			prev.x = endPoint.x;
			prev.y = endPoint.y;
			started = true;
			// For a closed path the last point equals the first, leaving prev equal to curr, so
			// one more step is taken. For P0,P1,P2,P0 the first triple becomes (P0,P1,P2) and the
			// last (P2,P0,P1) via closingPoint.
			if (Cogo.equal(startPoint, endPoint))
				return nextSegment(prev, curr, next);
			else
				return true;
		}
		prev.x = curr.x;
		prev.y = curr.y;
		curr.x = next.x;
		curr.y = next.y;
		if (hasNext) {
			hasNext = iterator.nextPoint(next);
			while (Cogo.equal(curr, next))
				if (hasNext)
					hasNext = iterator.nextPoint(next);
				else {
					// Out of points: next wraps to closingPoint, the first point after the start,
					// for a closed path, or to the start for an open one. finished then ends the
					// walk after this segment.
					if (Cogo.equal(startPoint, endPoint)) {
						next.x = closingPoint.x;
						next.y = closingPoint.y;
					} else {
						next.x = startPoint.x;
						next.y = startPoint.y;
					}
					finished = true;
					return true;
				}
		}
		else {
			if (Cogo.equal(startPoint, endPoint)) {
				next.x = closingPoint.x;
				next.y = closingPoint.y;
			} else {
				next.x = startPoint.x;
				next.y = startPoint.y;
			}
			finished = true;
		}
		return true;
	}

	private void addEdge(Edge e)
	{
		if (head == null) {
			head = tail = e;
			e.setNext(e);
			e.setPrevious(e);
		} else {
			// head moves to any edge with a smaller minX. The new edge goes just before tail, the
			// first edge added, so next links from tail follow insertion order.
			if (e.getBounds().minX < head.getBounds().minX)
				head = e;
			e.setNext(tail);
			e.setPrevious(tail.getPrevious());
			tail.getPrevious().setNext(e);
			tail.setPrevious(e);
		}
		edgeCount++;
	}

	private BufferBuilder(PointCollection points, double r, double t)
	{
		this.points = points;
		this.radius = r;
		this.tolerance = t;
		edgeCount = 0;
		started = false;
		finished = false;
		hasNext = true;
		// The sagitta r(1 - cos(step/2)) equals t, so chords over this angle stray at most t. With
		// r = 10 and t = 1 the step is 2·acos(0.9) ≈ 0.90 rad, and Math.acos gives NaN once t
		// exceeds 2r.
		angleStep = 2.0D * Math.abs(Math.acos(1.0D - t / r));
		ys = new DoubleCollection(360);
		xs = new DoubleCollection(360);
		closingPoint = new Point();
	}

	private BufferBuilder() {}

	private PointCollection buildRing()
	{
		if (points.size() < 3) {
			return null;
		}
		else {
			buildOffsetEdges();
			if (head == null)
				return null;
			resolveIntersections();
			resetEdges();
			return toPointCollection();
		}
	}

	double getRadius() { return radius; }
	double getAngleStep() { return angleStep; }

	void addCoordinate(double yc, double xc) {
		ys.addDouble(yc);
		xs.addDouble(xc);
	}

	static PointCollection buffer2(PointCollection points2, double radius, double tolerance) {
		PointCollection points = new BufferBuilder(points2, radius, tolerance).buildRing();
		BufferBuilder builder = null;
		// With fewer than three points or no edges, the points of the first ring of the start
		// point's own buffer are returned instead.
		if (points == null)
			points = points2.getStartPoint().buffer(radius, tolerance).getRing(0).getPoints();
		return points;
	}
}
