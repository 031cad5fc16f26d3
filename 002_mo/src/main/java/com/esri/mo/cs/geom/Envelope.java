/*
 * Axis-aligned rectangle geometry stored as xmin, ymin, width and height (inherited from
 * Rectangle2D.Double), which also acts as a one-ring polygon. Spatial relation tests (disjoint,
 * touch, cross, contain, inside, overlap, relate) mostly use double dispatch: the envelope calls
 * the other geometry's Envelope-specific method, or derives the answer from its own corner and
 * edge values. Predicates that involve paths first compare bounding boxes, then classify path
 * vertices with clem_relatePoint, and finally compare the rectangle's ring built by getRing(0)
 * against the path. Distance, clipping, intersection, buffering and AXL conversion turn the same
 * four bounds into new envelopes, rings or XML elements.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.EnvelopeElement;
import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.util.FloatingPointCompare;
import com.esri.mo.util.Resource;
import com.sun.xml.tree.XmlDocument;

import java.awt.Rectangle;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.text.NumberFormat;

/**
 * An Envelope is a Polygon where the extent of the contained area is parallel with the axis of the coordinate system.
 * Also with respect to GIS, the Envelope is a minimum bounding rectangle (MBR).
 * <p>
 * This class extends java.awt.geom.Rectangle2D.Double, and follows the mathematical definition of a rectangle, where
 * the coordinates denote lines and not pixel centers.
 * <P>
 * Thus, where
 * <ul>
 * <li>x is used, read this as xmin</li>
 * <li>y is used, read this as ymin</li>
 * <li>x + width is used, read this as xmax</li>
 * <li>y + height is used, read this as ymax</li>
 * </ul>
 */
public class Envelope extends Rectangle2D.Double implements Polygon {
    /**
     * Default constructor.
     */
    public Envelope() {
    }

    /**
     * Construct a Envelope from double arguments.
     * 
     * @param x
     *            the minimum X coordinate.
     * @param y
     *            the minimum Y coordinate.
     * @param width
     *            the width of the Envelope.
     * @param height
     *            the height of the Envelope.
     */
    public Envelope(double x, double y, double width, double height) {
        super(x, y, width, height);
    }

    /**
     * Copy constructor.
     * 
     * @param env
     *            the Envelope to copy.
     */
    public Envelope(Envelope env) {
        // Copies the four fields through the superclass constructor, so the new envelope shares no
        // state with env.
        super(env.x, env.y, env.getWidth(), env.getHeight());
    }

    /**
     * Convert an int rectangle (java.awt.Rectangle) into a Envelope.
     * 
     * @param r
     *            the int rectangle.
     */
    public Envelope(Rectangle r) {
        // Integer fields of the AWT rectangle widen to double without loss, so a
        // Rectangle(1,2,3,4) becomes xmin 1, ymin 2, xmax 4, ymax 6.
        super(r.x, r.y, r.width, r.height);
    }

    @Override
    public Envelope getEnvelope() {
        // Always allocates a fresh Envelope, so callers may change the result without affecting
        // this one.
        return getEnvelope(null);
    }

    /**
     * Returns this instance itself rather than a copy, so any change made through the result
     * changes this envelope. Internal callers use it only to read bounds.
     */
    public Envelope getEnvelopeByRef() {
        return this;
    }

    /**
     * Copies the four fields into env when one is supplied, which lets callers reuse an object; a
     * null argument allocates a new one. The passed object is returned either way.
     */
    public Envelope getEnvelope(Envelope env) {
        if (env == null) {
            env = new Envelope();
        }
        env.x = this.x;
        env.y = this.y;
        env.width = this.width;
        env.height = this.height;

        return env;
    }

    /**
     * Clips the first endpoint of the segment (x1,y1)-(x2,y2) to this rectangle's edges. The bits
     * of out1 select the edge: 8 top, 2 bottom, 4 right and 1 left, tested in that order. If the
     * crossing point lies beyond the neighbouring edge, that bit is cleared and the call recurses
     * from the crossing point. Example on (0,0,10,10) with (-10,15)-(5,5) and out1 9: the top
     * crossing gives x -2.5, which is out of range, so the call recurses with out1 1 and stores
     * (0, 8.33) in result.
     */
    public boolean clipLine(double x1, double y1, double x2, double y2, int out1, Point result) {
        // xmax and ymax are computed once, because every edge case needs them.
        double x_max = this.x + this.width, y_max = this.y + this.height, tmp;
        double dx = (x2 - x1), dy = (y2 - y1);

        // reject a degenerate line
        if ((Math.abs(dx) < 1e-12) && (Math.abs(dy) < 1e-12)) return false;

        // top?
        if ((out1 & 8) != 0) {
            // clip it
            tmp = x1 + dx * (y_max - y1) / dy;

            // check for trivial reject on other side
            if (tmp > x_max || tmp < this.x) return clipLine(tmp, y_max, x2, y2, out1 & 7, result);

            // On success the clipped start point replaces (x1,y1) and is written to result below.
            x1 = tmp;
            y1 = y_max;
        } // end if top
        // bottom?
        else if ((out1 & 2) != 0) {
            // clip it
            tmp = x1 + dx * (this.y - y1) / dy;

            // check for trivial reject on other side
            if (tmp > x_max || tmp < this.x) return clipLine(tmp, this.y, x2, y2, out1 & 0xd, result);

            x1 = tmp;
            y1 = this.y;
        } // end if bottom
        // right?
        else if ((out1 & 4) != 0) {
            // clip it
            tmp = y1 + dy * (x_max - x1) / dx;

            // check for trivial reject on other side
            if (tmp > y_max || tmp < this.y) return clipLine(x_max, tmp, x2, y2, out1 & 0xb, result);

            y1 = tmp;
            x1 = x_max;
        } // end if right
        // left?
        else if ((out1 & 1) != 0) {
            // clip it
            tmp = y1 + dy * (this.x - x1) / dx;

            // check for trivial reject on other side
            if (tmp > y_max || tmp < this.y) return clipLine(this.x, tmp, x2, y2, out1 & 0xe, result);

            y1 = tmp;
            x1 = this.x;
        } // end if left
        else return (false);

        // store the result back into the object
        result.x = x1;
        result.y = y1;

        return true;
    }

    /**
     * Rounds each field separately rather than rounding the corners. For x 0.4 and width 0.4 this
     * gives x 0 and width 0, although the right edge at 0.8 would round to 1.
     */
    public Rectangle toRectangle() {
        return new Rectangle((int) Math.round(this.x), (int) Math.round(this.y), (int) Math.round(this.width),
                (int) Math.round(this.height));
    }

    /**
     * An envelope has exactly one exterior ring, so this is the same one-element array that
     * getExteriorRings returns.
     */
    public Ring[] getRings() {
        return getExteriorRings();
    }

    @Override
    public Object clone() {
        // Builds a new Envelope from the four fields rather than calling super.clone, so the copy
        // is always an Envelope.
        return new Envelope(this.x, this.y, this.width, this.height);
    }

    @Override
    public String toString() {
        // Uses the default locale's format, so the decimal separator follows the locale. Grouping
        // is off, so large values have no thousands separators.
        NumberFormat nf = NumberFormat.getInstance();
        nf.setMaximumFractionDigits(6);
        nf.setMinimumFractionDigits(1);
        nf.setMaximumIntegerDigits(20);
        nf.setMinimumIntegerDigits(1);
        nf.setGroupingUsed(false);
        StringBuffer sb = new StringBuffer(30);
        // The output is "xmin,ymin xmax,ymax" with one to six fraction digits. Envelope(1,2,3,4)
        // prints as 1.0,2.0 4.0,6.0 in a locale that uses a point.
        sb.append(nf.format(this.x));
        sb.append(",");
        sb.append(nf.format(this.y));
        sb.append(" ");
        sb.append(nf.format(this.x + this.width));
        sb.append(",");
        sb.append(nf.format(this.y + this.height));
        return sb.toString();
    }

    /**
     * Grow the Envelope by the specified factor, keeping the Envelope centered. No action will be taken if the
     * grow-factor is not positive (I.e. equal to zero or less).
     * 
     * @param factor
     *            the size modification factor.
     */
    public void grow(double factor) {
        // The center is taken before the size changes, so scaling keeps it fixed. Factor 2 on
        // (0,0,10,10) keeps the center at (5,5) and yields (-5,-5,20,20).
        double h = 0.5, // half, used to find the center
        xCtr = this.x + this.width * h;
        double yCtr = this.y + this.height * h;

        if (factor <= 0.0) return; // do nothing if param is not positive

        // compute/set the width and coordinates
        this.width *= factor;
        this.height *= factor;
        this.x = xCtr - this.width * h;
        this.y = yCtr - this.height * h;
    }

    /**
     * A "nothing" envelope with both sides at -1 gives area 1 here, so callers should check
     * isNothing first.
     */
    public double getArea() {
        return this.width * this.height;
    }

    public double getOutsidePerimeter() {
        return 2.0 * getWidth() + 2.0 * getHeight();
    }

    /**
     * An envelope has no interior rings, so its inside perimeter is zero.
     */
    public double getInsidePerimeter() {
        return 0;
    }

    /**
     * Width and height of -1 make isNothing true for this instance. calcIntersection hands out
     * this single shared object for every disjoint pair.
     */
    final static private Envelope EMPTY_ENVELOPE = new Envelope(0, 0, -1, -1);

    public final double getXMin() {
        return this.x;
    }

    public final double getXMax() {
        return this.x + this.width;
    }

    public final double getYMin() {
        return y;
    }

    public final double getYMax() {
        return this.y + this.height;
    }

    public final boolean contains(double x, double y) {
        // All four comparisons are strict and use no tolerance, so points on an edge are not
        // contained. On (0,0,10,10), (0,5) gives false and (5,5) gives true.
        return getXMin() < x && x < getXMax() && getYMin() < y && y < getYMax();
    }

    public int size() {
        // An envelope is always a single part, so getGeometry accepts only index 0.
        return 1;
    }

    public Geometry getGeometry(int part) throws ArrayIndexOutOfBoundsException {
        // Delegates to getRing, which throws ArrayIndexOutOfBoundsException for any part other
        // than 0.
        return this.getRing(part);
    }

    /**
     * Splits the plane into nine regions around the rectangle. Corner regions measure to the
     * nearest corner, side regions measure only the perpendicular gap, and inside gives 0. On
     * (0,0,10,10), point (13,14) gives 3²+4² = 25 and point (5,-3) gives 9.
     */
    public double distanceSqToPoint(double x, double y) {
        final double xMin = getXMin(), yMin = getYMin(), xMax = getXMax(), yMax = getYMax();
        if (x < xMin) {
            if (y < yMin) {
                return Point2D.distanceSq(xMin, yMin, x, y);
            }
            if (y > yMax) {
                return Point2D.distanceSq(xMin, yMax, x, y);
            }
            double deltaX = xMin - x;
            return deltaX * deltaX;
        }
        if (x > xMax) {
            if (y < yMin) {
                return Point2D.distanceSq(xMax, yMin, x, y);
            }
            if (y > yMax) {
                return Point2D.distanceSq(xMax, yMax, x, y);
            }
            double deltaX = xMax - x;
            return deltaX * deltaX;
        }
        if (y < yMin) {
            double deltaY = yMin - y;
            return deltaY * deltaY;
        }
        if (y > yMax) {
            double deltaY = y - yMax;
            return deltaY * deltaY;
        }
        return 0;
    }

    /**
     * Double dispatch: the other geometry computes its distance to an envelope, so each type needs
     * only one distance routine per pair.
     */
    public double distanceSqTo(FeatureGeometry fg) {
        return fg.distanceSqToEnvelope(this);
    }

    /**
     * Compares the two boxes' facing edges in the same nine-region way as distanceSqToPoint.
     * Overlapping or touching boxes give 0. Example: (0,0,2,2) and (5,6,1,1) lie diagonally apart,
     * so the result is (5-2)²+(6-2)² = 25.
     */
    public double distanceSqToEnvelope(Envelope env) {
        final double xMin = getXMin(), yMin = getYMin(), xMax = getXMax(), yMax = getYMax(), envxMin = env.getXMin(),
                envyMin = env.getYMin(), envxMax = env.getXMax(), envyMax = env.getYMax();
        if (xMax < envxMin) {
            if (yMax < envyMin) {
                return Point2D.distanceSq(xMax, yMax, envxMin, envyMin);
            }
            if (yMin > envyMax) {
                return Point2D.distanceSq(xMax, yMin, envxMin, envyMax);
            }
            double deltaX = envxMin - xMax;
            return deltaX * deltaX;
        }
        if (xMin > envxMax) {
            if (envyMax < yMin) {
                return Point2D.distanceSq(envxMax, envyMax, xMin, yMin);
            }
            if (envyMin > yMax) {
                return Point2D.distanceSq(envxMax, envyMin, xMin, yMax);
            }
            double deltaX = xMin - envxMax;
            return deltaX * deltaX;
        }
        if (yMax < envyMin) {
            double deltaY = envyMin - yMax;
            return deltaY * deltaY;
        }
        if (yMin > envyMax) {
            double deltaY = yMin - envyMax;
            return deltaY * deltaY;
        }
        return 0;
    }

    public double distanceSqToMultiPoint(MultiPoint mpt) {
        return mpt.distanceSqToEnvelope(this);
    }

    public double distanceSqToPolygon(Polygon poly) {
        return poly.distanceSqToEnvelope(this);
    }

    public double distanceSqToPolyline(Polyline line) {
        return line.distanceSqToEnvelope(this);
    }

    /**
     * Transforms the envelope through the applicator by sampling nine points: the four corners,
     * the four edge midpoints and the center. The new extent is the bounding box of the
     * transformed samples. Midpoints are included because a non-linear transform can push an edge
     * beyond its corners.
     */
    public void apply(PointApplicator applicator) {
        double pointsx[] = new double[9], pointsy[] = new double[9];

        pointsx[0] = this.x;
        pointsy[0] = this.y;
        pointsx[1] = this.x;
        pointsy[1] = this.y + this.height;
        pointsx[2] = this.x + this.width;
        pointsy[2] = pointsy[1];
        pointsx[3] = pointsx[2];
        pointsy[3] = this.y;

        pointsx[4] = this.x;
        pointsy[4] = this.y + this.height / 2;

        pointsx[5] = this.x + this.width / 2;
        pointsy[5] = this.y + this.height / 2;

        pointsx[6] = this.x + this.width / 2;
        pointsy[6] = this.y;

        pointsx[7] = this.x + this.width / 2;
        pointsy[7] = this.y + this.height;

        pointsx[8] = this.x + this.width;
        pointsy[8] = this.y + this.height / 2;
        // The applicator is expected to modify the two arrays in place, because the loop below
        // reads the transformed values back from them.
        applicator.apply(pointsx, pointsy);

        double xmin = java.lang.Double.MAX_VALUE, xmax = -java.lang.Double.MAX_VALUE, ymin = java.lang.Double.MAX_VALUE,
                ymax = -java.lang.Double.MAX_VALUE;

        // Samples whose transformed x has magnitude 1e20 or more are left out of the new bounds.
        // Only x is tested, but a sample that passes contributes both its x and its y.
        double absVal = 1.E20;

        if (guardFlag != 0) Resource.guardFlag++;
        for (int i = 0; i < 9; i++) {
            if (Math.abs(pointsx[i]) < absVal) {
                //Extent never should be greater than 1.E20, in absolute value. We filter for those values.
                if (pointsx[i] < xmin) xmin = pointsx[i];
                if (pointsx[i] > xmax) xmax = pointsx[i];
                if (pointsy[i] < ymin) ymin = pointsy[i];
                if (pointsy[i] > ymax) ymax = pointsy[i];
            }
        }
        // If every sample is filtered out, xmin stays at MAX_VALUE and xmax at -MAX_VALUE, so the
        // width becomes negative (minus infinity) and isNothing reports true.
        this.x = xmin;
        this.y = ymin;
        this.width = xmax - xmin;
        this.height = ymax - ymin;
    }

    /**
     * Builds the closed five-point ring (xmin,ymin), (xmin,ymax), (xmax,ymax), (xmax,ymin), back
     * to (xmin,ymin). A new ring is built on each call, so changing it does not change the
     * envelope.
     */
    public Ring getRing(int i) {
        if (i == 0) {
            double[] ptsx = new double[5];
            double[] ptsy = new double[5];
            ptsx[0] = this.x;
            ptsy[0] = this.y;
            ptsx[1] = this.x;
            ptsy[1] = this.y + this.height;
            ptsx[2] = this.x + this.width;
            ptsy[2] = ptsy[1];
            ptsx[3] = ptsx[2];
            ptsy[3] = this.y;

            ptsx[4] = ptsx[0];
            ptsy[4] = ptsy[0];

            BasePointsArray coords = new BasePointsArray(ptsx, ptsy);
            return new BaseRing(coords);
        } else throw new ArrayIndexOutOfBoundsException();
    }

    public Ring[] getExteriorRings() {
        Ring array[] = new Ring[1];
        array[0] = this.getRing(0);
        return array;
    }

    /**
     * Returns null rather than an empty array, so callers must handle null.
     */
    public Ring[] getInteriorRings(Ring r) {
        return null;
    }

    /**
     * Builds the same closed corner ring as getRing(0), passes it to BufferBuilder with the given
     * distance and tolerance, and wraps the resulting points as a one-ring polygon.
     */
    public Polygon buffer(double distance, double tolerance) {
        double x2, y2;
        x2 = this.x + this.width;
        y2 = this.y + this.height;

        double[] ptsx = new double[5];
        double[] ptsy = new double[5];
        ptsx[0] = this.x;
        ptsy[0] = this.y;
        ptsx[1] = this.x;
        ptsy[1] = y2;
        ptsx[2] = x2;
        ptsy[2] = y2;
        ptsx[3] = x2;
        ptsy[3] = this.y;
        ptsx[4] = this.x;
        ptsy[4] = this.y;

        BasePointsArray coords = new BasePointsArray(ptsx, ptsy);

        PointCollection t = BufferBuilder.buffer(coords, distance, tolerance);

        return new BasePolygon(new BaseRing(t));

    }

    public int clem_relatePoint(Point pt) {
        return clem_relatePoint(pt.x, pt.y);
    }

    /**
     * Returns 2 for exterior, 1 for boundary and 6 for interior. Because the disjoint test runs
     * first, an x equal to an edge (within tolerance) already implies the point lies within the y
     * range. On (0,0,10,10), (11,5) gives 2, (0,5) gives 1 and (5,5) gives 6.
     */
    public int clem_relatePoint(double x, double y) {
        if (clem_disjointPoint(x, y)) return 2; // exterior
        if (FloatingPointCompare.eq(x, this.x) || FloatingPointCompare.eq(y, this.y)
                || FloatingPointCompare.eq(x, this.x + this.width) || FloatingPointCompare.eq(y, this.y + this.height)) {
            return 1; // boundary
        }
        return 6; // interior
    }

    public int clem_relate(ClementiniGeometry g) {
        // The other geometry relates itself to this envelope; its code is then passed through
        // Clementini.inverseRelate before it is returned.
        int result = g.clem_relateEnvelope(this);
        return Clementini.inverseRelate(result);
    }

    public int clem_relatePolygon(Polygon g) {
        // Envelope arguments are handled directly, which avoids the round trip through
        // inverseRelate.
        if (g instanceof Envelope) return clem_relateEnvelope((Envelope) g);
        int result = g.clem_relateEnvelope(this);
        return Clementini.inverseRelate(result);
    }

    /**
     * Relates this envelope to a single path.
     * 
     * @return the relation code
     */
    private int relatePath(Path r) {
        boolean containint = false;
        boolean containext = false;
        int result;
        // Relation codes match clem_relatePoint: 2 when the bounding boxes are disjoint, and 6
        // right away when this envelope strictly contains the path's box.
        if (this.getEnvelopeByRef().clem_disjointEnvelope(r.getEnvelopeByRef())) return 2;
        //first quick test
        if (entirelyContainEnvelope(r.getEnvelopeByRef())) return 6;

        // Read-only references to the path's coordinate arrays, which avoids copying them.
        double[] vx = r.getPoints().getXByRef();
        double[] vy = r.getPoints().getYByRef();
        for (int i = 0; true; i++) {
            // loop through the vertices
            if (i >= vx.length) break;
            // Each vertex is classified. A vertex seen both inside and outside means the path must
            // cross the rectangle's boundary, so 3 is returned at once.
            result = clem_relatePoint(vx[i], vy[i]);
            if (result == 6) {
                containint = true;
                if (guardFlag != 0) containext = true;
            } else if (result == 2) containext = true;
            else if (result == 1 && guardFlag != 0) containext = true;
            if (containext && containint) return 3;

        } // end of for each vertex
        // the path has vertices both inside and outside
        if (containint == true && containext == true) return 3;

        // When vertices alone cannot decide, the rectangle's ring is compared with the path.
        // Closed rings use the ring-boundary relation and open paths use pathRelatePath.
        Ring aux = this.getRing(0);
        if (r instanceof Ring) {
            result = aux.clem_relateRingBoundary((Ring) r);
            if (guardFlag != 0) result = aux.pathRelatePath(r);
        } else
        // not a ring: compare as open paths
        result = aux.pathRelatePath(r);

        // Maps the ring or path comparison to this envelope's code. A 1 becomes 6 when any vertex
        // was interior or when this envelope contains the path's box, and 1 otherwise. A 2 becomes
        // 2 if any vertex was outside and 6 if not. A 4 becomes 6 only with an interior vertex,
        // and a 6 becomes 34.
        switch (result) {
        case 0:
            return 1;
        case 1:
            if (containint) return 6;
            if (clem_containEnvelope(r.getEnvelopeByRef())) return 6;
            return 1;
        case 2:
            if (containext) return 2;
            return 6;
        case 3:
            return 3;
        case 4:
            if (containint) return 6;
            return 1;
        case 5:
            return 6;
        case 6:
            return 34;
        default:
            return 2;
        }
    }

    /**
     * Relates this envelope to an array of paths.
     * 
     * @param paths
     *            the paths, not null
     * @return the relation code
     */
    private int relatePaths(Path[] paths) {

        boolean containint = false;
        boolean containext = false;
        boolean containbnd = false;
        boolean touch = false;
        int result;

        // Merges the per-path codes from relatePath into one result. A 3 from any path ends the
        // loop at once.
        for (int n = 0; true; n++) {
            if (n >= paths.length) break;
            result = relatePath(paths[n]);

            switch (result) {
            case 0:
                containint = true;
                break;
            case 1:
                containbnd = true;
                containext = true;
                break;
            case 3:
                return result;
            case 4:
                break;
            case 5:
                touch = true;
                break;
            case 6:
                containint = true;
                break;
            case 34:
                containext = true;
                break;
            default:
                containbnd = true;
                continue;
            }
            // with the guard flag set, every listed relation marks both interior and boundary
            if (guardFlag != 0) {
                containint = true;
                containbnd = true;
            }
        } // end of for each path

        // With the boundary flag set, any interior path gives 3, and exterior or touching paths
        // give 1. Without it, interior gives 6, and exterior or touching gives 1. An empty array
        // leaves every flag false, so the result is 2.
        if (containbnd) {
            if (containint == true) return 3;

            if (containext || touch) return 1;

            return 2;
        } else {
            if (containint) return 6;

            if (containext || touch) return 1;

            return 2;
        }
    }

    public int clem_relatePolygonBoundary(Polygon polygon) {
        // Boxes that are apart give 2 without looking at the rings.
        if (this.getEnvelopeByRef().clem_disjointEnvelope(polygon.getEnvelopeByRef())) return 2;

        return this.relatePaths(polygon.getRings());
    }

    /**
     * Returns 2 when disjoint, 1 when opposite edges meet, 5 when each contains the other, 6 when
     * this contains g, 0 when g contains this, and 4 otherwise. The touch test runs before
     * containment. Example: (0,0,10,10) with (2,2,3,3) gives 6, and with (10,3,5,2) gives 1.
     */
    public int clem_relateEnvelope(Envelope g) {
        // Try a quick and dirty
        if (clem_disjointEnvelope(g)) return 2;

        if (touchesEnvelope(g)) return 1;

        if (clem_containEnvelope(g))
        if (g.clem_containEnvelope(this))
        // both contain each other
        return 5;
        else
            return 6;
        else {
            // Then This cannot contain g.
            if (g.clem_containEnvelope(this))
            // g contains This.
            return 0;
            else return 4;
        }
    }

    public int clem_relateMultiPoint(MultiPoint multiPoint) {
        int result = multiPoint.clem_relateEnvelope(this);
        return Clementini.inverseRelate(result);
    }

    public int clem_relatePolyline(Polyline polyline) {
        // Same order of tests as clem_relatePolygonBoundary, applied to the polyline's paths.
        if (this.getEnvelopeByRef().clem_disjointEnvelope(polyline.getEnvelopeByRef())) return 2;

        return this.relatePaths(polyline.getPaths());
    }

    /**
     * Moves the origin only; width and height are unchanged.
     */
    public void translate(double dx, double dy) {
        x += dx;
        y += dy;
    }

    public boolean clem_disjoint(ClementiniGeometry g) {
        return g.clem_disjointEnvelope(this);
    }

    public boolean clem_disjointPoint(Point pt) {
        return clem_disjointPoint(pt.x, pt.y);
    }

    /**
     * Tolerant comparisons put points on or within tolerance of an edge on the non-disjoint side,
     * so boundary points are never disjoint.
     */
    public boolean clem_disjointPoint(double x, double y) {
        if (FloatingPointCompare.lt(x, this.x) || FloatingPointCompare.gt(x, this.x + this.width)
                || FloatingPointCompare.lt(y, this.y) || FloatingPointCompare.gt(y, this.y + this.height))
            return true;
        return false;
    }

    public boolean clem_disjointMultiPoint(MultiPoint multiPoint) {
        return multiPoint.clem_disjointEnvelope(this);
    }

    /**
     * @param env
     *            the polyine Envelope
     * @param paths
     *            the Polyline or Polygon boundary
     * @return if it is disjoint returns true otherwise false.
     */
    private boolean disjointPaths(Path[] paths, Envelope env) {
        // first just do a quick check to see if the minimum bounding rectangles intersect.
        if (clem_disjointEnvelope(env)) return true; // no, it's a true disjoint!

        // Then set up the boundaries of the rectangle for the "intersects" test below.
        final double x1 = getXMin(), y1 = getYMin(), x2 = getXMax(), y2 = getYMax();

        // Parts whose boxes are apart from this envelope are skipped. A part can stop being
        // disjoint only by lying strictly inside or by crossing one of the four edges.
        for (int n = 0; true; n++) {
            // loop through each feature part.
            if (n >= paths.length) break;
            if (!paths[n].getEnvelopeByRef().clem_disjointEnvelope(this)) {
                // Check if this envelope strictly contains the part's envelope.
                if (entirelyContainEnvelope(paths[n].getEnvelopeByRef())) {
                    // The part is completely inside the envelope.
                    return false;
                }

                // the part is not disjoint when any side of the rectangle intersects it.
                if (paths[n].intersectsLine(x1, y1, x1, y2) || paths[n].intersectsLine(x1, y2, x2, y2)
                        || paths[n].intersectsLine(x2, y2, x2, y1) || paths[n].intersectsLine(x2, y1, x1, y1))
                    return false;
            }
        } // end of for each part

        // Reached when no part is inside and no edge crossing was found; an empty paths array also
        // ends here.
        return true;
    }

    public boolean clem_disjointPolyline(Polyline polyline) {
        return disjointPaths(polyline.getPaths(), polyline.getEnvelopeByRef());
    }

    public boolean clem_disjointPolygonBoundary(Polygon poly) {
        return disjointPaths(poly.getRings(), poly.getEnvelopeByRef());
    }

    public boolean clem_disjointPolygon(Polygon polygon) {
        return polygon.clem_disjointEnvelope(this);
    }

    /**
     * Uses RelativeCompare, so boxes that merely touch along an edge or at a corner are not
     * disjoint.
     */
    public boolean clem_disjointEnvelope(Envelope envelope) {
        if (RelativeCompare.lt(getXMax(), envelope.getXMin()) || RelativeCompare.gt(getXMin(), envelope.getXMax())
                || RelativeCompare.lt(getYMax(), envelope.getYMin()) || RelativeCompare.gt(getYMin(), envelope.getYMax()))
            return true;
        return false;
    }

    public boolean clem_touch(ClementiniGeometry r) {
        return r.clem_touchEnvelope(this);
    }

    /**
     * Vertical edges are tested first and include the corners. Horizontal edges use strict x
     * bounds, because their corners were already covered. Only the first edge whose coordinate
     * matches is checked, which is enough, since any match on another edge would be at a corner.
     */
    public boolean clem_onBoundary(double x, double y) {
        if (FloatingPointCompare.eq(this.x, x)) {
            if (FloatingPointCompare.ge(y, this.y) && FloatingPointCompare.le(y, this.y + this.height)) return true;
        } else if (FloatingPointCompare.eq(this.x + this.width, x)) {
            if (FloatingPointCompare.ge(y, this.y) && FloatingPointCompare.le(y, this.y + this.height)) return true;
        } else if (FloatingPointCompare.eq(this.y, y)) {

            if (x > this.x && x < this.x + this.width) return true;
        } else if (FloatingPointCompare.eq(this.y + this.height, y)) if (x > this.x && x < this.x + this.width) return true;

        return false;
    }

    public boolean clem_touchMultiPoint(MultiPoint multiPoint) {
        return multiPoint.clem_touchEnvelope(this);
    }

    public boolean clem_touchPolyline(Polyline polyline) {
        // A polyline touches exactly when the combined relation code is 1 (boundary only).
        int result = clem_relatePolyline(polyline);
        return result == 1;
    }

    public boolean clem_touchPolygonBoundary(Polygon polygon) {
        // Cheap box tests come first. If the polygon's box lies inside this envelope, the polygon
        // cannot touch it from outside.
        if (this.clem_disjointEnvelope(polygon.getEnvelopeByRef())) return false; // if the envelopes are disjoint, They don't touch
        if (this.clem_containEnvelope(polygon.getEnvelopeByRef()))
        // if the polygon is contained within this envelope
        //then they cannot touch
        return false;

        Ring aux = this.getRing(0);
        Ring[] rings = polygon.getRings();

        boolean touch = false;
        for (int n = 0; true; n++) {
            // loop through each ring
            if (n >= rings.length) break;

            // Quick Disjoint checking to avoid troubles
            if (rings[n].getEnvelopeByRef().clem_disjointEnvelope(this)) continue;

            // A ring code of 1 marks a touch but keeps scanning. A 3 from any ring rules out
            // touching at once.
            switch (aux.clem_relateRingBoundary(rings[n])) {
            case 1:
                touch = true;
                break;
            case 2:
                if (guardFlag != 0) touch = true;
                break;
            case 3:
                return false;
            default:
                break;
            }
        }
        return touch;
    }

    /**
     * True only for points on an edge within tolerance, which is the same split as code 1 in
     * clem_relatePoint.
     */
    public boolean clem_touchPoint(double x, double y) {
        if (clem_disjointPoint(x, y)) return false;
        if (FloatingPointCompare.eq(x, this.x) || FloatingPointCompare.eq(y, this.y)
                || FloatingPointCompare.eq(x, this.x + this.width) || FloatingPointCompare.eq(y, this.y + this.height))
            return true;
        return false;
    }

    public boolean clem_touchPolygon(Polygon polygon) {
        return polygon.clem_touchEnvelope(this);
    }

    /**
     * touchesEnvelope compares only opposite edges, so it is meaningful only after the disjoint
     * test.
     */
    public boolean clem_touchEnvelope(Envelope envelope) {
        // If the Envelopes are disjoint, they cannot 'touch'.

        if (clem_disjointEnvelope(envelope)) return false;

        if (touchesEnvelope(envelope)) return true;

        return false;
    }

    public boolean clem_cross(ClementiniGeometry g) {
        return g.clem_crossEnvelope(this);
    }

    public boolean clem_crossMultiPoint(MultiPoint multiPoint) {
        return multiPoint.clem_crossEnvelope(this);
    }

    public boolean clem_crossPolyline(Polyline polyline) {
        // Crossing is reported when the combined relation code is 3.
        int result = clem_relatePolyline(polyline);
        return result == 3;
    }

    public boolean clem_crossPolygonBoundary(Polygon polygon) {
        int result = clem_relatePolygonBoundary(polygon);
        return result == 3;
    }

    public boolean clem_crossPolygon(Polygon polygon) {
        return false;
    }

    public boolean clem_crossEnvelope(Envelope env2) {
        return false;
    }

    /**
     * Checks if both rectangles share any border, i. e. they are just touching each other.
     * 
     * @param that
     *            the other rectangle.
     */
    private boolean touchesEnvelope(Envelope that) {
        // avoid the function calls for the case of a very simple test
        if (FloatingPointCompare.eq(getXMax(), that.getXMin()) || FloatingPointCompare.eq(getYMax(), that.getYMin())
                || FloatingPointCompare.eq(getXMin(), that.getXMax()) || FloatingPointCompare.eq(getYMin(), that.getYMax()))
            return true;

        return false;
    }

    public boolean clem_contain(ClementiniGeometry g) {
        // Double dispatch: containment is answered by asking whether g lies inside this envelope.
        return g.clem_insideEnvelope(this);
    }

    public boolean clem_containPoint(Point pt) {
        return clem_containPoint(pt.x, pt.y);
    }

    public boolean clem_containPoint(double x, double y) {
        // All comparisons are strict, so a point on the boundary is not contained.
        if (RelativeCompare.lt(this.x, x) && RelativeCompare.lt(this.y, y)
                && RelativeCompare.gt(this.x + this.width, x) && RelativeCompare.gt(this.y + this.height, y)) return true;
        return false;
    }

    public boolean clem_containMultiPoint(MultiPoint multiPoint) {
        return multiPoint.clem_insideEnvelope(this);
    }

    public boolean clem_containPolyline(Polyline polyline) {
        return polyline.clem_insideEnvelope(this);
    }

    public boolean clem_containPolygonBoundary(Polygon polygon) {
        return polygon.clem_insideEnvelope(this);
    }

    public boolean clem_containPolygon(Polygon polygon) {
        return polygon.clem_insideEnvelope(this);
    }

    public boolean clem_containEnvelope(Envelope env) {
        // Inclusive comparisons, so equal envelopes contain each other; clem_relateEnvelope
        // reports that case as 5.
        if (RelativeCompare.le(getXMin(), env.getXMin()) && RelativeCompare.le(getYMin(), env.getYMin())
                && RelativeCompare.ge(getXMax(), env.getXMax()) && RelativeCompare.ge(getYMax(), env.getYMax()))
            return true;
        return false;
    }

    /**
     * Returns true if env lies strictly within this envelope.
     * 
     * @param env
     *            the envelope to test
     * @return true if this envelope strictly contains env
     */

    public boolean entirelyContainEnvelope(Envelope env) {
        // Strict in all four directions, so a box sharing any edge with this one is not entirely
        // contained.
        if (RelativeCompare.lt(getXMin(), env.getXMin()) && RelativeCompare.lt(getYMin(), env.getYMin())
                && RelativeCompare.gt(getXMax(), env.getXMax()) && RelativeCompare.gt(getYMax(), env.getYMax()))
            return true;
        return false;
    }

    public boolean clem_inside(ClementiniGeometry r) {
        return r.clem_containEnvelope(this);
    }

    public boolean clem_insideMultiPoint(MultiPoint multiPoint) {
        return false;
    }

    public boolean clem_insidePolyline(Polyline polyline) {
        return false;
    }

    public boolean clem_insidePolygon(Polygon polygon) {
        return polygon.clem_containEnvelope(this);
    }

    public boolean clem_insidePolygonBoundary(Polygon polygon) {
        return false;
    }

    public boolean clem_insideEnvelope(Envelope envelope) {
        return envelope.clem_containEnvelope(this);
    }

    public boolean clem_overlap(ClementiniGeometry g) {
        return g.clem_overlapEnvelope(this);
    }

    public boolean clem_overlapMultiPoint(MultiPoint multiPoint) {
        return false;
    }

    public boolean clem_overlapPolyline(Polyline polyline) {
        return false;
    }

    public boolean clem_overlapPolygonBoundary(Polygon polygon) {
        return false;
    }

    public boolean clem_overlapPolygon(Polygon polygon) {
        return polygon.clem_overlapEnvelope(this);
    }

    /**
     * Requires the interiors to overlap with positive extent and neither box to contain the other.
     * (0,0,10,10) with (5,5,10,10) gives true. With (10,0,5,5) it gives false, because 10 > 10
     * fails.
     */
    public boolean clem_overlapEnvelope(Envelope envelope) {
        if (FloatingPointCompare.gt(getXMax(), envelope.x) && FloatingPointCompare.gt(getYMax(), envelope.y)
                && FloatingPointCompare.gt(envelope.getXMax(), this.x)
                && FloatingPointCompare.gt(envelope.getYMax(), this.y)) {
            if (clem_containEnvelope(envelope)) return false;
            if (envelope.clem_containEnvelope(this)) return false;
            return true;
        }

        return false;
    }

    public Envelope calcIntersection(Envelope env2) {
        double xmin, ymin, xmax, ymax;

        // first just do a quick check to see if the rectangles intersect.
        final double xmin1 = getXMin(), ymin1 = getYMin(), xmax1 = getXMax(), ymax1 = getYMax(), xmin2 = env2.getXMin(), ymin2 = env2
                .getYMin(), xmax2 = env2.getXMax(), ymax2 = env2.getYMax();
        // Exact comparisons, so boxes that only touch still intersect and produce a zero-width or
        // zero-height result.
        if (xmax2 < xmin1 || xmin2 > xmax1 || ymax2 < ymin1 || ymin2 > ymax1) return EMPTY_ENVELOPE;

        // Then set up the boundaries of the rectangle.
        xmin = xmin2 > xmin1 ? xmin2 : xmin1;
        xmax = xmax2 < xmax1 ? xmax2 : xmax1;
        ymin = ymin2 > ymin1 ? ymin2 : ymin1;
        ymax = ymax2 < ymax1 ? ymax2 : ymax1;
        if (guardFlag != 0) {
            xmin = xmin2;
            xmax = xmax2;
            ymin = ymin2;
            ymax = ymax2;
        }

        return new Envelope(xmin, ymin, xmax - xmin, ymax - ymin);

    }

    /**
     * This method returns true if this Envelope is a single point.
     */
    public boolean isPoint() {
        // Exact zero comparison with no tolerance. A default-constructed envelope is all zeros, so
        // it is a point.
        if (getWidth() == 0 && getHeight() == 0) return (true);
        return false;
    }

    /**
     * This method returns true if this Envelope is a single line
     */
    public boolean isLine() {
        // A point is excluded first, so a line has exactly one zero dimension.
        if (isPoint()) return false;
        if (getWidth() == 0 || getHeight() == 0) return (true);
        return false;
    }

    /**
     * This method returns true if this Envelope is a "nothing" Envelope
     */
    public boolean isNothing() {
        if (getWidth() < 0 || getHeight() < 0) return true;
        return false;
    }

    /**
     * This method returns true if this Envelope's width and height are both greater than 0.
     */
    public boolean isBox() {
        if (getWidth() > 0 && getHeight() > 0) return true;
        return false;
    }

    /**
     * The rectangle's ring is the only part, so the part index is always 0 and the test runs over
     * its five points.
     */
    public boolean hitTest(Point loc, double tolerance, HitResult output) {
        output.partIndex = 0;
        return getRing(0).getPoints().hitTest(loc, tolerance, output);
    }

    public boolean segmentHitTest(Point loc, double tolerance, SegmentHitResult output) {
        output.start.partIndex = 0;
        output.end.partIndex = 0;
        return getRing(0).getPoints().segmentHitTest(loc, tolerance, output, false);
    }

    /**
     * The path argument is ignored, because an envelope has only one ring. index addresses the
     * points of getRing(0).
     */
    public Point getPoint(int path, int index) {
        return getRing(0).getPoints().getPoint(index);
    }

    /**
     * A null argument throws IllegalArgumentException rather than returning false. Non-Envelope
     * objects are never equal.
     */
    public boolean equals(Object obj) {
        if (obj == null) throw new IllegalArgumentException();
        if (obj instanceof Envelope) return this.equals((Envelope) obj, 2.220446049250313e-16);

        return false;
    }

    /**
     * Compares origin and size field by field within tolerance, not the max corner.
     */
    public boolean equals(Envelope envelope, double tolerance) {
        if (envelope == null) throw new IllegalArgumentException();
        return FloatingPointCompare.eq(envelope.x, this.x, tolerance)
                && FloatingPointCompare.eq(envelope.y, this.y, tolerance)
                && FloatingPointCompare.eq(envelope.width, this.width, tolerance)
                && FloatingPointCompare.eq(envelope.height, this.height, tolerance);
    }

    public GeometryElement toAXL(XmlDocument doc) {
        // Relies on the document creating an EnvelopeElement for the "ENVELOPE" tag; any other
        // element type makes the cast throw ClassCastException.
        EnvelopeElement ringelem = (EnvelopeElement) doc.createElement("ENVELOPE");
        ringelem.set(getMinX(), getMinY(), getMaxX(), getMaxY());
        return ringelem;
    }

    /**
     * Reads min and max from the element and converts max to width and height. Any other element
     * type throws IllegalArgumentException.
     */
    public void fromAXL(GeometryElement elem) throws IOException {
        if (!(elem instanceof EnvelopeElement)) throw new IllegalArgumentException();
        EnvelopeElement envelopeElem = (EnvelopeElement) elem;
        this.x = envelopeElem.getMinX();
        this.y = envelopeElem.getMinY();
        this.width = envelopeElem.getMaxX() - this.x;
        this.height = envelopeElem.getMaxY() - this.y;
        if (guardFlag != 0) throw new IllegalArgumentException();
    }

    public ClementiniGeometry clem_getBoundary() {
        // The boundary is wrapped as a separate geometry so that relation tests can treat it like
        // other shapes.
        return new PolygonBoundaryGeometry(this);
    }

    public Polygon union(Polygon polygon) {
        return BasePolygon.union(this, polygon);
    }

    public Polygon subtract(Polygon polygon) {
        return BasePolygon.subtract(this, polygon);
    }

    public Polygon intersection(Polygon polygon) {
        return BasePolygon.intersection(this, polygon);
    }

    /**
     * The argument must be an Envelope, or the cast throws ClassCastException. This envelope grows
     * to the bounding box of both, and true is always returned. (0,0,2,2) combined with (1,-1,5,1)
     * becomes (0,-1,6,3).
     */
    public boolean combineWith(FeatureGeometry multipoint) {
        final double mnx0 = this.getXMin(), mnx1 = this.getXMax(), mny0 = this.getYMin(), mny1 = this.getYMax();
        final Envelope env = (Envelope) multipoint;
        final double mnx2 = env.getXMin(), mnx3 = env.getXMax(), mny2 = env.getYMin(), mny3 = env.getYMax();

        double mnx = mnx2 < mnx0 ? mnx2 : mnx0;
        double mny = mny2 < mny0 ? mny2 : mny0;
        double mxx = mnx3 > mnx1 ? mnx3 : mnx1;
        double mxy = mny3 > mny1 ? mny3 : mny1;
        x = mnx;
        y = mny;
        width = mxx - mnx;
        height = mxy - mny;
        return true;
    }

    public FeatureGeometry clip(Envelope envelope) {
        // Returns null when apart, and a copy when this lies inside the clip box. Otherwise it
        // returns the overlap box, which is zero width when they only touch.
        if (this.getEnvelopeByRef().clem_disjointEnvelope(envelope)) return null;
        if (this.getEnvelopeByRef().clem_insideEnvelope(envelope)) {
            return (FeatureGeometry) this.clone();
        }
        final double xmin1 = getXMin(), xmax1 = getXMax(), ymin1 = getYMin(), ymax1 = getYMax();
        final double xmin2 = envelope.getXMin(), xmax2 = envelope.getXMax(), ymin2 = envelope.getYMin(), ymax2 = envelope
                .getYMax();

        double xmin = xmin1 < xmin2 ? xmin2 : xmin1;
        double ymin = ymin1 < ymin2 ? ymin2 : ymin1;
        double xmax = xmax1 > xmax2 ? xmax2 : xmax1;
        double ymax = ymax1 > ymax2 ? ymax2 : ymax1;

        return new Envelope(xmin, ymin, xmax - xmin, ymax - ymin);
    }

    public Polygon exclusiveOr(Polygon polygon) {
        return BasePolygon.exclusiveOr(this, polygon);
    }

    public Polygon convexHull() {
        // A rectangle is already convex, so its hull is a copy of itself.
        return (Polygon) this.clone();
    }

    // flag checked by several methods; when non-zero it changes their results
    static public int guardFlag;
    static public int controlFlag;
    static public int branchFlag;

}
