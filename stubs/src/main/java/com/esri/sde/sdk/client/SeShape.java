/*
 * Stand-in for the SDE client SDK's shape (com.esri.sde.sdk.client.SeShape). A layer keeps its
 * shapes in a column of type double precision[] laid out as follows (indexes as SQL counts them):
 *
 *   [1]      shape type (TYPE_*)
 *   [2]..[5] envelope: min x, min y, max x, max y (null for a nil shape)
 *   [6]      1 when the points have z, plus 2 when they have measures
 *   [7]      number of parts P, [8] number of sub-parts S (paths or rings), [9] number of points N
 *   next P   index of the first sub-part of each part
 *   next S   index of the first point of each sub-part
 *   then     the N points, each as x, y, then z and m when present (rings closed: last point = first)
 *
 * SeQuery's spatial filters compare the envelope box(point(s[2],s[3]), point(s[4],s[5])) of the
 * column s in SQL, so a GiST index on that expression serves them. A new shape is nil;
 * generateRectangle makes it a one-ring polygon.
 */
package com.esri.sde.sdk.client;

import com.esri.sde.sdk.geom.GeometryFactory;

public class SeShape {

    public static final int TYPE_NIL = 0;
    public static final int TYPE_POINT = 1;
    public static final int TYPE_LINE = 2;
    public static final int TYPE_SIMPLE_LINE = 4;
    public static final int TYPE_POLYGON = 8;
    /** A multi-part shape's type is its one-part type plus this. */
    public static final int MULTI = 256;
    public static final int TYPE_MULTI_POINT = MULTI + TYPE_POINT;
    public static final int TYPE_MULTI_LINE = MULTI + TYPE_LINE;
    public static final int TYPE_MULTI_SIMPLE_LINE = MULTI + TYPE_SIMPLE_LINE;
    public static final int TYPE_MULTI_POLYGON = MULTI + TYPE_POLYGON;

    private static final int HEADER = 9;

    private SeCoordinateReference coordRef = new SeCoordinateReference();
    private int type = TYPE_NIL;
    private double minX = Double.NaN, minY = Double.NaN, maxX = Double.NaN, maxY = Double.NaN;
    private boolean hasZ, hasM;
    private int[] partStart = new int[0];
    private int[] subPartStart = new int[0];
    private double[] xs = new double[0], ys = new double[0], zs, ms;

    public SeShape() {
    }

    public void setCoordRef(SeCoordinateReference coordRef) {
        this.coordRef = coordRef;
    }

    /** Makes this shape the polygon whose one ring runs round the extent. */
    public void generateRectangle(SeExtent extent) throws SeException {
        if (extent.isEmpty()) {
            throw new SeException(SeError.INVALID_ARGUMENT, "empty rectangle " + extent);
        }
        type = TYPE_POLYGON;
        minX = extent.getMinX();
        minY = extent.getMinY();
        maxX = extent.getMaxX();
        maxY = extent.getMaxY();
        hasZ = hasM = false;
        partStart = new int[] { 0 };
        subPartStart = new int[] { 0 };
        xs = new double[] { minX, maxX, maxX, minX, minX };
        ys = new double[] { minY, minY, maxY, maxY, minY };
    }

    SeExtent getExtent() {
        return new SeExtent(minX, minY, maxX, maxY);
    }

    /** Reads a stored shape value (see the layout above). */
    static SeShape decode(double[] a) throws SeInvalidValueException {
        if (a.length < HEADER) {
            throw new SeInvalidValueException("shape value too short: " + a.length);
        }
        SeShape s = new SeShape();
        s.type = count(a[0]);
        switch (s.type) {
        case TYPE_NIL: case TYPE_POINT: case TYPE_LINE: case TYPE_SIMPLE_LINE: case TYPE_POLYGON:
        case TYPE_MULTI_POINT: case TYPE_MULTI_LINE: case TYPE_MULTI_SIMPLE_LINE: case TYPE_MULTI_POLYGON:
            break;
        default:
            throw new SeInvalidValueException("unknown shape type " + a[0]);
        }
        s.minX = a[1];
        s.minY = a[2];
        s.maxX = a[3];
        s.maxY = a[4];
        int flags = count(a[5]);
        s.hasZ = (flags & 1) != 0;
        s.hasM = (flags & 2) != 0;
        int parts = count(a[6]), subParts = count(a[7]), points = count(a[8]);
        int dim = 2 + (s.hasZ ? 1 : 0) + (s.hasM ? 1 : 0);
        if (flags > 3 || (long) HEADER + parts + subParts + (long) points * dim != a.length
                || (s.type == TYPE_NIL) != (points == 0)) {
            throw new SeInvalidValueException("shape value does not match its counts");
        }
        s.partStart = starts(a, HEADER, parts, subParts);
        s.subPartStart = starts(a, HEADER + parts, subParts, points);
        s.xs = new double[points];
        s.ys = new double[points];
        s.zs = s.hasZ ? new double[points] : null;
        s.ms = s.hasM ? new double[points] : null;
        int k = HEADER + parts + subParts;
        for (int i = 0; i < points; i++) {
            s.xs[i] = a[k++];
            s.ys[i] = a[k++];
            if (s.hasZ) {
                s.zs[i] = a[k++];
            }
            if (s.hasM) {
                s.ms[i] = a[k++];
            }
        }
        return s;
    }

    private static int count(double d) throws SeInvalidValueException {
        if (d != Math.floor(d) || d < 0 || d > Integer.MAX_VALUE) {
            throw new SeInvalidValueException("not a count in shape value: " + d);
        }
        return (int) d;
    }

    /** n ascending start indexes into a list of size items, the first one 0. */
    private static int[] starts(double[] a, int from, int n, int size) throws SeInvalidValueException {
        int[] r = new int[n];
        for (int i = 0; i < n; i++) {
            r[i] = count(a[from + i]);
            if ((i == 0 ? r[i] != 0 : r[i] < r[i - 1]) || r[i] > size) {
                throw new SeInvalidValueException("bad start index in shape value: " + r[i]);
            }
        }
        if (n == 0 && size > 0) {
            throw new SeInvalidValueException("shape value has items but no parts");
        }
        return r;
    }

    /** Hands this shape to a geometry builder and returns what it builds. */
    Object build(GeometryFactory f) {
        f.init(type, xs.length, partStart.length);
        f.envelope(minX, minY, maxX, maxY);
        int[] offsets = new int[partStart.length];
        for (int p = 0; p < partStart.length; p++) {
            offsets[p] = partStart[p] < subPartStart.length ? subPartStart[partStart[p]] : xs.length;
        }
        f.partOffsets(offsets);
        for (int p = 0; p < partStart.length; p++) {
            f.newPart(p);
            int subEnd = p + 1 < partStart.length ? partStart[p + 1] : subPartStart.length;
            for (int s = partStart[p]; s < subEnd; s++) {
                int end = pointEnd(s);
                f.newSubPart(end - subPartStart[s]);
                for (int i = subPartStart[s]; i < end; i++) {
                    if (hasZ) {
                        f.newPoint(xs[i], ys[i], hasM ? ms[i] : 0.0, zs[i]);
                    } else if (hasM) {
                        f.newPoint(xs[i], ys[i], ms[i]);
                    } else {
                        f.newPoint(xs[i], ys[i]);
                    }
                }
            }
        }
        return f.getGeometry();
    }

    private int pointEnd(int subPart) {
        return subPart + 1 < subPartStart.length ? subPartStart[subPart + 1] : xs.length;
    }

    /** Whether this shape has a point in common with the rectangle (its boundary included). */
    boolean intersects(SeExtent r) {
        if (type == TYPE_NIL || !(minX <= r.getMaxX() && maxX >= r.getMinX() && minY <= r.getMaxY() && maxY >= r.getMinY())) {
            return false;
        }
        int base = type & ~MULTI;
        for (int s = 0; s < subPartStart.length; s++) {
            int end = pointEnd(s);
            for (int i = subPartStart[s]; i < end; i++) {
                if (base == TYPE_POINT || i + 1 == end) {
                    if (inside(xs[i], ys[i], r)) {
                        return true;
                    }
                } else if (segmentMeets(xs[i], ys[i], xs[i + 1], ys[i + 1], r)) {
                    return true;
                }
            }
        }
        // No edge meets the rectangle: it meets a polygon only when it lies inside the polygon.
        return base == TYPE_POLYGON && contains(r.getMinX(), r.getMinY());
    }

    private static boolean inside(double x, double y, SeExtent r) {
        return x >= r.getMinX() && x <= r.getMaxX() && y >= r.getMinY() && y <= r.getMaxY();
    }

    /** Clips the segment to the rectangle (Liang-Barsky); true when a piece remains. */
    private static boolean segmentMeets(double x0, double y0, double x1, double y1, SeExtent r) {
        double dx = x1 - x0, dy = y1 - y0;
        double[] p = { -dx, dx, -dy, dy };
        double[] q = { x0 - r.getMinX(), r.getMaxX() - x0, y0 - r.getMinY(), r.getMaxY() - y0 };
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 4; i++) {
            if (p[i] == 0) {
                if (q[i] < 0) {
                    return false;
                }
            } else {
                double t = q[i] / p[i];
                if (p[i] < 0) {
                    t0 = Math.max(t0, t);
                } else {
                    t1 = Math.min(t1, t);
                }
                if (t0 > t1) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Even-odd test of the point against all rings, so holes are left out. */
    private boolean contains(double x, double y) {
        boolean in = false;
        for (int s = 0; s < subPartStart.length; s++) {
            int end = pointEnd(s);
            for (int i = subPartStart[s], j = end - 1; i < end; j = i++) {
                if ((ys[i] > y) != (ys[j] > y) && x < (xs[j] - xs[i]) * (y - ys[i]) / (ys[j] - ys[i]) + xs[i]) {
                    in = !in;
                }
            }
        }
        return in;
    }
}
