/*
 * Models a polyline as a PointCollection of at least two vertices and answers geometric questions
 * about it. It tests whether the path crosses itself, clips it to an envelope, measures its
 * perimeter and squared distances to points, lines, paths and envelopes, and relates it to points,
 * paths and rings. Nearly every method reads the coordinate arrays by reference and walks adjacent
 * vertex pairs (j, i); for a Ring that is not closed, several also visit the implicit segment from
 * the last vertex back to the first. The line-against-path tests express each vertex as an
 * along-line distance u and a signed offset v, skipping segments that the private outcode rules
 * out. The two check overloads turn one line into an integer code, which crossPath,
 * clem_relateRingBoundary and pathRelatePath fold over every line of the other path.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.PathElement;
import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.util.FloatingPointCompare;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.geom.Line2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * An implementation of the <code>Path</code> interface using a <code>PointCollection</code>.
 *
 * @see Path
 * @see PointCollection
 */
public class BasePath implements Path
{
	/**
	 * Held by reference, not copied: getPoints hands out this same collection and translate moves
	 * it in place, so any other holder of the collection sees those changes; clone is the way to
	 * get an independent copy.
	 */
	PointCollection points;

	/**
	 * Rejects collections of fewer than two vertices with IllegalArgumentException, so a path
	 * built here has at least one segment; a null argument fails at the size call with
	 * NullPointerException.
	 */
	public BasePath(PointCollection points)
	{
		if (points.size() < 2)
			throw new IllegalArgumentException();
		this.points = points;
	}

	/**
	 * Copies the object through Object.clone and then replaces points with the collection's own
	 * clone, so translating the copy leaves this path's vertices where they are.
	 */
	public Object clone()
	{
		BasePath o = null;
		try
		{
			o = (BasePath)super.clone();
		}
		catch (CloneNotSupportedException e)
		{
		}
		o.points = (PointCollection)points.clone();
		return o;
	}

	public PointCollection getPoints()
	{
		return points;
	}

	public boolean isClosed()
	{
		return points.isClosed();
	}

	public Point getStartPoint()
	{
		return points.getStartPoint();
	}

	public Point getEndPoint()
	{
		return points.getEndPoint();
	}

	/**
	 * Builds a new BaseLineSegments over the same collection on every call rather than caching
	 * one.
	 */
	public SegmentCollection getSegments()
	{
		return new BaseLineSegments(points);
	}

	/**
	 * Reports whether no two segments cross, other than where consecutive ones meet. One
	 * SegmentEdge is built per vertex pair and the edges are sorted by their box's minimum x. Each
	 * edge is then compared only with later ones, until a later edge starts right of its maximum
	 * x. Example: vertices (0,0),(2,2),(2,0),(0,2) give three edges. (0,0)-(2,2) and (2,0)-(0,2)
	 * have identical boxes, sort next to each other, share no head-to-tail endpoint and meet at
	 * (1,1), so the result is false.
	 */
	public boolean isValid()
	{
		// The constructor's two-vertex minimum keeps this at one or more.
		int numSegs = points.size() - 1;
		SegmentEdge sortedSegs[] = new SegmentEdge[numSegs];
		for (int i = 0, j = 1; j <= numSegs; i++, j++)
			sortedSegs[i] = new SegmentEdge(points.getXAt(i), points.getYAt(i),
				points.getXAt(j), points.getYAt(j));
		Arrays.sort(sortedSegs, new SegmentComparator());
		// Compare segments.
		for (int i = 0; i < numSegs; i++)
		{
			SegmentEdge seg_i = sortedSegs[i];
			for (int j = i + 1; j < numSegs; j++)
			{
				SegmentEdge seg_j = sortedSegs[j];
				// Sorted by minX, so once a later segment starts right of this segment's
				// maxX, no later one can overlap it in x. Segments that only touch at that x are
				// still compared.
				if (seg_i.maxX < seg_j.minX)
					break;
				else if (seg_i.crossesSegment(seg_j))
					return false;
			}
		}
		return true;
	}

	/**
	 * One segment, keeping its endpoints in path order for the crossing test and its bounding box
	 * for the sort and the sweep cut-off in isValid.
	 */
	final class SegmentEdge
	{
		double x1, y1, x2, y2;
		double minX, minY, maxX, maxY;

		SegmentEdge(double x1, double y1, double x2, double y2)
		{
			this.x1 = x1;
			this.y1 = y1;
			this.x2 = x2;
			this.y2 = y2;
			if (x1 < x2)
			{
				minX = x1;
				maxX = x2;
			}
			else
			{
				minX = x2;
				maxX = x1;
			}
			if (y1 < y2)
			{
				minY = y1;
				maxY = y2;
			}
			else
			{
				minY = y2;
				maxY = y1;
			}
		}

		/**
		 * Orders by minX, then minY, maxX and maxY. isValid's early break depends only on the minX
		 * ordering; the later keys only order edges whose minX ties, and 0 is returned only when
		 * the boxes match.
		 */
		int compareToSegment(SegmentEdge seg)
		{
			if (minX < seg.minX)
				return -1;
			else if (minX > seg.minX)
				return 1;
			else if (minY < seg.minY)
				return -1;
			else if (minY > seg.minY)
				return 1;
			else if (maxX < seg.maxX)
				return -1;
			else if (maxX > seg.maxX)
				return 1;
			else if (maxY < seg.maxY)
				return -1;
			else if (maxY > seg.maxY)
				return 1;
			else
				return 0;
		}

		/**
		 * The endpoint match is exact and only head-to-tail: this segment's start against the
		 * other's end, or this end against the other's start. That excuses consecutive path
		 * segments in whichever order the sort left them. Any other contact, including collinear
		 * overlap, goes to Line2D.linesIntersect, which also reports segments that merely touch.
		 */
		boolean crossesSegment(SegmentEdge seg)
		{
			// Segments that share an endpoint do not count as crossing.
			if (x1 == seg.x2 && y1 == seg.y2)
				return false;
			else if (x2 == seg.x1 && y2 == seg.y1)
				return false;
			// Else check for intersection.
			return Line2D.linesIntersect(x1, y1, x2, y2, seg.x1, seg.y1, seg.x2,
				seg.y2);
		}
	}

	/**
	 * Adapts compareToSegment to the raw Comparator that Arrays.sort in isValid expects.
	 */
	final class SegmentComparator implements Comparator
	{
		public int compare(java.lang.Object o1, java.lang.Object o2)
		{
			return ((SegmentEdge)o1).compareToSegment((SegmentEdge)o2);
		}

		public boolean equals(java.lang.Object o)
		{
			return true;
		}
	}

	public Envelope getEnvelope(Envelope envelope)
	{
		return points.getEnvelope(envelope);
	}

	/**
	 * Returns the collection's own envelope object; the relation and distance tests below only
	 * read it.
	 */
	public Envelope getEnvelopeByRef()
	{
		return points.getEnvelopeByRef();
	}

	public Envelope getEnvelope()
	{
		return points.getEnvelope();
	}

	/**
	 * Sums the Euclidean length of each consecutive segment and, for any Ring, adds the
	 * last-to-first segment. Example: (0,0),(3,0),(3,4) gives 3 + 4 = 7 as a path and 7 + 5 = 12
	 * as a Ring. When a ring's last vertex repeats its first, the added term is zero.
	 */
	public double getPerimeter()
	{
		double[] x = points.getXByRef();
		double[] y = points.getYByRef();
		Vector2D vec = new Vector2D();
		// Sum of the segment lengths.
		double perimeter = 0;
		for (int i = 1, j = 0; i < x.length; i++, j++)
		{
			vec.reset(x[i] - x[j], y[i] - y[j]);
			perimeter += vec.magnitude();
		}
		if (this instanceof Ring)
		{
			vec.reset(x[x.length - 1] - x[0], y[y.length - 1] - y[0]);
			perimeter += vec.magnitude();
		}
		return perimeter;
	}

	/**
	 * Moves the shared collection in place, so every holder of that collection sees the shift.
	 */
	public void translate(double deltaX, double deltaY)
	{
		points.translate(deltaX, deltaY);
	}

	/**
	 * Same test as clem_disjointPath, through disjointFromPath.
	 */
	public boolean pathDisjointPath(Path path)
	{
		return disjointFromPath(path);
	}

	/**
	 * Open-path form: the segment from the last vertex back to the first is never visited, even
	 * for a Ring.
	 */
	public boolean pathDisjointLine(double x0, double y0, double x1, double y1)
	{
		return pathDisjointLine(x0, y0, x1, y1, false);
	}

	/**
	 * Appends to returnPaths the pieces of this path that lie inside bounds, in path order. A path
	 * whose envelope misses bounds adds nothing, and one whose envelope fits inside adds a single
	 * clone. Otherwise each segment is classified by the outcodes of its ends as entering, leaving
	 * or passing through from outside. A run of inside vertices is kept as its first index plus an
	 * optional entry and exit point, and is emitted when the path leaves or the vertices run out.
	 */
	public void clip(Envelope bounds, ArrayList returnPaths)
	{
		if (bounds.clem_disjointEnvelope(getEnvelopeByRef()))
			return;
		Point startClipPoint = null, endClipPoint = null;
		// Reused as out-parameters of clipLine for every segment. buildSubPath and the
		// pass-through branch copy their x and y into new arrays, so reuse never alters a piece
		// already added.
		Point startClipPointX = new Point(), endClipPointX = new Point();
		if (bounds.clem_containEnvelope(getEnvelopeByRef()))
		{
			returnPaths.add(clone());
			return;
		}

		// Clip each segment of the path.
		double[] x = getPoints().getXByRef();
		double[] y = getPoints().getYByRef();
		// mn is the number of segments; j stays i + 1, indexing the end of segment i.
		int mn = x.length - 1, j = 1;
		int ncode = bounds.outcode(x[0], y[0]);
		// First vertex inside bounds of the current sub path, -1 if none.
		int outside = -1;
		// A path that begins inside starts its first run at vertex 0 with no entry point.
		if (ncode == 0)
			outside = 0;
		for (int i = 0; i < mn; i++, j++)
		{
			int startCode = ncode;
			ncode = bounds.outcode(x[j], y[j]);
			// Both ends share an outside bit, so the segment lies wholly beyond one edge of bounds
			// and cannot contribute; the run state is left untouched.
			if ((ncode & startCode) != 0)
				continue;

			// The segment ends inside. clipLine is called from the inside end toward the outside
			// start, so the point it finds is where the path enters; when the segment also starts
			// inside, startCode is 0 and no entry point is computed.
			if (ncode == 0)
			{
				// Segment ends inside bounds.
				if (outside == -1)
				{
					outside = j;
				}
				if (startCode != 0
					&& bounds.clipLine(x[j], y[j], x[i], y[i], startCode,
						startClipPointX)) // (j,i)
				{
					startClipPoint = startClipPointX;
				}
			}
			else if (startCode == 0)
			{
				// Segment leaves bounds.
				if (bounds.clipLine(x[i], y[i], x[j], y[j], ncode,
					endClipPointX)) // (i,j)
				{
					// Exit point of the segment that leaves bounds; the run closes with vertices
					// outside..i followed by this point.
					endClipPoint = endClipPointX;
				}
				// Make a new path.
				Path newPath = buildSubPath(startClipPoint, outside, i,
					endClipPoint, x, y);
				if (newPath != null)
					returnPaths.add(newPath);
				// Clearing the run state makes the next entry start a fresh piece rather than
				// extend the one just emitted.
				startClipPoint = null;
				endClipPoint = null;
				outside = -1;
			}
			else
			{
				// Both points outside of bounds.
				if (bounds.clipLine(x[i], y[i], x[j], y[j], ncode,
					endClipPointX) // (i,j)
					&& bounds.clipLine(x[j], y[j], x[i], y[i], startCode,
						startClipPointX)) // (j,i)
				{
					// Make a new path.
					double[] xx = new double[2];
					double[] yy = new double[2];
					// Both ends are outside, on sides that share no bit. The segment is emitted
					// only when clipLine finds both the exit and the entry. The entry point goes
					// first so the two-point piece keeps the path's direction.
					xx[0] = startClipPointX.x;
					yy[0] = startClipPointX.y;
					xx[1] = endClipPointX.x;
					yy[1] = endClipPointX.y;
					returnPaths.add(new BasePath(new BasePointsArray(xx, yy)));
				}
			}
		}
		// A run still open when the vertices run out ends at the last vertex. No exit point is
		// added, because endClipPoint is cleared after each leaving segment.
		if (outside != -1)
		{
			Path newPath = buildSubPath(startClipPoint, outside,
				x.length - 1, endClipPoint, x, y);
			if (newPath != null)
				returnPaths.add(newPath);
		}
	}

	/**
	 * Builds a piece from an optional entry point, vertices start..end inclusive (none when start
	 * is -1) and an optional exit point. Example: an entry point, vertices 3 to 5 and an exit
	 * point give 1 + 3 + 1 = 5 points. A count of exactly one returns null, since BasePath needs
	 * two vertices.
	 */
	private Path buildSubPath(Point offBoundsStart, int start, int end,
		Point offBoundsEnd, double[] x, double[] y)
	{
		int numPoints = 0;
		if (offBoundsStart != null)
			numPoints++;
		if (offBoundsEnd != null)
			numPoints++;
		if (start != -1)
			numPoints += (end - start) + 1;
		if (numPoints == 1)
			return null;
		double[] subX = new double[numPoints];
		double[] subY = new double[numPoints];
		int index = 0;
		if (offBoundsStart != null)
		{
			subX[index] = offBoundsStart.x;
			subY[index++] = offBoundsStart.y;
		}
		if (start != -1)
		{
			for (int i = start; i <= end; i++, index++)
			{
				subX[index] = x[i];
				subY[index] = y[i];
			}
		}
		if (offBoundsEnd != null)
		{
			subX[index] = offBoundsEnd.x;
			subY[index++] = offBoundsEnd.y;
		}
		return new BasePath(new BasePointsArray(subX, subY));
	}

	/**
	 * Disjoint envelopes answer true, and a path envelope inside env answers false at once. In the
	 * remaining cases the path is disjoint only when none of the four sides of env, traced corner
	 * to corner, meets it through pathDisjointLine.
	 */
	public boolean clem_disjointEnvelope(Envelope env)
	{
		if (getEnvelopeByRef().clem_disjointEnvelope(env))
			return true;
		if (getEnvelopeByRef().clem_insideEnvelope(env))
			return false;
		double xMin = env.getXMin();
		double xMax = env.getXMax();
		double yMin = env.getYMin();
		double yMax = env.getYMax();
		// Disjoint if no side of the envelope touches the path.
		if (pathDisjointLine(xMin, yMin, xMin, yMax)
			&& pathDisjointLine(xMin, yMax, xMax, yMax)
			&& pathDisjointLine(xMax, yMax, xMax, yMin)
			&& pathDisjointLine(xMax, yMin, xMin, yMin))
			return true;
		return false;
	}

	/**
	 * Returns false as soon as any path segment meets the line p0-p1, true otherwise. Each vertex
	 * becomes u, its distance along the line from p0, and v, its signed offset from the line. A
	 * segment whose ends share an outcode bit against the line's box is skipped. Contact is a
	 * vertex on the line with u in [0, length], a collinear segment spanning the whole line, or
	 * ends on opposite sides whose interpolated crossing lies in [0, length]. With closeRing set,
	 * the first pair is (last vertex, vertex 0) and j then wraps to 0.
	 */
	protected boolean pathDisjointLine(double x0, double y0, double x1, double y1,
		boolean closeRing)
	{
		double[] x = getPoints().getXByRef();
		double[] y = getPoints().getYByRef();
		double distToLine0 = 0;
		double distOnLine0 = 0;
		final double length = new Vector2D(x1 - x0, y1 - y0).magnitude();
		// Unit vector from p0 to p1.
		UnitVector2D unit = new UnitVector2D(x1 - x0, y1 - y0);
		double minX = Math.min(x0, x1);
		double minY = Math.min(y0, y1);
		double maxX = Math.max(x0, x1);
		double maxY = Math.max(y0, y1);
		Envelope env = new Envelope(minX, minY, maxX - minX, maxY - minY);
		Vector2D toVertex = new Vector2D();
		// When true, distToLine0 and distOnLine0 hold the previous vertex's values carried from
		// the last iteration. A skipped segment clears it, because those values would be stale.
		boolean computedFirst = false;
		int start = 1;
		int j = 0;
		if (closeRing)
		{
			start = 0;
			j = x.length - 1;
		}
		int prevCode = outcode(env, x[j], y[j]);
		boolean prevOnLine = false;
		for (int i = start; i < x.length; i++, j++)
		{
			if (j == x.length)
				j = 0;
			int code = outcode(env, x[i], y[i]);
			if ((code & prevCode) == 0)
			{
				toVertex.reset(x[i] - x0, y[i] - y0);
				double u = unit.dot(toVertex);
				double v = -unit.cross(toVertex);
				if (!computedFirst)
				{
					toVertex.reset(x[j] - x0, y[j] - y0);
					distOnLine0 = unit.dot(toVertex);
					distToLine0 = -unit.cross(toVertex);
					// The previous vertex gets this on-line test only when it is recomputed;
					// otherwise it was already tested as the current vertex of the last pair.
					prevOnLine = RelativeCompare.eq(distToLine0, 0.0);
					if (prevOnLine && RelativeCompare.ge(distOnLine0, 0.0)
						&& RelativeCompare.le(distOnLine0, length))
						return false;
				}
				boolean onLine = RelativeCompare.eq(v, 0.0);
				if (onLine)
				{
					if (RelativeCompare.ge(u, 0.0) && RelativeCompare.le(u, length))
						return false;
					// Both ends lie on the line but the current one is outside [0, length]. The
					// segment covers the line when one end lies before p0 and the other past p1.
					// Example: with length 10, a previous vertex at u = 12 and a current one at u
					// = -3 return false.
					if (prevOnLine)
					{
						// Segment on the line covers the whole line.
						if (u < 0.0)
						{
							if (distOnLine0 > length)
								return false;
						}
						else if (distOnLine0 < 0.0)
							return false;
					}
				}
				// Strictly opposite sides; a vertex exactly on the line was handled above.
				if (distToLine0 > 0.0 && v < 0.0 || distToLine0 < 0.0 && v > 0.0)
				{
					// Position of the crossing along the line.
					double cross = distOnLine0 + distToLine0 * (distOnLine0 - u)
						/ (v - distToLine0);
					// Example: with length 10, a previous vertex at u = 4, offset 2 and a current
					// one at u = 6, offset -2 give 4 + 2 * (4 - 6) / (-2 - 2) = 5. That lies
					// inside [0, 10], so the path is not disjoint.
					if (RelativeCompare.ge(cross, 0.0) && RelativeCompare.le(cross, length))
						return false;
				}
				computedFirst = true;
				distToLine0 = v;
				distOnLine0 = u;
				prevOnLine = onLine;
			}
			else
				computedFirst = false;
			prevCode = code;
		}
		return true;
	}

	/////////////////////////////////////////////////////////////////////////////////////
	// //
	// Queries. //
	// //
	/////////////////////////////////////////////////////////////////////////////////////
	public double distanceSqToPoint(double x, double y)
	{
		return minDistSqToPoint(this, x, y);
	}

	/**
	 * Minimum squared distance from (x, y) to any segment, from Line2D.ptSegDistSq; an unclosed
	 * Ring also checks its last-to-first segment. The result starts at Double.MAX_VALUE, which is
	 * what a collection with no segments would return.
	 */
	static double minDistSqToPoint(Path ring, double x, double y)
	{
		double result = Double.MAX_VALUE;
		// Cache pointers.
		double[] ringX = ring.getPoints().getXByRef();
		double[] ringY = ring.getPoints().getYByRef();

		// Point to segment distance.
		double distance = 0;

		// Check each pair of adjacent points.
		for (int i = 1, j = 0; i < ringX.length; i++, j++)
		{
			// Get distance of segment to point.
			distance = Line2D.ptSegDistSq(ringX[j], ringY[j], ringX[i],
				ringY[i], x, y);
			if (distance < result)
				result = distance;
		}

		// Need to check last point if not closed.
		if (ring instanceof Ring && !ring.isClosed())
		{
			distance = Line2D.ptSegDistSq(ringX[ringX.length - 1],
				ringY[ringY.length - 1], ringX[0], ringY[0], x, y);
			if (distance < result)
				result = distance;
		}
		return result;
	}

	/**
	 * True when any consecutive segment meets the query segment under Line2D.linesIntersect, which
	 * counts touching; a ring's last-to-first segment is not tested here.
	 */
	public boolean intersectsLine(double x1, double y1, double x2, double y2)
	{
		double[] x = getPoints().getXByRef();
		double[] y = getPoints().getYByRef();
		// Check all edges.
		for (int i = 1, j = 0; i < x.length; i++, j++)
		{
			// Check for intersection.
			if (Line2D.linesIntersect(x[j], y[j], x[i], y[i], x1, y1, x2, y2))
				return true;
		}
		// No intersections.
		return false;
	}

	/**
	 * Minimum over endpoint-to-segment squared distances. Every path vertex is measured against
	 * the query segment, and both query endpoints against each path segment. An unclosed Ring adds
	 * the query endpoints against its last-to-first segment; its vertices are already covered by
	 * the loop.
	 */
	static double minDistSqToLine(Path ring, double x1, double y1, double x2,
		double y2)
	{
		// Cache pointers.
		double[] x = ring.getPoints().getXByRef();
		double[] y = ring.getPoints().getYByRef();

		// Point to segment distance.
		double distance = Line2D.ptSegDistSq(x1, y1, x2, y2, x[0], y[0]);
		double distTmp = 0;

		// Check each segment.
		for (int i = 1, j = 0; i < x.length; i++, j++)
		{
			// Endpoint of segment to segment.
			distTmp = Line2D.ptSegDistSq(x[j], y[j], x[i], y[i], x1, y1);
			if (distTmp < distance)
				distance = distTmp;
			distTmp = Line2D.ptSegDistSq(x[j], y[j], x[i], y[i], x2, y2);
			if (distTmp < distance)
				distance = distTmp;
			// P0-P1 to edge.
			distTmp = Line2D.ptSegDistSq(x1, y1, x2, y2, x[i], y[i]);
			if (distTmp < distance)
				distance = distTmp;
		}

		// Need to check last point if not closed.
		if (ring instanceof Ring && !ring.isClosed())
		{
			int i = x.length - 1;
			// Endpoint of segment to segment.
			distTmp = Line2D.ptSegDistSq(x[i], y[i], x[0], y[0], x1, y1);
			if (distTmp < distance)
				distance = distTmp;
			distTmp = Line2D.ptSegDistSq(x[i], y[i], x[0], y[0], x2, y2);
			if (distTmp < distance)
				distance = distTmp;
		}

		return distance;
	}

	public double distanceSqToLine(double x1, double y1, double x2, double y2)
	{
		return minDistSqToLine(this, x1, y1, x2, y2);
	}

	/**
	 * Minimum over this ring's segments of minDistSqToLine against path2, so path2's closing
	 * segment is handled there and this ring's below. A distance that RelativeCompare.eq treats as
	 * zero returns 0 at once, since nothing smaller can follow.
	 */
	static double minDistSqToPath(Path ring, Path path2)
	{
		double result = Double.MAX_VALUE;
		// Cache pointers.
		double[] x = ring.getPoints().getXByRef();
		double[] y = ring.getPoints().getYByRef();

		// Distance of segment to other path.
		double distance = 0;

		// Check each pair of adjacent points.
		for (int i = 1, j = 0; i < x.length; i++, j++)
		{
			// Get distance of segment to second path.
			distance = minDistSqToLine(path2, x[j], y[j], x[i], y[i]);
			if (distance < result)
			{
				if (RelativeCompare.eq(distance, 0))
				{
					return 0;
				}
				else
				{
					result = distance;
				}
			}
		}

		// Need to check last point if not closed.
		// Check distance the line segment between the last and first point.
		if (ring instanceof Ring && !ring.isClosed())
		{
			distance = minDistSqToLine(path2, x[x.length - 1], y[y.length - 1],
				x[0], y[0]);
			if (distance < result)
			{
				if (RelativeCompare.eq(distance, 0))
				{
					return 0;
				}
				else
				{
					result = distance;
				}
			}
		}

		return result;
	}

	public double distanceSqToPath(Path path)
	{
		return minDistSqToPath(this, path);
	}

	public double distanceSqToEnvelope(Envelope env)
	{
		return minDistSqToEnvelope(this, env);
	}

	/**
	 * Answers 0 when the ring's envelope lies inside env. Otherwise it returns the least of its
	 * distances to the four sides of env, each side passed as a segment to minDistSqToLine.
	 */
	static double minDistSqToEnvelope(Path ring, Envelope env)
	{
		// Intersection if touching or inside.
		if (ring.getEnvelopeByRef().clem_insideEnvelope(env))
			return 0;
		double x0 = env.getXMin();
		double y0 = env.getYMin();
		double x2 = env.getXMax();
		double y2 = env.getYMax();
		// Distance to each side.
		double distance = minDistSqToLine(ring, x0, y0, x0, y2); // left
		double distTmp = minDistSqToLine(ring, x0, y2, x2, y2); // top
		if (distTmp < distance)
			distance = distTmp;
		distTmp = minDistSqToLine(ring, x2, y2, x2, y0); // right
		if (distTmp < distance)
			distance = distTmp;
		distTmp = minDistSqToLine(ring, x2, y0, x0, y0); // bottom
		if (distTmp < distance)
			distance = distTmp;
		return distance;
	}

	private boolean onOpenPath(double x, double y)
	{
		return onPath(x, y, false);
	}

	//////////////////////////////////////////////////////////////////////////////////////
	// //
	// Simple Feature Spatial Relationships. //
	// //
	//////////////////////////////////////////////////////////////////////////////////////
	public int clem_relatePoint(double x, double y)
	{
		if (getEnvelopeByRef().clem_disjointPoint(x, y))
			return 2;
		else if (touchesEndpoint(x, y))
			return 1;
		else if (onPath(x, y, false))
			return 6;
		else
			// If point is inside envelope but not on the path then point is
			// disjoint from the path.
			return 2;
	}

	public boolean clem_containPoint(double x, double y)
	{
		return clem_relatePoint(x, y) == 6;
	}

	public boolean clem_disjointPoint(double x, double y)
	{
		return clem_relatePoint(x, y) == 2;
	}

	public boolean clem_touchPoint(double x, double y)
	{
		return clem_relatePoint(x, y) == 1;
	}

	/**
	 * Compares against the first and last vertex with Cogo.equal; the size check keeps an empty
	 * collection from indexing element 0.
	 */
	private boolean touchesEndpoint(double x, double y)
	{
		// Check the start point. If the point does not match the start point,
		// then check endpoint.
		if (points.size() == 0)
		{
			return false;
		}

		if (Cogo.equal(x, y, points.getXAt(0), points.getYAt(0)))
		{
			return true;
		}

		if (Cogo.equal(x, y, points.getXAt(points.size() - 1),
			points.getYAt(points.size() - 1)))
		{
			return true;
		}

		return false;
	}

	/**
	 * Returns true when the point lies on some segment, and with canBeClosed also on the
	 * last-to-first segment. The point must first fall inside the segment's bounding box.
	 * Horizontal and vertical segments then accept at once; others need an exact cross-multiplied
	 * collinearity match, with no tolerance. Example: segment (0,0)-(4,2) and point (2,1) give 1 *
	 * 4 == 2 * 2, so true.
	 */
	protected boolean onPath(double pt_x, double pt_y, boolean canBeClosed)
	{

		// Check envelope.
		if (getEnvelopeByRef().clem_disjointPoint(pt_x, pt_y))
		{
			return false;
		}

		// Check each pair of adjacent points.
		double[] x = getPoints().getXByRef();
		double[] y = getPoints().getYByRef();

		if (canBeClosed)
		{
			// Check the segment between the first and last point.
			if (x.length > 1)
			{
				int lastPoint = x.length - 1;
				int firstPoint = 0;

				if (pt_x >= Math.min(x[lastPoint], x[firstPoint])
					&& pt_x <= Math.max(x[lastPoint], x[firstPoint])
					&& pt_y <= Math.max(y[lastPoint], y[firstPoint])
					&& pt_y >= Math.min(y[lastPoint], y[firstPoint]))
				{
					double delta_x = x[firstPoint] - x[lastPoint];
					double delta_y = y[firstPoint] - y[lastPoint];

					if (delta_x == 0 || delta_y == 0)
					{
						// Vertical or horizontal line returns true.
						return true;
					}
					else
					{
						if ((pt_y - y[lastPoint]) * delta_x == (pt_x - x[lastPoint])
							* delta_y)
						{
							return true;
						}
					}
				}
			}
		}

		for (int i = 1, j = 0; i < x.length; i++, j++)
		{
			// Check the segment.
			if (pt_x >= Math.min(x[j], x[i])
				&& pt_x <= Math.max(x[j], x[i])
				&& pt_y <= Math.max(y[j], y[i])
				&& pt_y >= Math.min(y[j], y[i]))
			{
				double delta_x = x[i] - x[j];
				double delta_y = y[i] - y[j];

				if (delta_x == 0 || delta_y == 0)
				{
					// Vertical or horizontal line returns true.
					return true;
				}
				else
				{
					if ((pt_y - y[j]) * delta_x == (pt_x - x[j]) * delta_y)
					{
						return true;
					}
				}
			}
		}

		// No intersections.
		return false;
	}

	// Relates the line p0-p1 to this path; the result code is read by crossPath.
	protected int check(double p0_x, double p0_y, double p1_x, double p1_y,
		boolean closeRing, boolean isRing, int multipleNear[], int prevRelation)
	{
		// Get references to the vertices.
		double[] x = getPoints().getXByRef();
		double[] y = getPoints().getYByRef();

		// Walks this path's segments against p0-p1 like pathDisjointLine, but classifies contact
		// instead of stopping. It returns 5 when a collinear segment runs from p0 to p1 in either
		// direction, and 6 when one covers the line and reaches past it. It returns 3 on an
		// interior crossing or on a crossing paired with prevRelation. Otherwise touches give 30
		// to 33, a touch with neither flag 1, overlaps alone 0 and nothing 2.
		double distToLine0 = 0;
		double distOnLine0 = 0;
		final double length = new Vector2D(p1_x - p0_x, p1_y - p0_y).magnitude();

		boolean touched = false;
		boolean touchedStart = false;
		boolean touchedEnd = false;
		boolean sideFlag = false;
		// Furthest along-line position already claimed by an overlap or touch. It starts at -1 so
		// contact at u = 0 still counts, and several branches ignore a later touch lying before
		// it.
		double furthestOnLine = -1.0;
		int overlapCount = 0;
		// Cleared on every call, so the caller's array reflects only this line.
		multipleNear[0] = 0;

		// Unit vector from p0 to p1.
		UnitVector2D p0_p1_unit = new UnitVector2D(p1_x - p0_x, p1_y - p0_y);

		// Adjust the mp0 and mp1 for envelope.
		double minX = Math.min(p0_x, p1_x);
		double minY = Math.min(p0_y, p1_y);
		double maxX = Math.max(p0_x, p1_x);
		double maxY = Math.max(p0_y, p1_y);
		Envelope env = new Envelope(minX, minY, maxX - minX, maxY - minY);

		// Vector to mp0.
		Vector2D p0_toMp0 = new Vector2D();
		boolean computedFirst = false;
		int start = 1;
		int j = 0;
		// For an unclosed ring the first pair is (last vertex, vertex 0), giving the closing
		// segment; j wraps to 0 afterwards.
		if (closeRing)
		{
			start = 0;
			j = x.length - 1;
		}
		int mp0code = outcode(env, x[j], y[j]);
		for (int i = start; i < x.length; i++, j++)
		{
			if (j == x.length)
				j = 0;
			int mp1code = outcode(env, x[i], y[i]);

			// Check if segment intersects with bounding box.
			if ((mp1code & mp0code) == 0)
			{
				p0_toMp0.reset(x[i] - p0_x, y[i] - p0_y);
				double u = p0_p1_unit.dot(p0_toMp0);
				double v = -p0_p1_unit.cross(p0_toMp0);

				if (!computedFirst)
				{
					// Get distance from mp0 to P0-P1.
					p0_toMp0.reset(x[j] - p0_x, y[j] - p0_y);
					distOnLine0 = p0_p1_unit.dot(p0_toMp0);
					distToLine0 = -p0_p1_unit.cross(p0_toMp0);
				}
				// Whether the segment's start lies on the line, from values carried over or just
				// recomputed.
				boolean prevOnLine = RelativeCompare.eq(distToLine0, 0.0);

				if (RelativeCompare.eq(v, 0.0))
				{
					if (prevOnLine)
					{
						// Segment lies on the line.
						if (FloatingPointCompare.eq(u, 0.0, 1e-10))
						{
							if (FloatingPointCompare.eq(distOnLine0, length, 1e-10))
								return 5;
							if (distOnLine0 < length)
							{
								overlapCount++;
								if (u > furthestOnLine)
									furthestOnLine = u;
							}
							else if (distOnLine0 > length)
								return 6;
						}
						else if (FloatingPointCompare.eq(distOnLine0, 0.0, 1e-10))
						{
							if (FloatingPointCompare.eq(u, length, 1e-10))
								return 5;
							if (u > length)
								return 6;
							if (u > 0.0)
							{
								overlapCount++;
								if (u > furthestOnLine)
								{
									furthestOnLine = u;
									touched = false;
								}
							}
							else if (u < 0.0 && furthestOnLine <= distOnLine0)
							{
								// The segment runs from p0 back to before it. This marks a touch
								// with neither start nor end flag, which on its own yields 1.
								furthestOnLine = distOnLine0;
								touched = true;
							}
						}
						else
						{
							if (u < 0.0 && distOnLine0 > length)
								return 6;
							if (distOnLine0 < 0.0 && u > length)
								return 6;
							if (distOnLine0 > 0.0 && u < length)
							{
								overlapCount++;
								if (u > furthestOnLine)
								{
									furthestOnLine = u;
									touched = false;
								}
							}
							else if (u > 0.0 && distOnLine0 < length)
							{
								overlapCount++;
								if (u > furthestOnLine)
								{
									furthestOnLine = u;
									touched = false;
								}
							}
						}
					}
					else if (RelativeCompare.eq(u, 0.0))
					{
						// Vertex lies on p0.
						if (u >= furthestOnLine)
						{
							touched = true;
							touchedStart = true;
							// The side is found by comparing the turn angles, measured from the
							// line's own direction at p0 (as at p1, where it is measured from the
							// line back toward p0), of the previous and next path vertices around
							// the touch point. When there is no next vertex, sideFlag is set
							// directly.
							double backAngle = Cogo.angle180(p0_p1_unit.angle());
							p0_toMp0.reset(x[j] - p0_x, y[j] - p0_y);
							double prevAngle = Cogo.angle180(p0_toMp0.angle());
							// next is i + 1 normally. At the last vertex it wraps to 0 for an
							// unclosed ring, is 1 for a ring marked closed (skipping index 0), and
							// stays -1 for a plain path.
							int next = -1;
							if (i == x.length - 1)
							{
								if (isRing)
									next = closeRing ? 0 : 1;
							}
							else
								next = i + 1;
							if (next == -1)
								sideFlag = true;
							else
							{
								p0_toMp0.reset(x[next] - p0_x, y[next] - p0_y);
								double nextAngle = Cogo.angle180(p0_toMp0.angle());
								double prevTurn = Cogo.angle360(prevAngle - backAngle);
								sideFlag = !(Cogo.angle360(nextAngle - backAngle) < prevTurn);
							}
							furthestOnLine = u;
						}
					}
					else if (RelativeCompare.eq(u, length))
					{
						// Vertex lies on p1.
						touched = true;
						touchedEnd = true;
						// Same side test at p1, with the base angle pointing from p1 back toward
						// p0.
						double backAngle = Cogo.angle180(p0_p1_unit.angle() - Math.PI);
						p0_toMp0.reset(x[j] - p1_x, y[j] - p1_y);
						double prevAngle = Cogo.angle180(p0_toMp0.angle());
						int next = -1;
						if (i == x.length - 1)
						{
							if (isRing)
								next = closeRing ? 0 : 1;
						}
						else
							next = i + 1;
						if (next == -1)
							sideFlag = true;
						else
						{
							p0_toMp0.reset(x[next] - p1_x, y[next] - p1_y);
							double nextAngle = Cogo.angle180(p0_toMp0.angle());
							double prevTurn = Cogo.angle360(prevAngle - backAngle);
							sideFlag = !(Cogo.angle360(nextAngle - backAngle) < prevTurn);
						}
						furthestOnLine = length;
					}
					else if (u > 0.0 && u < length)
					{
						// A vertex strictly inside the line, reached from off the line: sideFlag
						// records the side the path came from, and a later departure or the next
						// line's prevRelation decides whether it crosses.
						touched = true;
						touchedEnd = true;
						sideFlag = distToLine0 > 0.0;
					}
				}
				else if (prevOnLine)
				{
					if (v < 0.0)
					{
						// The path sat on the line and now leaves it. If the previous line
						// returned 32 and the path leaves with negative offset, or returned 30 and
						// it leaves with positive offset, the two results pair into a crossing and
						// 3 is returned.
						if (prevRelation == 32)
							return 3;
					}
					else if (prevRelation == 30)
						return 3;
					// Otherwise a departure past everything already claimed records a start touch
					// on the side the path leaves to.
					if (RelativeCompare.gt(distOnLine0, furthestOnLine))
					{
						touchedStart = true;
						sideFlag = v > 0.0;
						touched = true;
						furthestOnLine = distOnLine0;
					}
				}
				else if (distToLine0 * v < 0.0)
				{
					// Position of the crossing along p0-p1.
					double cross = distOnLine0 + distToLine0 * (distOnLine0 - u)
						/ (v - distToLine0);
					if (RelativeCompare.ge(cross, 0.0) && RelativeCompare.le(cross, length))
					{
						// A crossing exactly at p0 gets the same prevRelation pairing as a
						// departure. A crossing strictly between the ends returns 3 at once, and
						// one at p1 records an end touch.
						if (RelativeCompare.eq(cross, 0.0))
						{
							if (distToLine0 < 0.0)
							{
								if (prevRelation == 32)
									return 3;
							}
							else if (prevRelation == 30)
								return 3;
							if (furthestOnLine <= 0.0)
							{
								touchedStart = true;
								touched = true;
								sideFlag = !(v < 0.0);
								furthestOnLine = 0.0;
							}
						}
						else if (!RelativeCompare.eq(cross, length))
							return 3;
						else
						{
							touchedEnd = true;
							touched = true;
							sideFlag = distToLine0 > 0.0;
							furthestOnLine = length;
						}
					}
				}
				computedFirst = true;
				distToLine0 = v;
				distOnLine0 = u;
			}
			else
				computedFirst = false;
			mp0code = mp1code;
		}
		if (overlapCount > 0)
			multipleNear[0] = overlapCount;
		// Touch codes win over the overlap code, though multipleNear[0] still carries the count.
		// An end touch gives 32 or 30 by sideFlag and takes precedence over a start touch, which
		// gives 33 or 31.
		if (touched)
		{
			if (touchedEnd)
				return sideFlag ? 32 : 30;
			if (touchedStart)
				return sideFlag ? 33 : 31;
			return 1;
		}
		if (overlapCount > 0)
		{
			multipleNear[0] = overlapCount;
			return 0;
		}
		return 2;
	}

	// Relates the line p0-p1 to this path; the result code is read by
	// clem_relateRingBoundary and pathRelatePath.
	protected int check(double p0_x, double p0_y, double p1_x, double p1_y,
		int multipleNear[], boolean crossingTest, boolean checkOtherSide_P0_P1,
		boolean checkOtherSide_MP0_MP1)
	{
		// Get references to the vertices.
		double[] x = getPoints().getXByRef();
		double[] y = getPoints().getYByRef();

		double distToLine0 = 0;
		double distOnLine0 = 0;
		final double length = new Vector2D(p1_x - p0_x, p1_y - p0_y).magnitude();

		boolean touches = false;
		boolean crosses = false;
		boolean partialOverlap = false;
		double furthestOnLine = -1.0;
		int overlapCount = 0;
		multipleNear[0] = 0;

		// Unit vector from p0 to p1.
		UnitVector2D p0_p1_unit = new UnitVector2D(p1_x - p0_x, p1_y - p0_y);

		// Adjust the mp0 and mp1 for envelope.
		double minX = Math.min(p0_x, p1_x);
		double minY = Math.min(p0_y, p1_y);
		double maxX = Math.max(p0_x, p1_x);
		double maxY = Math.max(p0_y, p1_y);
		Envelope env = new Envelope(minX, minY, maxX - minX, maxY - minY);

		// Vector to mp0.
		Vector2D p0_toMp0 = new Vector2D();
		// Variant used by the relate methods, returning 0 to 6. checkOtherSide_P0_P1 and
		// checkOtherSide_MP0_MP1 make contact at p0 or at p1 count as a touch rather than a
		// crossing. So does contact at this path's first or last vertex. A collinear segment
		// sticking out past only one end of the line sets partialOverlap, which returns 4; overlap
		// mixed with any touch or crossing also gives 4.
		boolean computedFirst = false;
		int start = 1;
		int j = 0;
		if (crossingTest)
		{
			start = 0;
			j = x.length - 1;
		}
		int mp0code = outcode(env, x[j], y[j]);
		for (int i = start; i < x.length; i++, j++)
		{
			if (j == x.length)
				j = 0;
			int mp1code = outcode(env, x[i], y[i]);

			// Check if segment intersects with bounding box.
			if ((mp1code & mp0code) == 0)
			{
				p0_toMp0.reset(x[i] - p0_x, y[i] - p0_y);
				double u = p0_p1_unit.dot(p0_toMp0);
				double v = -p0_p1_unit.cross(p0_toMp0);

				if (!computedFirst)
				{
					// Get distance from mp0 to P0-P1.
					p0_toMp0.reset(x[j] - p0_x, y[j] - p0_y);
					distOnLine0 = p0_p1_unit.dot(p0_toMp0);
					distToLine0 = -p0_p1_unit.cross(p0_toMp0);
				}
				boolean prevOnLine = RelativeCompare.eq(distToLine0, 0.0);

				if (RelativeCompare.eq(v, 0.0))
				{
					if (prevOnLine)
					{
						// Segment lies on the line.
						if (RelativeCompare.eq(u, 0.0))
						{
							if (RelativeCompare.eq(distOnLine0, length))
								return 5;
							if (distOnLine0 < length)
							{
								overlapCount++;
								if (u > furthestOnLine)
									furthestOnLine = u;
							}
							else if (distOnLine0 > length)
								return 6;
						}
						else if (RelativeCompare.eq(u, length))
						{
							if (RelativeCompare.eq(distOnLine0, 0.0))
								return 5;
							if (distOnLine0 > length)
							{
								if (i == x.length - 1 || checkOtherSide_MP0_MP1)
									touches = true;
								else
									crosses = true;
							}
							else if (distOnLine0 > 0.0)
							{
								overlapCount++;
								if (u > furthestOnLine)
									furthestOnLine = u;
							}
							else if (distOnLine0 < 0.0)
								return 6;
						}
						else if (RelativeCompare.eq(distOnLine0, 0.0))
						{
							if (RelativeCompare.eq(u, length))
								return 5;
							if (u < length)
							{
								overlapCount++;
								if (distOnLine0 > furthestOnLine)
									furthestOnLine = distOnLine0;
							}
							else if (u > length)
								return 6;
						}
						else if (RelativeCompare.eq(distOnLine0, length))
						{
							if (u > length)
							{
								if (checkOtherSide_P0_P1 || j == 0)
									touches = true;
								else
									crosses = true;
							}
							else if (u > 0.0)
							{
								overlapCount++;
								if (distOnLine0 > furthestOnLine)
									furthestOnLine = distOnLine0;
							}
							else if (u < 0.0)
								return 6;
						}
						else
						{
							if (u < 0.0 && distOnLine0 > length)
								return 6;
							if (distOnLine0 < 0.0 && u > length)
								return 6;
							if (distOnLine0 > 0.0)
							{
								if (u < length)
								{
									if (u < 0.0)
										partialOverlap = true;
									else
									{
										overlapCount++;
										if (u > furthestOnLine)
										{
											furthestOnLine = u;
											touches = false;
										}
									}
								}
								else
									partialOverlap = true;
							}
							else if (u > 0.0)
							{
								if (distOnLine0 < length)
								{
									if (distOnLine0 < 0.0)
										partialOverlap = true;
									else
									{
										overlapCount++;
										if (u > furthestOnLine)
										{
											furthestOnLine = u;
											touches = false;
										}
									}
								}
								else
									partialOverlap = true;
							}
						}
					}
					else if (RelativeCompare.eq(u, 0.0))
					{
						if (i == x.length - 1 || checkOtherSide_P0_P1)
							touches = true;
						else
							crosses = true;
					}
					else if (RelativeCompare.eq(u, length))
					{
						if (i == x.length - 1 || checkOtherSide_MP0_MP1)
							touches = true;
						else
							crosses = true;
					}
					else if (u > 0.0 && u < length)
					{
						// An on-line vertex strictly between the ends counts as a crossing unless
						// it is this path's last vertex; no side test is made here.
						if (i == x.length - 1)
							touches = true;
						else
							crosses = true;
					}
				}
				else if (prevOnLine)
				{
					if (RelativeCompare.ge(distOnLine0, 0.0)
						&& RelativeCompare.le(distOnLine0, length))
					{
						// The path leaves the line from its first vertex, so it only touches.
						if (j == 0)
							touches = true;
						else if (RelativeCompare.eq(distOnLine0, 0.0))
						{
							if (checkOtherSide_P0_P1)
								touches = true;
							else
								crosses = true;
						}
						else if (RelativeCompare.eq(distOnLine0, length))
						{
							if (checkOtherSide_MP0_MP1)
								touches = true;
							else
								crosses = true;
						}
						else
							crosses = true;
					}
				}
				else if (distToLine0 > 0.0 && v < 0.0 || distToLine0 < 0.0 && v > 0.0)
				{
					// Position of the crossing along p0-p1.
					double cross = distOnLine0 + distToLine0 * (distOnLine0 - u)
						/ (v - distToLine0);
					if (RelativeCompare.ge(cross, 0.0) && RelativeCompare.le(cross, length))
					{
						if (RelativeCompare.eq(cross, 0.0))
						{
							if (checkOtherSide_P0_P1)
								touches = true;
							else
								crosses = true;
						}
						else if (RelativeCompare.eq(cross, length))
						{
							if (checkOtherSide_MP0_MP1)
								touches = true;
							else
								crosses = true;
						}
						else
							crosses = true;
					}
				}
				computedFirst = true;
				distToLine0 = v;
				distOnLine0 = u;
			}
			else
				computedFirst = false;
			mp0code = mp1code;
		}
		if (partialOverlap)
			return 4;
		if (overlapCount > 0)
		{
			multipleNear[0] = overlapCount;
			if (!touches && !crosses)
				return 0;
			return 4;
		}
		if (crosses)
			return 3;
		if (touches)
			return 1;
		return 2;
	}

	public boolean crossPath(Path p)
	{
		// Quick envelope test.
		if (p.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef()))
		{
			return false;
		}

		// Set when a line touched this path at an end, one flag per side.
		boolean endTouchSide0 = false;
		boolean endTouchSide1 = false;

		// Setup to compare with other path.
		double[] x = p.getPoints().getXByRef();
		double[] y = p.getPoints().getYByRef();

		// Runs check for each line of p, including its last-to-first line when p is an unclosed
		// Ring, and feeds each result back as prevRelation. It answers true on 3, or when an end
		// touch is later followed by a start touch with the opposite sideFlag: 30 then 33, or 32
		// then 31. The flags survive lines returning other codes, so an arrival and a departure
		// separated by lines lying along this path still pair up.
		boolean isRing = false;
		boolean closeRing = false;
		if (this instanceof Ring)
		{
			isRing = true;
			if (!isClosed())
				closeRing = true;
		}

		// Starting at 2 means the first line has no earlier result to pair with.
		int prevRelation = 2;
		int multiplePtsNearLine[] = new int[1];
		int i, j;
		if (p instanceof Ring && !p.isClosed())
		{
			i = 0;
			j = x.length - 1;
		}
		else
		{
			i = 1;
			j = 0;
		}
		for (; i < x.length; i++, j++)
		{
			if (j == x.length)
				j = 0;

			prevRelation = check(x[j], y[j], x[i], y[i], closeRing, isRing,
				multiplePtsNearLine, prevRelation);

			switch (prevRelation)
			{
			case 3:
				return true;
			case 30:
			{
				endTouchSide0 = true;
				endTouchSide1 = false;
				break;
			}
			case 31:
			{
				if (endTouchSide1)
					return true;
				break;
			}
			case 32:
			{
				endTouchSide1 = true;
				endTouchSide0 = false;
				break;
			}
			case 33:
			{
				if (endTouchSide0)
					return true;
				break;
			}
			default:
				break;
			}
		}
		return false;
	}

	public int clem_relateRingBoundary(Ring r)
	{
		if (r.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef()))
			return 2;

		// Tallies the second check overload over r's consecutive segments; r's last-to-first
		// segment is not visited. Any 4 returns at once. Then all 5 gives 5, all 5 or 6 gives 6,
		// shared plus equal matching mx (this path's own segment count) gives 0, and any equal,
		// contained or shared segment gives 4. Failing those, a crossing gives 3, a touch 1, else
		// 2.
		final int mx = this.getPoints().size() - 1;
		int multiplePtsNearLine[] = new int[1];
		boolean touched = false;
		boolean disjointSegment = false;
		boolean crossed = false;

		// Setup to compare with other ring.
		double[] x = r.getPoints().getXByRef();
		double[] y = r.getPoints().getYByRef();

		int numEqualSegments = 0;
		int numContainedSegments = 0;
		int numSharedEdges = 0;

		// j == 0 and i == x.length - 1 tell check when p0 is r's first vertex or p1 its last,
		// where contact counts as a touch.
		for (int i = 1, j = 0; i < x.length; i++, j++)
		{
			// Handle the different cases for checks.
			switch (check(x[j], y[j], x[i], y[i], multiplePtsNearLine, false,
				j == 0, i == x.length - 1))
			{
			case 0:
				numSharedEdges += multiplePtsNearLine[0];
				break;
			case 1:
				touched = true;
				break;
			case 2:
				disjointSegment = true;
				break;
			case 3:
				crossed = true;
				break;
			case 4:
				return 4;
			case 5:
				numEqualSegments++;
				break;
			case 6:
				numContainedSegments++;
				break;
			default:
				break;
			}
		}

		int numSegments = x.length - 1;
		if (numEqualSegments == numSegments)
			return 5;
		if (numContainedSegments + numEqualSegments == numSegments)
			return 6;
		if (numSharedEdges + numEqualSegments == mx)
			return 0;
		if (numEqualSegments + numContainedSegments + numSharedEdges > 0)
			return 4;
		if (crossed)
			return 3;
		if (touched)
			return 1;
		return 2;
	}

	public int pathRelatePath(Path p)
	{

		// Quick envelope test.
		if (p.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef()))
			return 2;

		// Same tally as clem_relateRingBoundary over p's segments, but a crossing is decided
		// first: 4 when any overlap was also seen, else 3. Each outcome that would report overlap
		// becomes 5 when touchesEndpoint matches both ends of p. Example: with this path
		// (0,0)-(10,0) and p (0,0)-(5,0), the single segment returns 6, and (5,0) is no endpoint,
		// so 6; p equal to (0,0)-(10,0) gives 5.
		final int mx = this.getPoints().size() - 1;
		int multiplePtsNearLine[] = new int[1];
		boolean touched = false;
		boolean disjointSegment = false;
		boolean crossed = false;

		// Setup to compare with other path.
		double[] x = p.getPoints().getXByRef();
		double[] y = p.getPoints().getYByRef();

		int numEqualSegments = 0;
		int numContainedSegments = 0;
		int numSharedEdges = 0;

		for (int i = 1, j = 0; i < x.length; i++, j++)
		{
			// Handle the different cases for checks.
			switch (check(x[j], y[j], x[i], y[i], multiplePtsNearLine, false,
				j == 0, i == x.length - 1))
			{
			case 0:
				numSharedEdges += multiplePtsNearLine[0];
				break;
			case 1:
				touched = true;
				break;
			case 2:
				disjointSegment = true;
				break;
			case 3:
				crossed = true;
				break;
			case 4:
				return 4;
			case 5:
				numEqualSegments++;
				break;
			case 6:
				numContainedSegments++;
				break;
			default:
				break;
			}
		}

		int numSegments = x.length - 1;
		// Both ends of the other path lie on the ends of this path.
		if (crossed)
		{
			if (numEqualSegments + numContainedSegments + numSharedEdges > 0)
				return 4;
			return 3;
		}
		if (numEqualSegments == numSegments)
		{
			if (touchesEndpoint(x[0], y[0])
				&& touchesEndpoint(x[x.length - 1], y[y.length - 1]))
				return 5;
			return 6;
		}
		if (numEqualSegments == mx)
			return 0;
		if (numContainedSegments + numEqualSegments == numSegments)
		{
			if (touchesEndpoint(x[0], y[0])
				&& touchesEndpoint(x[x.length - 1], y[y.length - 1]))
				return 5;
			return 6;
		}
		if (numSharedEdges + numEqualSegments == numSegments)
		{
			if (touchesEndpoint(x[0], y[0])
				&& touchesEndpoint(x[x.length - 1], y[y.length - 1]))
				return 5;
			return 0;
		}
		if (numEqualSegments + numContainedSegments + numSharedEdges > 0)
		{
			if (touchesEndpoint(x[0], y[0])
				&& touchesEndpoint(x[x.length - 1], y[y.length - 1]))
				return 5;
			return 4;
		}
		if (touched)
			return 1;
		return 2;
	}

	public boolean clem_disjointRingBoundary(Ring r)
	{
		return clem_disjointPath(r);
	}

	public boolean clem_disjointPath(Path p)
	{
		return disjointFromPath(p);
	}

	private boolean disjointFromPath(Path p)
	{
		// Quick test.
		if (p.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef()))
		{
			return true;
		}

		// Setup to compare with other path.
		double[] x = p.getPoints().getXByRef();
		double[] y = p.getPoints().getYByRef();

		// Every line of p, including its last-to-first line when p is an unclosed Ring, is tested
		// with pathDisjointLine, and the first contact returns false. containedRing makes each
		// test also cover this path's closing segment.
		boolean crossingTest = false;
		boolean containedRing = false;
		// An open ring also has a closing segment from the last to the first point.
		if (this instanceof Ring)
		{
			containedRing = !isClosed();
		}
		if (p instanceof Ring)
		{
			crossingTest = !p.isClosed();
		}

		for (int i = crossingTest ? 0 : 1, j = crossingTest ? x.length - 1 : 0; i < x.length; i++, j++)
		{
			if (j == x.length)
				j = 0;
			boolean disjoint = pathDisjointLine(x[j], y[j], x[i], y[i],
				containedRing);
			if (!disjoint)
			{
				return false;
			}
		}
		return true;
	}

	// Outcode of a point relative to the envelope with tolerance.
	private int outcode(Envelope env, double x, double y)
	{
		// Bit 1 marks x below the minimum, 4 x above the maximum, 8 y below the minimum and 2 y
		// above the maximum; callers only test whether two codes share a bit. Example: for the
		// line (0,0)-(10,0) the box has zero height, so (5,3) gets 2 and (5,-3) gets 8; a segment
		// between them shares no bit and is examined.
		int o = 0;
		if (RelativeCompare.lt(x, env.getXMin()))
			o |= 1;
		else if (RelativeCompare.gt(x, env.getXMax()))
			o |= 4;
		if (RelativeCompare.lt(y, env.getYMin()))
			o |= 8;
		else if (RelativeCompare.gt(y, env.getYMax()))
			o |= 2;
		return o;
	}

	public boolean equals(Object o)
	{
		// Accepts any Path that is the same reference, or has the same vertex count with each
		// vertex matching the one at the same index under Cogo.equal. A reversed copy of a path is
		// therefore not equal.
		if (o instanceof Path)
		{
			if (this == o)
				return true;
			Path p = (Path)o;
			PointCollection ptsC0 = getPoints(), ptsC1 = p.getPoints();
			if (ptsC0.size() != ptsC1.size())
				return false;
			double x0[] = ptsC0.getXByRef(), y0[] = ptsC0.getYByRef(), x1[] = ptsC1.getXByRef(), y1[] = ptsC1.getYByRef();
			for (int i = 0; i < ptsC0.size(); i++)
				if (!Cogo.equal(x0[i], y0[i], x1[i], y1[i]))
					return false;
			return true;
		}
		return false;
	}

	// AXL serialization.
	public ElementNode toAXL(XmlDocument doc) throws IOException
	{
		// Requires a non-null document and a collection that is a BasePointsArray, since the
		// points are read through that cast. A null from createElement raises
		// IncompleteDictionaryException. Each vertex is then converted by its own toAXL and
		// appended in path order.
		if (doc == null)
			throw new IllegalArgumentException();
		PathElement pathE = (PathElement)doc.createElement("PATH");
		if (pathE == null)
			throw new IncompleteDictionaryException();
		Point[] points = ((BasePointsArray)getPoints()).getPoints();
		int j = 0;
		for (j = 0; j < points.length; j++)
		{
			PointElement pt = (PointElement)points[j].toAXL(doc);
			pathE.addPoint(pt);
		}
		return pathE;
	}
}
