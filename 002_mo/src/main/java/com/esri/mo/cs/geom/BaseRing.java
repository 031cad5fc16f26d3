package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.HoleElement;
import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.geom.RingElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.sun.xml.tree.ElementNode;
import com.sun.xml.tree.XmlDocument;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * A closed path.
 */
public class BaseRing extends BasePath implements Ring, Shape {

    private boolean interior; // interior or exterior
    private Ring exterior; // interior rings point to their exterior ring
    private double area;
    private boolean areaStale = true;

    /**
     * Constructs a ring with the specified data. Creating a ring with less than
     * three vertices throws an IllegalArgumentException.
     */
    public BaseRing(PointCollection points) {
        super(points);

        // The minimum is checked before closing, so three open vertices pass and become four
        // entries.
        if (points.size() < 3) {
            throw new IllegalArgumentException();
        }

        // Example: (0,0),(1,0),(1,1) becomes (0,0),(1,0),(1,1),(0,0). clem_relatePoint reads the
        // vertex before the last entry as the one before vertex 0, which needs this repeat.
        if (points.getPoint(0).equals(
                points.getPoint(points.size() - 1)) == false) {
            // Close the ring by repeating the first vertex at the end
            double[] x = points.getX();
            double[] y = points.getY();
            double[] x2 = new double[x.length + 1];
            double[] y2 = new double[y.length + 1];
            System.arraycopy(x, 0, x2, 0, x.length);
            System.arraycopy(y, 0, y2, 0, y.length);
            x2[x2.length - 1] = x[0];
            y2[y2.length - 1] = y[0];
            this.points = new BasePointsArray(x2, y2);
        }
    }

    /**
     * @return <code>true</code> if this ring is an interior ring
     */
    public boolean isInterior() {
        return interior;
    }

    /**
     * Sets whether this ring is an interior ring.
     */
    public void setInterior(boolean b) {
        interior = b;
    }

    /**
     * Creates and returns a copy of this Ring.
     */
    public Object clone() {
        BaseRing ring = (BaseRing) super.clone();
        ring.area = this.area;
        ring.areaStale = this.areaStale;
        // The copy starts as a standalone exterior ring; only the cached area carries over.
        ring.exterior = null;
        ring.interior = false;
        return ring;
    }

    /**
     * Compares this ring to another object.
     */
    public boolean equals(Object o) {
        return super.equals(o);
    }

    /**
     * @return the exterior of this interior ring
     */
    public Ring getExterior() {
        return exterior;
    }

    /**
     * Sets the exterior of an interior ring.
     */
    public void setExterior(Ring exterior) {
        this.exterior = exterior;
    }

    /**
     * Returns whether the point is inside the interior of the ring.
     * 
     * @return true if the point is in the interior of the ring
     */
    public boolean contains(Point2D p) {
        return contains(p.getX(), p.getY());
    }

    /**
     * Returns whether the point (x, y) is inside the interior of the ring.
     * 
     * @return true if the point is in the interior of the ring
     */
    public boolean contains(double x, double y) {
        // Points on the boundary give 1, not 6, so they are not contained.
        if (getEnvelopeByRef().clem_containPoint(x, y)) {
            return clem_relatePoint(x, y) == 6;
        } else {
            return false;
        }
    }

    private static final int quadrant(double dx, double dy) {
        if (dx != 0) {
            if (dx < 0) {
                return (dy > 0) ? 1 : 2;
            }
            return (dy < 0) ? 3 : 0;
        }
        if (dy != 0) {
            return (dy > 0) ? 1 : 3;
        } else {
            return 4;
        }
    }

    /**
     * Compares this ring to a point.
     * 
     * @return 6 if the point is inside of the ring, 1 if the point lies on the
     *         boundary, otherwise 2
     */
    public int clem_relatePoint(Point2D p) {
        return clem_relatePoint(p.getX(), p.getY());
    }

    protected int check(double x0, double y0, double x, double y) {
        return check(x0, y0, x, y, true, !isClosed(), new int[1], 2);
    }

    /**
     * Determines whether a point touches the boundary but not the interior of
     * this ring.
     * 
     * @return <code>true</code> if the point touches only the boundaries, and
     *         does not in any way intersect the interior
     */
    public boolean clem_touchPoint(double x, double y) {
        return clem_relatePoint(x, y) == 1;
    }

    /**
     * Compares this ring to a point (x, y).
     * 
     * @return 6 if the point is inside of the ring, 1 if the point lies on the
     *         boundary, otherwise 2
     */
    public int clem_relatePoint(double x, double y) {
        int flag = Envelope.controlFlag;
        if (getEnvelopeByRef().clem_disjointPoint(x, y)) {
            return 2;
        }
        double[] xArray = getPoints().getXByRef();
        double[] yArray = getPoints().getYByRef();

        int crossings = 0;

        // Determine slope of ring as we approach
        // the last point from the first
        int rootQuad = 0;
        // The last entry repeats vertex 0, so index length - 2 is the vertex before it. A positive
        // deltaY means the ring reaches vertex 0 from below (rootQuad 0), a negative one from
        // above (rootQuad 1).
        double deltaY = yArray[0] - yArray[yArray.length - 2];
        findSlope: {
            if (deltaY < 0) {
                rootQuad = 1;
                if (flag == 0) {
                    break findSlope;
                }
            }
            if (deltaY > 0) {
                rootQuad = 0;
                if (flag == 0) {
                    break findSlope;
                }
            }

            // Walk back over horizontal segments to find the last slope
            int k = yArray.length - 2;
            int h = k + 1;
            if (flag != 0) {
                k--;
                h--;
                if (k == 0) {
                    return 1;
                }
            }
            // Both indices step back together until the heights differ. If every vertex shares
            // vertex 0's height the ring is flat, and a point that passed the envelope test is
            // reported as touching.
            while (yArray[k] == yArray[h]) {
                k--;
                h--;
                if (k == 0) {
                    // Colinear with the ends -- touches.
                    return 1;
                }
            }
            // A rising last run means the ring arrives from below, a falling one from above.
            double slope = yArray[h] - yArray[k];
            if (slope < 0) {
                rootQuad = 1;
            } else if (slope > 0) {
                rootQuad = 0;
            }
        }

        double xOfIntersection;
        boolean unchecked = flag != 0;
        // Casts a ray from (x, y) toward +x and counts the edges it crosses; an odd count means
        // inside. rootQuad holds the side from which the ring last reached height y, so a vertex
        // lying exactly on the ray counts once when the ring passes through it and not at all when
        // the ring only touches and turns back.
        for (int i = 0; unchecked || i < xArray.length - 1; i++) {
            unchecked = false;
            if (y > yArray[i]) {
                if (y < yArray[i + 1]) {
                    // The y value is somewhere between the two
                    xOfIntersection = (y - yArray[i])
                            * (xArray[i + 1] - xArray[i])
                            / (yArray[i + 1] - yArray[i]) + xArray[i];
                    // Only intersections right of the point count; an intersection exactly at x
                    // puts the point on the edge.
                    if (x < xOfIntersection) {
                        crossings++;
                        if (flag == 0) {
                            continue;
                        }
                    }
                    if (x == xOfIntersection) {
                        return 1;
                    }
                    continue;
                }
                if (y != yArray[i + 1]) {
                    continue;
                }
                // The edge ends exactly at height y coming from below; the next edge decides
                // whether that vertex is a crossing.
                rootQuad = 0;
                if (flag == 0) {
                    continue;
                }
            }
            if (y < yArray[i]) {
                if (y > yArray[i + 1]) {
                    // The y value is somewhere between the two
                    xOfIntersection = (y - yArray[i])
                            * (xArray[i + 1] - xArray[i])
                            / (yArray[i + 1] - yArray[i]) + xArray[i];
                    if (x < xOfIntersection) {
                        crossings++;
                        if (flag == 0) {
                            continue;
                        }
                    }
                    if (x == xOfIntersection) {
                        return 1;
                    }
                    continue;
                }
                if (y != yArray[i + 1]) {
                    continue;
                }
                // The edge ends exactly at height y coming from above.
                rootQuad = 1;
                if (flag == 0) {
                    continue;
                }
            }
            // Reached only when y equals the start vertex's height, so a point equal to that
            // vertex is on the boundary.
            if (x == xArray[i]) {
                return 1;
            }

            // On the height of the segment start: count a crossing
            // depending on the direction the ring came from
            if (y < yArray[i + 1]) {
                // Leaving upward after arriving from above is a turn and is not counted; arriving
                // from below, the ring passes through.
                if (rootQuad == 1 || !(x < xArray[i])) {
                    continue;
                }
                crossings++;
                if (flag == 0) {
                    continue;
                }
            }
            if (y > yArray[i + 1]) {
                // Leaving downward counts only after arriving from above (rootQuad 1).
                if (rootQuad <= 0 || !(x < xArray[i])) {
                    continue;
                }
                crossings++;
                if (flag == 0) {
                    continue;
                }
            }
            // The edge is horizontal at height y. rootQuad is left unchanged so the approach
            // direction carries across the flat run, and a point between its ends is on the
            // boundary.
            if (x > xArray[i] && x <= xArray[i + 1]) {
                return 1;
            }
            if (x < xArray[i] && x >= xArray[i + 1]) {
                return 1;
            }
        }

        // Example: square (0,0),(2,0),(2,2),(0,2),(0,0) and point (1,1): only the edge at x = 2
        // lies right of the point, one crossing, so 6.
        if ((crossings % 2) != 0) {
            return 6;
        }

        return 2;
    }

    /**
     * Clip the ring to the specified envelope.
     * 
     * @param env
     *            specifies the geographic extent to clip to
     */
    public void clip(Envelope env, ArrayList result) {
        int flag = Envelope.controlFlag;
        if (env.clem_disjointEnvelope(getEnvelopeByRef())) {
            return;
        }
        if (env.clem_containEnvelope(getEnvelopeByRef())) {
            result.add(clone());
            return;
        }

        Point p1 = new Point();
        Point p2 = new Point();

        double[] x = getPoints().getXByRef();
        double[] y = getPoints().getYByRef();

        int last = x.length - 1;
        // Outcode 0 means the vertex is inside the envelope; a bit shared by two outcodes means
        // both vertices lie beyond the same edge.
        int c = env.outcode(x[0], y[0]);
        int v0 = -1;
        int firstCode = c;
        if (c == 0) {
            // The first vertex is inside: search backwards for the last
            // segment that enters the envelope
            v0 = 0;
            int code = c;
            int farPoint = 0;
            int v5;

            if (isClosed()) {
                // For a closed ring the last entry repeats vertex 0, so the search starts at the
                // vertex before it, with farPoint 0 standing for that repeat.
                v5 = x.length - 2;
                if (flag != 0) {
                    v5 = x.length - 1;
                }
            } else {
                v5 = x.length - 1;
            }

            int v2 = v5;
            boolean unchecked = flag != 0;
            // Walks backward for the last outside vertex whose edge toward the following vertex
            // enters the envelope. Its entry point goes into p1, v0 becomes the first inside
            // vertex after it, and last stops the main loop before that edge, so the run through
            // vertex 0 comes out as one wrapping piece.
            while (unchecked || v2 > 0) {
                unchecked = false;
                code = env.outcode(x[v2], y[v2]);
                if (code != 0
                        && env.clipLine(x[v2], y[v2], x[farPoint], y[farPoint], code, p1)) {
                    v0 = farPoint;
                    last = v2;
                    if (flag == 0) {
                        break;
                    }
                }
                farPoint = v2;
                v2--;
            }
            // The search ends with farPoint 1 only when no edge re-entered the envelope; the ring
            // is then kept whole as one copy.
            if (farPoint == 1) {
                result.add(clone());
                return;
            }
            c = firstCode;
        }

        // The ring could cross the extent, so we have to piece it back together
        RingClipper currentRing = new RingClipper(result, env, x, y);

        boolean unchecked = flag != 0;
        // p1 holds the latest entry point and v0 the first inside vertex after it; each exit
        // closes a piece from p1 through vertices v0..i0 to p2.
        for (int i1 = 1, i0 = 0; unchecked || i0 < last; i1++, i0++) {
            unchecked = false;
            int temp = c;
            c = env.outcode(x[i1], y[i1]);
            if ((c & temp) != 0) { // is segment entirely outside of extent?
                continue;
            }
            if (c == 0) { // segment ends inside the envelope
                // record the first v0 point
                if (v0 == -1) {
                    v0 = i1;
                }
                // Both ends inside: nothing to record.
                if (temp == 0) {
                    continue;
                }
                // Segment enters the envelope: remember the entry point
                env.clipLine(x[i1], y[i1], x[i0], y[i0], temp, p1);
                if (flag == 0) {
                    continue;
                }
            }
            if (temp == 0) {
                // Segment leaves the envelope: close the current span
                env.clipLine(x[i0], y[i0], x[i1], y[i1], c, p2);
                currentRing.addSegment(p1, v0, i0, p2);
                v0 = -1;
                if (flag == 0) {
                    continue;
                }
            }
            // Both ends outside but not beyond the same edge: the edge may still cut through the
            // envelope, and when both clips succeed it leaves a span with no ring vertices.
            if (env.clipLine(x[i0], y[i0], x[i1], y[i1], c, p2)
                    && env.clipLine(x[i1], y[i1], x[i0], y[i0], temp, p1)) {
                currentRing.addSpan(p1, p2);
            }
        }

        // A piece still open after the loop leaves through the edge from the last vertex back to
        // the first.
        if (v0 != -1 && firstCode != 0) {
            env.clipLine(x[0], y[0], x[x.length - 1], y[x.length - 1], firstCode, p2);
            currentRing.addSegment(p1, v0, x.length - 1, p2);
        }
        currentRing.buildRings();
        currentRing.release();
        currentRing = null;
    }

    /**
     * Computes the bounding box of this Ring.
     * 
     * @see Shape#getBounds
     */
    public Rectangle getBounds() {
        return getEnvelopeByRef().getBounds();
    }

    public Rectangle2D getBounds2D() {
        return getEnvelopeByRef().getBounds2D();
    }

    /**
     * Return whether or not this ring contains an envelope.
     */
    public boolean contains(double x, double y, double width, double height) {
        return clem_containEnvelope(new Envelope(x, y, width, height));
    }

    /**
     * Return whether or not this ring contains a rectangle.
     */
    public boolean contains(Rectangle2D r) {
        return clem_containEnvelope(new Envelope(r.getX(), r.getY(), r.getWidth(),
                r.getHeight()));
    }

    /**
     * Computes the square of the distance between this ring and a point.
     * 
     * @return the square of the distance between this ring and the point. If
     *         the point is not outside of this ring, returns zero
     */
    public double distanceSqToPoint(double x, double y) {
        if (clem_relatePoint(x, y) != 2) {
            return 0;
        } else {
            return super.distanceSqToPoint(x, y);
        }
    }

    /**
     * Computes the square of the distance between this ring and an envelope.
     * 
     * @return the square of the distance between between this ring and the
     *         envelope. If the envelope intersects this ring, returns zero
     */
    public double distanceSqToEnvelope(Envelope envelope) {
        if (clem_disjointEnvelope(envelope) == false) {
            return 0;
        }
        return super.distanceSqToEnvelope(envelope);
    }

    /**
     * Computes the square of the distance between this ring and a path.
     * 
     * @return the square of the distance between between this ring and the
     *         path. If the path intersects this ring, returns zero
     */
    public double distanceSqToPath(Path path) {
        if (clem_disjointPath(path) == false) {
            return 0;
        }

        return super.distanceSqToPath(path);
    }

    /**
     * Computes the square of the distance between this ring and a line segment.
     * 
     * @return the square of the distance between this ring and the line
     */
    public double distanceSqToLine(double x1, double y1, double x2, double y2) {
        // An endpoint inside or on the ring gives 0; a segment with both ends outside still gives
        // 0 when it meets the boundary.
        if (clem_relatePoint(x1, y1) != 2) {
            return 0;
        }

        if (clem_relatePoint(x2, y2) != 2) {
            return 0;
        }

        if (pathDisjointLine(x1, y1, x2, y2) == false) {
            return 0;
        }

        return super.distanceSqToLine(x1, y1, x2, y2);
    }

    /**
     * Determines if the ring contains the entire extent of the input envelope.
     * 
     * @return true if the envelope lies inside this ring and the ring boundary
     *         does not cross the envelope
     */
    public boolean clem_containEnvelope(Envelope envelope) {
        // The ring's envelope must contain the other envelope
        if (getEnvelopeByRef().clem_containEnvelope(envelope) == false) {
            return false;
        }

        // The corner is tested with contains, which is false on the boundary, so an envelope whose
        // lower-left corner lies on the ring is not reported as contained.
        double left = envelope.getXMin();
        double bottom = envelope.getYMin();

        // The ring boundary can't cross any of the edges of the envelope
        if (boundaryCrosses(envelope.getRing(0))) {
            return false;
        }

        // If the envelope's bottom corner is within the ring, then the
        // interior of the envelope is within the ring.
        if (this.contains(left, bottom)) {
            return true;
        }
        return false;
    }

    /**
     * Returns true if the path doesn't intersect the specified line.
     */
    public boolean pathDisjointLine(double x1, double y1, double x2, double y2) {
        return pathDisjointLine(x1, y1, x2, y2, !isClosed());
    }

    /**
     * Determines if the ring does not intersect the input envelope and does not
     * contain it.
     * 
     * @return true if the ring does not touch the input envelope at all and it
     *         does not contain the envelope. False if the ring contains the
     *         envelope.
     */
    public boolean clem_disjointEnvelope(Envelope envelope) {
        if (getEnvelopeByRef().clem_disjointEnvelope(envelope)) {
            return true;
        }

        // if the envelope contains the whole ring
        // then return false.
        if (envelope.clem_containEnvelope(getEnvelopeByRef())) {
            return false;
        }

        double xMin = envelope.getXMin();
        double xMax = envelope.getXMax();
        double yMin = envelope.getYMin();
        double yMax = envelope.getYMax();

        boolean open = !isClosed();

        // No edge of the envelope meets the ring, and the ring is not inside the envelope, so one
        // corner inside the ring means the envelope lies inside it.
        if (pathDisjointLine(xMin, yMin, xMin, yMax, open)
                && pathDisjointLine(xMin, yMax, xMax, yMax, open)
                && pathDisjointLine(xMax, yMax, xMax, yMin, open)
                && pathDisjointLine(xMax, yMin, xMin, yMin, open)) {

            if (contains(xMin, yMin)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Determines if the ring intersects the specified rectangle.
     * 
     * @return true if the rectangle is not disjoint from this ring
     */
    public boolean intersects(double x, double y, double w, double h) {
        return !clem_disjointEnvelope(new Envelope(x, y, w, h));
    }

    /**
     * Determines if the ring intersects the input line.
     * 
     * @return true if the line intersects this ring. This checks all segments.
     */
    public boolean intersectsLine(double x1, double y1, double x2, double y2) {
        double[] x = getPoints().getXByRef();
        double[] y = getPoints().getYByRef();

        boolean unchecked = Envelope.controlFlag != 0;
        for (int i1 = 1, i0 = 0; unchecked || i1 < x.length; i1++, i0++) {
            unchecked = false;
            if (Line2D.linesIntersect(x[i0], y[i0], x[i1], y[i1], x1, y1, x2,
                    y2)) {
                return true;
            }
        }

        // For an open ring the closing edge from the last vertex back to the first is tested as
        // well.
        if (isClosed() == false) {
            if (Line2D.linesIntersect(x[x.length - 1], y[x.length - 1], x[0],
                    y[0], x1, y1, x2, y2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Determines if the ring intersects the specified rectangle.
     */
    public boolean intersects(Rectangle2D r) {
        Envelope env = new Envelope(r.getX(), r.getY(), r.getWidth(), r
                .getHeight());

        new BasePolygon(this);

        return !clem_disjointEnvelope(env);
    }

    /**
     * Returns an iterator along the ring boundary. This Ring object does not
     * allow modification via the iterator.
     * 
     * @see PathIterator
     * @see #getPathIterator(AffineTransform,double)
     */
    public PathIterator getPathIterator(AffineTransform t) {
        return new BaseRingIterator(t, this);
    }

    /**
     * Returns an iterator along the ring boundary; the flatness is ignored.
     * This Ring object does not allow modification via the iterator.
     * 
     * @see PathIterator
     * @see #getPathIterator(AffineTransform)
     */
    public PathIterator getPathIterator(AffineTransform t, double flatness) {
        return new BaseRingIterator(t, this);
    }

    /**
     * Calculate the area of the ring. The result is cached.
     * 
     * @return the signed area of the ring in square map units.
     */
    public double calculateArea() {
        // Recomputed only while areaStale is true; afterwards the stored value is returned.
        if (areaStale) {
            PointCollection p = getPoints();
            area = signedArea(p.getXByRef(), p.getYByRef());
            areaStale = false;
        }
        return area;
    }

    /**
     * Shoelace sum over every edge, including the pair (last entry, first entry), which adds 0
     * when the closing vertex is repeated. Positive for counterclockwise order. Example:
     * (0,0),(1,0),(1,1),(0,1),(0,0) sums to 2, giving area 1; the reverse order gives -1.
     */
    private final double signedArea(double[] x, double[] y) {
        int length = x.length;
        double area = 0;
        int last = length - 1;
        boolean unchecked = Envelope.controlFlag != 0;
        for (int next = 0; unchecked || next < length; last = next++) {
            unchecked = false;
            area += x[last] * y[next] - x[next] * y[last];
        }
        return area / 2;
    }

    /**
     * Returns the signed area of the ring.
     * 
     * @return the area of the ring
     */
    public double getArea() {
        return calculateArea();
    }

    /**
     * @return true if the boundaries of the two rings do not meet
     */
    public boolean clem_disjointRingBoundaries(Ring ring) {

        if (super.clem_disjointPath(ring)) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether a path is disjoint from this ring: it neither touches,
     * crosses nor lies within the ring.
     */
    public boolean clem_disjointPath(Path p) {

        // A path whose envelope lies inside the ring lies inside it too.
        if (clem_containEnvelope(p.getEnvelopeByRef())) {
            return false;
        }

        if (super.clem_disjointPath(p)) {
            double[] x = p.getPoints().getXByRef();
            double[] y = p.getPoints().getYByRef();

            // A path that does not meet the boundary may still lie inside
            if (!contains(x[0], y[0])) {
                return true;
            }
        }
        return false;
    }

    /**
     * Relates the boundary of the given ring to this ring.
     * 
     * @return 3 if the boundaries cross, 1 if they touch, 6 if the ring lies
     *         inside, otherwise 2
     */
    public int clem_relateRingBoundary(Ring ring) {
        int flag = Envelope.controlFlag;

        if (ring.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return 2;
        }

        int vertexEnd = this.getPoints().size() - 1;
        int[] sc = new int[1]; // Spike/touch vertex count

        boolean onEdge = false;
        boolean outside = false;
        boolean cross = false;

        double[] x = ring.getPoints().getXByRef();
        double[] y = ring.getPoints().getYByRef();

        int c = 2;
        int insideCounter = 0;
        int alongEdgeCounter = 0;
        int spikeCounter = 0;

        boolean unchecked = flag != 0;
        for (int i1 = 1, i0 = 0; unchecked || i1 < x.length; i1++, i0++) {
            unchecked = false;
            c = check(x[i0], y[i0], x[i1], y[i1], false, true, sc, c);

            switch (c) {
            case 4:
                if (onEdge) {
                    break;
                }
                onEdge = true;
                if (flag == 0) {
                    break;
                }
                // fall through
            case 3:
                if (cross) {
                    break;
                }
                cross = true;
                if (flag == 0) {
                    break;
                }
                // fall through
            case 5:
                insideCounter++;
                if (flag == 0) {
                    break;
                }
                // fall through
            case 6:
                alongEdgeCounter++;
                if (flag == 0) {
                    break;
                }
                // fall through
            case 0:
                spikeCounter += sc[0];
                if (flag == 0) {
                    break;
                }
                // fall through
            case 1:
            case 30:
            case 31:
            case 32:
            case 33:
                if (onEdge) {
                    break;
                }
                onEdge = true;
                if (flag == 0) {
                    break;
                }
                // fall through
            case 2:
                if (!outside) {
                    outside = true;
                }
                break;
            default:
                break;
            }
        }
        // Edge count of the given ring; the sums below compare against it.
        int i = x.length - 1; // final endpoint of the other ring

        if (cross) {
            return 3;
        }

        if (onEdge) {
            return 1;
        }

        // Every edge of the given ring reported 5.
        if (insideCounter == i) {
            return 1;
        }

        if (alongEdgeCounter + insideCounter == i) {
            return 1;
        }

        if (spikeCounter + insideCounter == vertexEnd) {
            return 1;
        }

        if (insideCounter + alongEdgeCounter + spikeCounter > 0) {
            return 1;
        }

        if (contains(x[0], y[0])) {
            return 6;
        } else {
            return 2;
        }
    }

    /**
     * Determines whether the two rings are equal: every vertex of each ring
     * lies on the boundary of the other and the paths do not cross.
     */
    public boolean clem_equalRing(Ring ring) {
        int flag = Envelope.controlFlag;

        if (ring.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        double[] x = ring.getPoints().getXByRef();
        double[] y = ring.getPoints().getYByRef();

        boolean unchecked = flag != 0;
        for (int i = 0; unchecked || i < x.length; i++) {
            unchecked = false;
            // Only one value is broken and its over.
            switch (clem_relatePoint(x[i], y[i])) {
            case 1:
                if (flag != 0) {
                    return false;
                }
                break;

            case 2:
                return false;

            case 6:
                return false;

            default:
                break;
            }
        }

        x = this.getPoints().getXByRef();
        y = this.getPoints().getYByRef();
        unchecked = flag != 0;
        for (int i = 0; unchecked || i < x.length; i++) {
            unchecked = false;
            // Only one value is broken and its over.
            switch (ring.clem_relatePoint(x[i], y[i])) {
            case 1:
                if (flag != 0) {
                    return false;
                }
                break;

            case 2:
                return false;

            case 6:
                return false;

            default:
                break;
            }
        }

        if (crossPath(ring)) {
            return false;
        }

        return true;
    }

    /**
     * Relates two rings by their vertices: 2 disjoint, 4 as soon as either ring has vertices both
     * inside and outside the other, 1 touching only, 5 each lying on the other's boundary without
     * crossing, 6 the given ring within this one, 0 this ring within the given one.
     */
    public int clem_relateRing(Ring ring) {
        int flag = Envelope.controlFlag;

        if (ring.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return 2;
        }

        // Vertices of the other ring relative to this ring
        boolean otherOutside = false;
        boolean otherInside = false;
        boolean otherTouches = false;
        // Vertices of this ring relative to the other ring
        boolean thisOutside = false;
        boolean thisInside = false;
        boolean thisTouches = false;

        double[] x = ring.getPoints().getXByRef();
        double[] y = ring.getPoints().getYByRef();

        boolean unchecked = flag != 0;
        for (int i = 0; unchecked || i < x.length; i++) {
            unchecked = false;
            switch (clem_relatePoint(x[i], y[i])) {
            case 1:
                if (otherTouches) {
                    break;
                }
                otherTouches = true;
                if (flag == 0) {
                    break;
                }
                // fall through
            case 2:
                if (!otherOutside) {
                    otherOutside = true;
                    if (otherInside) {
                        return 4;
                    }
                }
                break;

            case 6:
                if (!otherInside) {
                    otherInside = true;
                    if (otherOutside) {
                        return 4;
                    }
                }
                break;

            default:
                break;
            }
        }

        x = this.getPoints().getXByRef();
        y = this.getPoints().getYByRef();
        unchecked = flag != 0;
        for (int i = 0; unchecked || i < x.length; i++) {
            unchecked = false;
            switch (ring.clem_relatePoint(x[i], y[i])) {
            case 1:
                if (thisTouches) {
                    break;
                }
                thisTouches = true;
                if (flag == 0) {
                    break;
                }
                // fall through
            case 2:
                if (!thisOutside) {
                    thisOutside = true;
                    if (thisInside) {
                        return 4;
                    }
                }
                break;

            case 6:
                if (!thisInside) {
                    thisInside = true;
                    if (thisOutside) {
                        return 4;
                    }
                }
                break;

            default:
                break;
            }
        }

        // Both rings have vertices outside the other: disjoint if the boundaries never meet,
        // touching if they meet without crossing, otherwise 4.
        if (otherOutside && thisOutside) {
            if (otherTouches == false && thisTouches == false) {
                if (clem_disjointRingBoundaries(ring)) {
                    return 2;
                }
                return 4;
            }
            if (boundaryCrosses(ring)) {
                return 4;
            }
            return 1;
        }
        if (thisInside && otherInside) {
            return 4;
        }
        if (!otherInside && !otherOutside && !thisInside && !thisOutside) {
            if (crossPath(ring)) {
                return 4;
            }
            return 5;
        }
        if (!otherOutside && !thisInside && thisOutside) {
            if (boundaryCrosses(ring)) {
                return 4;
            }
            return 6;
        }
        if (!thisOutside && !otherInside && otherOutside) {
            if (boundaryCrosses(ring)) {
                return 4;
            }
            return 0;
        }
        if (otherInside && !thisOutside && !thisInside) {
            return 6;
        }
        if (thisInside && !otherOutside && !otherInside) {
            return 0;
        }
        if (!otherOutside && !thisOutside && !otherInside && thisTouches) {
            return 0;
        }
        if (!thisOutside && !otherOutside && !thisInside && otherTouches) {
            return 6;
        }
        return 2;
    }

    /**
     * Returns true if the boundary of this ring crosses the given path.
     */
    private boolean boundaryCrosses(Path path) {
        int flag = Envelope.controlFlag;

        if (path.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        // Touch codes from check pair up: 30 sets leftPending and 32 sets rightPending, each
        // clearing the other. A later 33 with leftPending, or 31 with rightPending, counts as a
        // crossing, as does a 3 at once.
        boolean rightPending = false;
        boolean leftPending = false;

        double[] x = path.getPoints().getXByRef();
        double[] y = path.getPoints().getYByRef();

        boolean isRing = false;
        boolean isOpen = false;
        // BaseRing implements Ring, so isRing is always true; isOpen follows this ring's own
        // closure.
        if (this instanceof Ring) {
            isRing = true;
            if (!isClosed()) {
                isOpen = true;
            }
        }

        int[] sc = new int[1];
        int index1;
        int index2;
        boolean unchecked;
        if (path instanceof Ring && !path.isClosed() && flag == 0) {
            // An open ring starts with its closing segment
            index1 = 0;
            index2 = x.length - 1;
            unchecked = false;
        } else {
            index1 = 1;
            index2 = 0;
            unchecked = flag != 0;
        }

        for (; unchecked || index1 < x.length; index1++, index2++) {
            unchecked = false;

            // Wraps index2 to vertex 0; only the open-ring start makes it reach x.length.
            if (index2 == x.length) {
                index2 = 0;
            }

            switch (check(x[index2], y[index2], x[index1], y[index1],
                    isOpen, isRing, sc, 2)) {
            case 3:
                return true;

            case 32:
                rightPending = true;
                leftPending = false;
                if (flag == 0) {
                    break;
                }
                // fall through
            case 33:
                if (leftPending) {
                    return true;
                }
                break;

            case 34:
                if (flag == 0) {
                    break;
                }
                // fall through
            case 1:
                if (flag == 0) {
                    break;
                }
                // fall through
            case 30:
                leftPending = true;
                rightPending = false;
                if (flag == 0) {
                    break;
                }
                // fall through
            case 31:
                if (rightPending) {
                    return true;
                }
                break;

            default:
                break;
            }
        }
        return false;
    }

    /**
     * Relates the boundary of the given ring to this ring, segment by segment.
     * 
     * @param ring
     *            test ring to relate this shape to.
     */
    public int clem_relateRingBoundaries(Ring ring) {

        if (ring.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return 2;
        }

        // Vertex count without the closing repeat.
        int vertexCount = getPoints().size() - 1;

        int[] sc = new int[1]; // Spike/touch vertex count

        boolean outside = false;
        boolean touch = false;
        boolean cross = false;

        double[] x = ring.getPoints().getXByRef();
        double[] y = ring.getPoints().getYByRef();

        int i0 = 1;
        int i1 = 0;
        int insideCount = 0;
        int edgeCount = 0;
        int spikeCount = 0;

        boolean isCurPathOpen = !isClosed();

        if (!ring.isClosed()) {
            // An open ring starts with its closing segment
            i0 = 0;
            i1 = x.length - 1;
        }

        int c = 2;
        boolean unchecked = Envelope.controlFlag != 0;
        for (; unchecked || i0 < x.length; i0++, i1++) {
            unchecked = false;

            // Wraps i1 to vertex 0; only the open-ring start makes it reach x.length.
            if (i1 == x.length) {
                i1 = 0;
            }
            c = check(x[i1], y[i1], x[i0], y[i0], isCurPathOpen, true, sc, c);

            spikeCount += sc[0];

            switch (c) {
            case 0:
                if (outside) {
                    return 4;
                }
                break;

            case 1:
            case 30:
            case 31:
            case 32:
            case 33:
                if (!touch) {
                    touch = true;
                    if (edgeCount > 0 || spikeCount > 0 || insideCount > 0) {
                        return 4;
                    }
                }
                break;

            case 2:
                if (!outside) {
                    outside = true;
                    if (edgeCount > 0 || spikeCount > 0 || insideCount > 0) {
                        return 4;
                    }
                }
                break;

            case 3:
                if (!cross) {
                    cross = true;
                    if (edgeCount > 0 || spikeCount > 0 || insideCount > 0) {
                        return 4;
                    }
                }
                break;

            case 4:
                return 4;

            case 5:
                insideCount++;
                if (outside || cross) {
                    return 4;
                }
                break;

            case 6:
                edgeCount++;
                if (outside) {
                    return 4;
                }
                break;

            default:
                break;
            }
        }

        int last = x.length - 1;

        if (insideCount == last) {
            return 5;
        }

        if (edgeCount + insideCount == last) {
            return 6;
        }

        if (spikeCount + insideCount == vertexCount) {
            return 0;
        }

        if (insideCount + edgeCount + spikeCount > 0) {
            return 4;
        }

        if (cross) {
            return 3;
        }

        if (touch) {
            return 1;
        }

        return 2;
    }

    /**
     * Returns an AXL DOM representation of the ring instance and any holes that
     * defined it.
     */
    public ElementNode toAXL(XmlDocument document, Ring[] holes)
            throws IOException {
        int flag = Envelope.controlFlag;

        // A null document is rejected; a null RING element from the document raises
        // IncompleteDictionaryException.
        if (document == null) {
            throw new IllegalArgumentException();
        }
        RingElement ringNode = (RingElement) document.createElement("RING");
        if (ringNode == null) {
            throw new IncompleteDictionaryException();
        }

        // First populate the ring vertices
        Point[] points = ((BasePointsArray) getPoints()).getPoints();
        boolean unchecked = flag != 0;
        for (int i = 0; unchecked || i < points.length; i++) {
            unchecked = false;
            ringNode.addPoint((PointElement) points[i].toAXL(document));
        }
        // With a null holes array only the ring is written.
        if (holes == null) {
            return ringNode;
        }

        unchecked = flag != 0;
        for (int i = 0; unchecked || i < holes.length; i++) {
            unchecked = false;
            ringNode.addHole(holeToAXL(document, holes[i]));
        }

        return ringNode;
    }

    private HoleElement holeToAXL(XmlDocument document, Ring aHole)
            throws IOException {

        HoleElement holeNode = (HoleElement) document.createElement("HOLE");

        // The hole's points are written in stored order, closing repeat included; the same
        // BasePointsArray cast applies.
        Point[] points = ((BasePointsArray) aHole.getPoints()).getPoints();
        boolean unchecked = Envelope.controlFlag != 0;
        for (int i = 0; unchecked || i < points.length; i++) {
            unchecked = false;
            holeNode.addPoint((PointElement) points[i].toAXL(document));
        }
        return holeNode;
    }

    /**
     * Collects the pieces of a clipped ring and joins them along the envelope border. Border sides
     * are numbered clockwise from the lower-left corner: 0 left, 1 top, 2 right, 3 bottom, and
     * positions grow in the same direction. xs and ys are the ring's own arrays, held until
     * release().
     */
    class RingClipper {
        double[] xs;
        double[] ys;

        ArrayList result;
        ArrayList segments;

        double xMin;
        double yMin;
        double xMax;
        double yMax;

        double height;
        double width;

        boolean ccw;
        boolean closed;

        RingClipper(ArrayList rings, Envelope env, double[] x, double[] y) {
            super();

            xs = x;
            ys = y;

            xMin = env.getXMin();
            xMax = env.getXMax();
            yMax = env.getYMax();
            yMin = env.getYMin();

            width = env.getWidth();
            height = env.getHeight();

            if (getArea() > 0) {
                ccw = true;
                if (Envelope.controlFlag != 0) {
                    ccw = false;
                }
            } else {
                ccw = false;
            }

            result = rings;
            closed = isClosed();

            segments = new ArrayList();
        }

        /**
         * After this the clipper cannot build again, since segments is null.
         */
        void release() {
            segments.clear();
            segments = null;

            xs = null;
            ys = null;
        }

        /**
         * Joins the clipped segments along the envelope border into rings and
         * adds them to the result list.
         */
        void buildRings() {
            int flag = Envelope.controlFlag;
            if (segments.size() == 0) {
                return;
            }
            Object[] segmentArray = segments.toArray();
            // Orders the pieces by where they start on the border; equal positions keep insertion
            // order because Arrays.sort on objects is stable.
            Arrays.sort(segmentArray);
            double perimeter = (height * 2) + (width * 2);

            // Change all positions so that the first segment starts at zero
            ClipNode segment = (ClipNode) segmentArray[0];
            // Shifts every position so the first piece starts at 0; an end lying before the offset
            // wraps by the perimeter. Example: perimeter 40, offset 25, end 5 gives 5 + 40 - 25 =
            // 20.
            double segmentOffset = segment.startPos;
            segment.startPos = 0.0D;
            if (segment.endPos < segmentOffset) {
                segment.endPos += perimeter - segmentOffset;
                if (flag != 0) {
                    segment.endPos -= segmentOffset;
                }
            } else {
                segment.endPos -= segmentOffset;
            }

            boolean unchecked = flag != 0;
            for (int i = 1; unchecked || i < segmentArray.length; i++) {
                unchecked = false;
                segment = (ClipNode) segmentArray[i];
                if (segment.endPos < segmentOffset) {
                    segment.endPos += perimeter - segmentOffset;
                    if (flag != 0) {
                        segment.endPos -= segmentOffset;
                    }
                } else {
                    segment.endPos -= segmentOffset;
                }
                segment.startPos -= segmentOffset;
            }

            // Link the segments into rings
            ClipNode previous = null;
            // Each unused piece starts a chain that follows, by next, the unused piece starting
            // nearest after the current end, until none is left and the chain closes on its start.
            // prev links the chain starts into a loop of rings.
            for (int ix = 0; ix < segmentArray.length; ix++) {
                segment = (ClipNode) segmentArray[ix];
                if (segment.isUsed()) {
                    continue;
                }
                segment.used = true;
                int chainStart = ix;
                if (previous != null) {
                    previous.prev = ix;
                }

                previous = segment;

                // If the segment goes around the corner
                if (segment.endPos < segment.startPos) {
                    segment.next = ix;
                    if (flag == 0) {
                        continue;
                    }
                }

                // Connect the segment with the nearest following unused one
                int segIndex = ix;
                // A continue inside this do-while jumps to the condition, so segIndex -1 ends the
                // chain.
                do {
                    double pos = 1E60;
                    int found = -1;
                    boolean uncheckedSearch = flag != 0;
                    for (int i = segIndex + 1; uncheckedSearch || i < segmentArray.length; i++) {
                        uncheckedSearch = false;
                        ClipNode test = (ClipNode) segmentArray[i];
                        if (!test.isUsed() && test.startPos > segment.endPos
                                && test.startPos < pos) {
                            found = i;
                            pos = test.startPos;
                        }
                    }
                    if (found == -1) {
                        segIndex = -1;
                        segment.next = chainStart;
                        if (flag == 0) {
                            continue;
                        }
                    }
                    segment.next = found;
                    segIndex = found;
                    segment = (ClipNode) segmentArray[segIndex];
                    segment.used = true;
                } while (segIndex != -1);
            }

            // The last chain start links back to the first piece, closing the list of rings.
            previous.prev = 0;

            // Build the point data, and add the new ring objects
            // to the result list.
            ClipNode loopStart = (ClipNode) segmentArray[0];
            // For each ring the first pass counts points and the second fills them; both walk the
            // same next links and corner rules, so the arrays are filled exactly.
            do {

                int pointCount = 0;
                ClipNode current = loopStart;
                do {
                    pointCount = pointCount + current.pointCount()
                            + current.cornerCountBetween((ClipNode) segmentArray[current.next]);
                    current = (ClipNode) segmentArray[current.next];
                } while (current != loopStart);
                double[] rx = new double[pointCount];
                double[] ry = new double[pointCount];

                int pointIndex = 0;
                current = loopStart;
                do {
                    pointIndex = current.emitPoints(rx, ry, pointIndex);
                    pointIndex = current.emitCornersBetween(
                            (ClipNode) segmentArray[current.next], rx, ry,
                            pointIndex);
                    current = (ClipNode) segmentArray[current.next];
                } while (current != loopStart);

                // A chain yielding fewer than three points makes the constructor throw
                // IllegalArgumentException.
                BaseRing ring = new BaseRing(new BasePointsArray(rx, ry));
                result.add(ring);
                loopStart = (ClipNode) segmentArray[loopStart.prev];
            } while (loopStart != segmentArray[0]);
        }

        void addSpan(Point a, Point b) {
            // A zero-length span, such as an edge meeting the envelope at one point, adds nothing.
            // Indices -1 and -2 mark a piece without ring vertices.
            if (a.x == b.x && a.y == b.y) {
                return;
            }
            addSegment(a, -1, -2, b);
        }

        void addSegment(Point start, int v0, int v7, Point end) {
            ClipNode seg = new ClipNode(start, end, v0, v7);
            segments.add(seg);
        }

        /**
         * One clipped piece: optional border points at each end and the ring vertices
         * startIndex..endIndex between them, wrapping past the array end when startIndex >
         * endIndex.
         */
        class ClipNode implements Comparable {
            Point startPoint;
            Point endPoint;
            int ringIndex;
            int startIndex, endIndex;
            int startSide, endSide;
            double startPos, endPos; // position along the envelope border
            boolean used; // has the segment been used when forming rings?
            int prev, next; // links to the following ring and segment

            /**
             * Writes the corner reached at the end of side who when walking clockwise: 0 top-left,
             * 1 top-right, 2 bottom-right, 3 bottom-left.
             */
            void emitCorner(int who, double[] px, double[] py, int index) {
                int flag = Envelope.controlFlag;
                switch (who) {
                case 0:
                    px[index] = xMin;
                    py[index] = yMax;
                    if (flag == 0) {
                        break;
                    }
                    // fall through
                case 1:
                    px[index] = xMax;
                    py[index] = yMax;
                    if (flag == 0) {
                        break;
                    }
                    // fall through
                case 2:
                    px[index] = xMax;
                    py[index] = yMin;
                    if (flag == 0) {
                        break;
                    }
                    px[index] = xMin;
                    py[index] = yMin;
                    break;

                case 3:
                    px[index] = xMin;
                    py[index] = yMin;
                    break;

                default:
                    break;
                }
            }

            int emitPoints(double[] px, double[] py, int index) {
                int flag = Envelope.controlFlag;
                if (startPoint != null) {
                    px[index] = startPoint.x;
                    py[index] = startPoint.y;
                    index++;
                }

                if (startIndex >= 0) {
                    if (startIndex <= endIndex) {
                        boolean unchecked = flag != 0;
                        for (int i = startIndex; unchecked || i <= endIndex; i++, index++) {
                            unchecked = false;
                            px[index] = xs[i];
                            py[index] = ys[i];
                        }
                    } else {
                        // Wrapping run: from startIndex to the end of the array, then from vertex
                        // 0 up to endIndex.
                        int last = xs.length;
                        if (closed) { // Don't include the redundant
                            // point if it's a closed ring
                            last--;
                        }
                        boolean unchecked = flag != 0;
                        for (int i = startIndex; unchecked || i < last; i++, index++) {
                            unchecked = false;
                            px[index] = xs[i];
                            py[index] = ys[i];
                        }
                        unchecked = flag != 0;
                        for (int i = 0; unchecked || i <= endIndex; i++, index++) {
                            unchecked = false;
                            px[index] = xs[i];
                            py[index] = ys[i];
                        }
                    }
                }
                if (endPoint != null) {
                    px[index] = endPoint.x;
                    py[index] = endPoint.y;
                    index++;
                }
                return index;
            }

            /**
             * Must agree with emitPoints, since the total sizes the output arrays. Example: closed
             * array of 6 entries, startIndex 4, endIndex 1: 1 + 6 - 4 + 1 - 1 = 3 vertices, namely
             * 4, 0 and 1.
             */
            int pointCount() {
                int result = 0;
                if (startIndex >= 0) {
                    if (endIndex >= startIndex && Envelope.controlFlag == 0) {
                        result = endIndex - startIndex + 1;
                    } else {
                        result = endIndex + xs.length - startIndex + 1;
                        if (closed) {
                            result--;
                        }
                    }
                }
                if (startPoint != null) {
                    result++;
                }
                if (endPoint != null) {
                    result++;
                }
                return result;
            }

            int emitCornersBetween(ClipNode next, double[] px, double[] py,
                    int index) {
                int count = 0;
                // Counts the corners passed walking clockwise from this piece's end side to the
                // next piece's start side. Example: end side 3, next start side 1 gives 1 - 3 + 4
                // = 2 corners, bottom-left then top-left. The same side gives none.
                if (endSide < next.startSide) {
                    count = next.startSide - endSide;
                } else if (endSide > next.startSide) {
                    count = next.startSide - endSide + 4;
                }
                boolean unchecked = Envelope.controlFlag != 0;
                for (int i = 0; unchecked || i < count; i++, index++) {
                    unchecked = false;
                    int side = endSide + i;
                    if (side > 3) {
                        side -= 4;
                    }
                    emitCorner(side, px, py, index);
                }
                return index;
            }

            /**
             * Same count as emitCornersBetween; the two must stay in step.
             */
            int cornerCountBetween(ClipNode next) {
                if (endSide < next.startSide) {
                    return next.startSide - endSide;
                }
                if (endSide > next.startSide) {
                    return next.startSide - endSide + 4;
                }
                return 0;
            }

            public boolean isUsed() {
                return used;
            }

            /**
             * Orders by start position only; ends and indices take no part.
             */
            public int compareTo(Object compare) {
                ClipNode segment = (ClipNode) compare;
                if (startPos < segment.startPos) {
                    return -1;
                }
                if (startPos > segment.startPos) {
                    return 1;
                }
                return 0;
            }

            ClipNode(Point start, Point end, int index, int last) {
                int flag = Envelope.controlFlag;

                startPoint = (Point) (start == null ? null : start.clone());
                endPoint = (Point) (end == null ? null : end.clone());
                startIndex = index;
                endIndex = last;

                // Without a border point, the ring vertex at that index is located on the border
                // instead.
                if (startPoint != null) {
                    locate(startPoint.x, startPoint.y, true);
                    if (flag != 0) {
                        locate(xs[index], ys[index], true);
                    }
                } else {
                    locate(xs[index], ys[index], true);
                }
                if (endPoint != null) {
                    locate(endPoint.x, endPoint.y, false);
                    if (flag != 0) {
                        locate(xs[last], ys[last], false);
                    }
                } else {
                    locate(xs[last], ys[last], false);
                }
            }

            /**
             * Finds the side and the position along the envelope border of a
             * point on the border.
             */
            void locate(double x, double y, boolean start) {
                int flag = Envelope.controlFlag;
                int side = 0;
                double pos = 0.0D;
                found: {
                    if (x == xMin) {
                        if (y == yMin) {
                            side = 0;
                            pos = 0.0D;
                            if (flag == 0) {
                                break found;
                            }
                        }
                        if (y == yMax) {
                            side = 1;
                            pos = height;
                            if (flag == 0) {
                                break found;
                            }
                        }
                        side = 0;
                        pos = y - yMin;
                        if (flag == 0) {
                            break found;
                        }
                    }
                    if (x == xMax) {
                        if (y == yMin) {
                            side = 3;
                            pos = (2 * height) + width;
                            if (flag == 0) {
                                break found;
                            }
                        }
                        if (y == yMax) {
                            side = 2;
                            pos = height + width;
                            if (flag == 0) {
                                break found;
                            }
                        }
                        side = 2;
                        pos = height + width + yMax - y;
                        if (flag == 0) {
                            break found;
                        }
                    }
                    if (y == yMin) {
                        pos = 2 * height + width + xMax - x;
                        side = 3;
                        if (flag == 0) {
                            break found;
                        }
                    }
                    if (y == yMax) {
                        pos = height + x - xMin;
                        side = 1;
                    }
                }
                if (start) {
                    startSide = side;
                    startPos = pos;
                    if (flag == 0) {
                        return;
                    }
                }
                endSide = side;
                endPos = pos;
            }
        }
    }
}
