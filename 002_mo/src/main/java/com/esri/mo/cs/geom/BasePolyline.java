package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.geom.PathElement;
import com.esri.mo.axl.geom.PolylineElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.sun.xml.tree.XmlDocument;

import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.ArrayList;
import java.util.Arrays;

/** general implementation of the <Polyline> interface.
 *  Relation codes used below: 0 inside, 1 touch, 2 disjoint, 3 cross,
 *  4 overlap, 5 equal, 6 contain.
 */
public class BasePolyline
        extends BaseFeatureGeometry
        implements Polyline, Externalizable {

    /* the parts of this polyline.
     */
    private Path[] paths;

    /** Constructor.
     */
    public BasePolyline() {
        paths = new Path[1];
    }

    public void writeExternal(ObjectOutput out)
            throws IOException {

        // The stream layout is the path count, then the overall envelope as x, y, width and
        // height, then for each path its envelope followed by the x array and the y array.
        // readExternal reads the same fields in the same order.
        out.writeInt(paths.length);

        // Calling getEnvelopeByRef computes and caches the envelope if it is unset. With no paths
        // computeEnvelope yields null, so the following getX call fails.
        Envelope env = this.getEnvelopeByRef();
        out.writeDouble(env.getX());
        out.writeDouble(env.getY());
        out.writeDouble(env.getWidth());
        out.writeDouble(env.getHeight());

        for (int i = 0; i < paths.length; i++) {

            env = paths[i].getEnvelopeByRef();
            out.writeDouble(env.getX());
            out.writeDouble(env.getY());
            out.writeDouble(env.getWidth());
            out.writeDouble(env.getHeight());

            double[] x = paths[i].getPoints().getXByRef();
            double[] y = paths[i].getPoints().getYByRef();
            out.writeObject(x);
            out.writeObject(y);
        }
    }

    public void readExternal(ObjectInput in)
            throws IOException,
            ClassNotFoundException {

        // A stored count of 0 keeps the one-slot array from the no-argument constructor, and the
        // loop below then reads no paths.
        int size = in.readInt();
        if (size > 0) {
            paths = new Path[size];
        }

        double x = in.readDouble();
        double y = in.readDouble();
        double w = in.readDouble();
        double h = in.readDouble();
        // The cached envelope is taken from the stream and not recomputed, so it holds whatever
        // writeExternal wrote.
        _envelope = new Envelope(x, y, w, h);

        for (int i = 0; i < size; i++) {

            x = in.readDouble();
            y = in.readDouble();
            w = in.readDouble();
            h = in.readDouble();
            Envelope env = new Envelope(x, y, w, h);
            double[] ax = (double[]) in.readObject();
            double[] ay = (double[]) in.readObject();
            // The path envelope read from the stream goes to the points array along with the
            // coordinates.
            paths[i] = new BasePath(new BasePointsArray(ax, ay, env));
        }
    }

    /** Constructor.
      * @param size the number of parts the new object will contain
      */
    public BasePolyline(int size) {
        // A polyline made here always has at least one slot. Every slot starts as null until
        // setPath fills it.
        if (size < 1) {
            throw new IllegalArgumentException();
        }
        paths = new Path[size];
    }

    /** Constructor.
     *  @param path a <Path> object
     */
    public BasePolyline(Path path) {
        paths = new Path[1];
        this.paths[0] = path;
    }

    /** Returns a clone of the object.
     *  @return a <Object> object
     */
    public Object clone() {
        try {
            BasePolyline clone = (BasePolyline) super.clone();
            // The array copy keeps the original Path references until the loop below replaces each
            // slot with a clone of its own, so the copy shares no paths with this polyline.
            clone.paths = this.paths.clone();

            for (int i = 0; i < paths.length; i++) {
                clone.paths[i] = (Path) paths[i].clone();
            }

            return clone;
        } catch (Throwable thrown) {
            // Any failure, including CloneNotSupportedException, is rethrown unchanged instead of
            // being wrapped.
            throw rethrow(thrown);
        }
    }

    /** Rethrows the given throwable unchanged, checked or not.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked throwable leave a method that declares none; the
        // RuntimeException return type only lets callers write "throw rethrow(...)".
        throw (T) thrown;
    }

    /** Performs a function on each point of the polyline
      * @param pointApplicator a <PointApplicator> object
      */
    public void apply(PointApplicator pointApplicator) {
        for (int i = 0; i < paths.length; i++) {
            paths[i].getPoints().apply(pointApplicator);
        }
        // The points may have moved, so the cached envelope is dropped and rebuilt on the next
        // request.
        _envelope = null;
    }

    /** Sets the path at the specified partIndex.
      * @param path the new path to set at the specified partIndex
      * @param partIndex a <int> object
      */
    public void setPath(Path path, int partIndex) {
        this.paths[partIndex] = path;
        // Replacing a path can change the extent, so the cached envelope is dropped.
        _envelope = null;
    }

    /** Returns the envelope.
      * @return the envelope of this polyline unless the polyline is empty
      */
    public Envelope getEnvelopeByRef() {
        if (_envelope == null) {
            _envelope = computeEnvelope();
        }
        return _envelope;
    }

    /** Returns the envelope.
      * @return the envelope of this geometry
      */
    public Envelope getEnvelope() {
        if (_envelope == null) {
            _envelope = computeEnvelope();
        }
        // The cache is filled first, so the superclass sees a current envelope.
        return super.getEnvelope();
    }

    /** Computes the envelope enclosing all paths.
      * @return a <Envelope> object
      */
    private Envelope computeEnvelope() {
        Envelope result = null;
        // The first path's envelope starts the running union and later paths are added to it. No
        // paths gives null, and a null slot throws.
        for (int i = 0; i < paths.length; i++) {
            if (i == 0) {
                result = paths[i].getEnvelope();
            } else {
                // Paths are reached through getEnvelope, which this method relies on returning an
                // object it may enlarge in place without changing that path's own envelope.
                result.add(paths[i].getEnvelope());
            }
        }
        return result;
    }

    /** Returns the number of paths in the polyline
      * @return the number of paths in the polyline
      */
    public int size() {
        return this.paths.length;
    }

    /** Returns the path at the specified partIndex.
      * @param partIndex a <int> object
      * @return a <Path> object
      */
    public Path getPath(int partIndex) {
        return (Path) getGeometry(partIndex);
    }

    /** Returns the geometry.
      * @param partIndex a <int> object
      * @return a <Geometry> object
      */
    public Geometry getGeometry(int partIndex) {
        return paths[partIndex];
    }

    /** Returns the pathIterator.
      * @param at a <AffineTransform> object
      * @return a <PathIterator> object
      */
    public PathIterator getPathIterator(AffineTransform at) {
        return new BasePolylineIterator(at, this);
    }

    /** Returns the pathIterator.
     *  @param at a <AffineTransform> object
      * @param flatness
      * @return a <PathIterator> object
      */
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        // The flatness argument is ignored because polyline segments are straight already.
        return new BasePolylineIterator(at, this);
    }

    /** Determines whether contains.
      * @param x a <double> object
      * @param y a <double> object
      * @return a <boolean> object indicating true or false
      */
    public boolean contains(double x, double y) {
        return this.clem_containPoint(x, y);
    }

    /** Determines whether contains.
     * @param p a <Point2D> object
     * @return a <boolean> object indicating true or false
     */
    public boolean contains(Point2D p) {
        return contains(p.getX(), p.getY());
    }

    /** Determines whether contains.
      * @param x a <double> object
      * @param y a <double> object
      * @param w a <double> object
      * @param h a <double> object
      * @return a <boolean> object indicating true or false
      */
    public final boolean contains(double x, double y, double w, double h) {
        // The two rectangle-containment overloads always return false, even when the rectangle has
        // no area.
        return false;
    }

    /** Determines whether contains.
     *  @param r a <Rectangle2D> object
      * @return a <boolean> object indicating true or false
      */
    public final boolean contains(Rectangle2D r) {
        return false;
    }

    /** Returns the buffer.
      * @param distance a <double> object
      * @param flatness a <double> object
      * @return the buffer.
      */
    public final Polygon buffer(double distance,
            double flatness) {

        // The distance must be positive and no smaller than the flatness. For example, distance 2
        // with flatness 3 is rejected.
        if (distance <= 0 || flatness > distance) {
            throw new InvalidDistanceException();
        }

        PointCollection pointCollection = null;

        switch (paths.length) {
            case 0:
                return null;
            case 1: { // a single path is buffered directly

                PointCollection pixelPoints = paths[0].getPoints();

                int count = pixelPoints.size();
                // Each path is walked out and back so that the buffered outline encloses both
                // sides. With 3 points A B C the arrays hold A B C B A, which is 2*3-1 = 5
                // entries. A path with no points gives a length of -1 and throws.
                double pa[] = new double[count * 2 - 1];
                double pb[] = new double[count * 2 - 1];
                // up
                for (int i = 0, i2 = 0; i < count; i++, i2++) {
                    pa[i2] = pixelPoints.getXAt(i);
                    pb[i2] = pixelPoints.getYAt(i);
                }
                // down
                for (int i = (count - 2), i2 = count; i >= 0; i--, i2++) {
                    pa[i2] = pixelPoints.getXAt(i);
                    pb[i2] = pixelPoints.getYAt(i);
                }

                pointCollection = BufferBuilder.buffer(new BasePointsArray(
                        pa, pb),
                        distance,
                        flatness);
                BaseRing buffer = new BaseRing(pointCollection);
                return new BasePolygon(buffer);
            }
        }

        // Two or more paths are buffered one at a time and joined as Areas, so overlapping buffers
        // merge into one region.
        Area buffer = new Area();
        for (int k = 0; k < paths.length; k++) {
            PointCollection pixelPoints = paths[k].getPoints();
            int count = pixelPoints.size();

            double pa[] = new double[count * 2 - 1];
            double pb[] = new double[count * 2 - 1];
            // up
            for (int i = 0, i2 = 0; i < count; i++, i2++) {
                pa[i2] = pixelPoints.getXAt(i);
                pb[i2] = pixelPoints.getYAt(i);
            }
            // down
            for (int i = (count - 2), i2 = count; i >= 0; i--, i2++) {
                pa[i2] = pixelPoints.getXAt(i);
                pb[i2] = pixelPoints.getYAt(i);
            }

            // use BufferBuilder algorithm
            pointCollection = BufferBuilder.buffer(new BasePointsArray(pa, pb),
                    distance,
                    flatness);

            BaseRing pathBuffer = new BaseRing(pointCollection);
            Area partArea = new Area(pathBuffer);
            buffer.add(partArea);
        }

        return new BasePolygon(buffer);
    }

    /** Performs a function on this geometry and other i.e. a = a + b.
      * @param other a <FeatureGeometry> object
      * @return a <boolean> object indicating true or false
      */
    public boolean combineWith(FeatureGeometry other) {
        if (!(other instanceof Polyline)) {
            return false;
        }
        Polyline polyline = (Polyline) other;

        Path[] otherPaths = polyline.getPaths();
        Path[] tmp = paths;
        // Paths are appended after the current ones and the other polyline's Path objects are
        // shared, not copied. The cached envelope is dropped.
        paths = new Path[tmp.length + otherPaths.length];

        for (int i = 0; i < tmp.length; i++) {
            paths[i] = tmp[i];
        }
        for (int i = tmp.length, j = 0; i < paths.length; i++, j++) {
            paths[i] = otherPaths[j];
        }
        _envelope = null;

        return true;
    }

    /** Clips the geometry to a bounding envelope.
      * @param envelope a <Envelope> object
      * @return a FeatureGeometry object clipped to the envelope.
      */
    public FeatureGeometry clip(Envelope envelope) {

        // The envelope tests skip clipping work in two cases: a polyline wholly outside the
        // envelope gives null, and one wholly inside gives a clone.
        if (this.getEnvelopeByRef().clem_disjointEnvelope(envelope)) {
            return null;
        }

        if (getEnvelopeByRef().clem_insideEnvelope(envelope)) {
            // this polyline completely inside clip rectangle. Therefore,
            // return without clipping
            return (FeatureGeometry) this.clone();
        }

        // otherwise clip the polyline
        ArrayList clippedPathList = new ArrayList();
        for (int i = 0; i < paths.length; i++) {

            (paths[i]).clip(envelope, clippedPathList);
        }
        if (clippedPathList.size() == 0) {
            return null;
        }

        Object[] clippedPathArray = clippedPathList.toArray();

        // The piece count is at least 1 at this point, so the size check in the constructor
        // passes.
        BasePolyline polyline = new BasePolyline(clippedPathArray.length);
        for (int i = 0; i < clippedPathArray.length; i++) {
            polyline.setPath((Path) (clippedPathArray[i]), i);
        }

        clippedPathList = null;
        clippedPathArray = null;

        return polyline;
    }

    /** Returns the perimeter.
      * @return the perimeter of this polyline
      */
    public double getPerimeter() {
        double result = 0;
        for (int i = 0; i < paths.length; i++) {
            result += paths[i].getPerimeter();
        }
        return result;
    }

    public void translate(double xIncrement, double yIncrement) {
        for (int i = 0; i < paths.length; i++) {
            paths[i].translate(xIncrement, yIncrement);
        }
        // Unlike apply, this recomputes the envelope right away rather than clearing it.
        _envelope = computeEnvelope();
    }

    public Path[] getPaths() {
        // This returns the internal array itself, so any change a caller makes to it bypasses
        // envelope invalidation.
        return this.paths;
    }

    public boolean hitTest(Point point,
            double tolerance,
            HitResult hitResult) {

        boolean result = false;

        double testTolerance = tolerance;

        // The partIndex is reset first so that a miss leaves it at 0.
        hitResult.partIndex = 0;

        for (int i = 0; i < paths.length; i++) {
            if (paths[i].getPoints().hitTest(point,
                    testTolerance,
                    hitResult)) {
                result = true;
                // The tolerance shrinks to each hit's distance, so a later path replaces the
                // result only when it is strictly closer.
                testTolerance = hitResult.distance;
                hitResult.partIndex = i;
            }
        }
        return result;
    }

    /** Returns the point.
      * @param partIndex a <int> object
      * @param pointIndex a <int> object
      * @return the point.
      */
    public Point getPoint(int partIndex, int pointIndex) {
        return paths[partIndex].getPoints().getPoint(pointIndex);
    }

    /** Checks whether the segment hit test occurred.
      * @param point a <Point> object
      * @param tolerance a <double> object
      * @param hitResult a <SegmentHitResult> object
      * @return a <boolean> object indicating true or false
      */
    public boolean segmentHitTest(Point point,
            double tolerance,
            SegmentHitResult hitResult) {

        boolean result = false;

        double testTolerance = tolerance;

        for (int i = 0; i < paths.length; i++) {
            if (paths[i].getPoints().segmentHitTest(point,
                    testTolerance,
                    hitResult,
                    false)) {
                result = true;
                // As in hitTest, each later path must beat the nearest distance found so far.
                testTolerance = hitResult.distance;
                hitResult.start.partIndex = i;
                hitResult.end.partIndex = i;
            }
        }

        return result;
    }

    public double distanceSqToPoint(double x, double y) {
        double result = Double.MAX_VALUE;
        double d = 0;
        for (int i = 0; i < paths.length; i++) {
            // The first path is always measured, so the result falls below MAX_VALUE. After that,
            // a path whose envelope is already farther than the best distance cannot be nearer and
            // is skipped.
            if (i == 0
                    || paths[i].getEnvelopeByRef().distanceSqToPoint(x, y) < result) {
                d = paths[i].distanceSqToPoint(x, y);
                if (d < result) {
                    result = d;
                }
            }
        }
        return result;
    }

    public double distanceSqTo(FeatureGeometry other) {
        return other.distanceSqToPolyline(this);
    }

    public double distanceSqToEnvelope(Envelope envelope) {
        double result = Double.MAX_VALUE;

        double d = 0;
        for (int i = 0; i < paths.length; i++) {
            if (i == 0
                    || paths[i].getEnvelopeByRef().distanceSqToEnvelope(envelope) < result) {
                d = paths[i].distanceSqToEnvelope(envelope);
                if (d < result) {
                    result = d;
                }
            }
        }
        return result;
    }

    public double distanceSqToMultiPoint(MultiPoint multiPoint) {
        double result = Double.MAX_VALUE;

        double[] mpx = multiPoint.getPoints().getXByRef();
        double[] mpy = multiPoint.getPoints().getYByRef();

        double d = 0;
        for (int i = 0; i < paths.length; i++) {
            if (i == 0
                    || paths[i].getEnvelopeByRef().distanceSqToEnvelope(
                    multiPoint.getEnvelopeByRef()) < result) {
                // The second test uses the path geometry against the multipoint's envelope. It is
                // tighter than the envelope-to-envelope test and prunes before the per-point loop.
                if (i == 0
                        || paths[i].distanceSqToEnvelope(
                        multiPoint.getEnvelopeByRef()) < result) {
                    for (int j = 0; j < mpx.length; j++) {
                        // The pair (0,0) is always measured so that the result is seeded. Other
                        // points are first screened against the path's envelope.
                        if ((i == 0 && j == 0)
                                || paths[i].getEnvelopeByRef().distanceSqToPoint(
                                mpx[j],
                                mpy[j]) < result) {
                            d = paths[i].distanceSqToPoint(mpx[j], mpy[j]);
                            if (d < result) {
                                result = d;
                            }
                        }
                    }
                }
            }
        }

        return result;
    }

    public double distanceSqToPolygon(Polygon polygon) {
        return polygon.distanceSqToPolyline(this);
    }

    public double distanceSqToPolyline(Polyline polyline) {
        double result = Double.MAX_VALUE;

        double d = 0;
        Path[] otherPaths = polyline.getPaths();
        for (int i = 0; i < paths.length; i++) {
            if (i == 0
                    || paths[i].getEnvelopeByRef().distanceSqToEnvelope(
                    polyline.getEnvelopeByRef()) < result) {
                if (i == 0
                        || paths[i].distanceSqToEnvelope(
                        polyline.getEnvelopeByRef()) < result) {
                    for (int j = 0; j < otherPaths.length; j++) {
                        if ((i == 0 && j == 0)
                                || paths[i].getEnvelopeByRef().distanceSqToEnvelope(
                                otherPaths[j].getEnvelopeByRef()) < result) {
                            d = paths[i].distanceSqToPath(otherPaths[j]);
                            if (d < result) {
                                result = d;
                                // Zero is the smallest possible distance, so the search stops
                                // early once the geometries meet.
                                if (RelativeCompare.eq(result, 0)) {
                                    return 0;
                                }
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    /** Returns an integer indicating the first geometry's spatial relationship to the second.
      * Passes this geometry to the other one's type specific method and inverts the result.
      *
      * @return an integer indicating the first geometry's spatial relationship to the second.
      */
    public int clem_relate(ClementiniGeometry other) {
        // The other geometry works out how it relates to this one, and inverseRelate flips that
        // result, for example inside becoming contain.
        return Clementini.inverseRelate(other.clem_relatePolyline(this));
    }

    /** Returns an integer indicating the first geometry's spatial relationship to a point.
      * @param x a <double> object
      * @param y a <double> object
      * @return an integer indicating the first geometry's spatial relationship to a point
      */
    public int clem_relatePoint(double x, double y) {
        if (getEnvelopeByRef().clem_disjointPoint(x, y)) {
            return 2;
        }

        Path[] paths = getPaths();
        for (int i = 0; i < paths.length; i++) {
            // A touch or contain on any path decides the answer at once. Any other code moves on
            // to the next path.
            switch (paths[i].clem_relatePoint(x, y)) {
                case 1:  // touch
                    return 1;
                case 6:  // contain
                    return 6;
            }
        }
        return 2;
    }

    /** Returns an integer indicating the first geometry's spatial relationship to a multi point.
      * @param multiPoint a <MultiPoint> object
      * @return an integer indicating the first geometry's spatial relationship to a multi point
      */
    public int clem_relateMultiPoint(MultiPoint multiPoint) {
        return Clementini.inverseRelate(multiPoint.clem_relatePolyline(this));
    }

    /** Returns an integer indicating the first geometry's spatial relationship to a rectangle.
      * @param envelope a <Envelope> object
      * @return an integer indicating the first geometry's spatial relationship to a rectangle
      */
    public int clem_relateEnvelope(Envelope envelope) {
        return Clementini.inverseRelate(envelope.clem_relatePolyline(this));
    }

    /** Returns an integer indicating the first geometry's spatial relationship to a polyline.
      * @param other a <Polyline> object
      * @return an integer indicating the first geometry's spatial relationship to a polyline (i.e. cross, overlap, disjoint etc.).
      */
    public int clem_relatePolyline(Polyline other) {
        boolean hasUnrelated = false;
        boolean hasInside = false;
        boolean hasContain = false;
        boolean hasCross = false;
        boolean hasTouch = false;
        boolean hasEqual = false;

        if (other.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return 2;
        }

        Path[] otherPaths = other.getPaths();
        Path[] paths = this.paths;

        // Each of the other's paths is checked against all of this polyline's paths. A path that
        // meets none of them is marked unrelated.
        nextOtherPath:
        for (int i = 0; i < otherPaths.length; i++) {
            Envelope pathEnvelope = otherPaths[i].getEnvelopeByRef();
            boolean related = false;
            for (int j = 0; j < paths.length; j++) {
                if (paths[j].getEnvelopeByRef().clem_disjointEnvelope(pathEnvelope)) {
                    continue;
                }
                switch (paths[j].pathRelatePath(otherPaths[i])) {
                    case 0: { // inside
                        related = true;
                        hasInside = true;
                        break;
                    }
                    case 1: { // touch
                        related = true;
                        hasTouch = true;
                        break;
                    }
                    case 3: { // cross
                        related = true;
                        hasCross = true;
                        break;
                    }
                    case 4: { // overlap
                        // An overlap between any pair of paths makes the whole relation an
                        // overlap, so the method returns at once.
                        return 4;
                    }
                    case 5: { // equal: no further test for this part
                        hasEqual = true;
                        // The other's path is equal to one of this polyline's paths, so it needs
                        // no more tests. It still does not set "related", although hasEqual counts
                        // for it in the summary below.
                        continue nextOtherPath;
                    }
                    case 6: { // contain
                        related = true;
                        hasContain = true;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            if (!related) {
                hasUnrelated = true;
            }
        }

        // When some of the other's paths are unrelated, any equal, inside or contain result means
        // the polylines only partly match, which makes it an overlap.
        if (hasUnrelated) {
            if (hasEqual || hasInside || hasContain) {
                return 4;
            }
            if (hasCross) {
                return 3;
            }
            if (hasTouch) {
                return 1;
            }
        } else {
            // When every path is related, a touch or cross mixed with equal, inside or contain
            // counts as overlap. Without those it stays cross or touch.
            if (hasTouch) {
                if (!hasEqual && !hasInside && !hasContain) {
                    if (hasCross) {
                        return 3;
                    }
                    return 1;
                }
                return 4;
            }
            if (hasCross) {
                if (!hasEqual && !hasInside && !hasContain) {
                    return 3;
                }
                return 4;
            }
            // Mixed inside and contain results across paths count as overlap.
            if (hasInside && hasContain) {
                return 4;
            }
            if (hasContain) {
                return 6;
            }
            if (hasInside) {
                return 0;
            }
            if (hasEqual) {
                return 5;
            }
        }

        return 2;
    }

    /** Returns an integer indicating the first geometry's spatial relationship to a polygon.
      * @param polygon a <Polygon> object
      * @return an integer indicating the first geometry's spatial relationship to a polygon (i.e. disjoint, cross, etc.)
      */
    public int clem_relatePolygon(Polygon polygon) {
        return Clementini.inverseRelate(polygon.clem_relatePolyline(this));
    }

    /** Returns an integer indicating the first geometry's spatial relationship to a polygon's boundary.
     *  @param polygon a <Polygon> object
      * @return an integer indicating the first geometry's spatial relationship to the polygon's rings (i.e. disjoint, cross, etc.)
     */
    public int clem_relatePolygonBoundary(Polygon polygon) {
        boolean hasUnrelated = false;
        int containCount = 0;
        int insideCount = 0;
        int equalCount = 0;
        boolean hasCross = false;
        boolean hasTouch = false;

        if (polygon.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return 2;
        }

        Ring[] rings = polygon.getRings();
        Path[] paths = this.paths;

        nextRing:
        for (int i = 0; i < rings.length; i++) {
            Envelope ringEnvelope = rings[i].getEnvelopeByRef();
            boolean related = false;
            for (int j = 0; j < paths.length; j++) {
                if (paths[j].getEnvelopeByRef().clem_disjointEnvelope(ringEnvelope)) {
                    continue;
                }
                switch (paths[j].clem_relateRingBoundary(rings[i])) {
                    case 0: { // inside
                        related = true;
                        insideCount++;
                        break;
                    }
                    case 1: { // touch
                        related = true;
                        hasTouch = true;
                        break;
                    }
                    case 3: { // cross
                        related = true;
                        hasCross = true;
                        break;
                    }
                    case 4: { // overlap
                        return 4;
                    }
                    case 5: { // equal: no further test for this ring
                        equalCount++;
                        continue nextRing;
                    }
                    case 6: { // contain
                        related = true;
                        containCount++;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
            if (!related) {
                hasUnrelated = true;
            }
        }

        // The result is inside only when every path of this polyline was counted as inside or
        // equal. That count is per ring, so one path can be counted more than once.
        if (insideCount + equalCount == paths.length) {
            return 0;
        }

        // The result is contain when every ring was counted as contained or equal.
        if (containCount + equalCount == rings.length) {
            return 6;
        }

        boolean hEqual = equalCount > 0;
        boolean hInside = insideCount > 0;
        boolean hContain = containCount > 0;

        if (hasUnrelated) {
            if (hEqual || hInside || hContain) {
                return 4;
            }
            if (hasCross) {
                return 3;
            }
            if (hasTouch) {
                return 1;
            }
        } else {
            if (hasTouch) {
                if (!hEqual && !hInside && !hContain) {
                    if (hasCross) {
                        return 3;
                    }
                    return 1;
                }
                return 4;
            }
            if (hasCross) {
                if (!hEqual && !hInside && !hContain) {
                    return 3;
                }
                return 4;
            }
            if (hInside && hContain) {
                return 4;
            }
            // Here equal results are joined with contain or inside, but the totals did not reach
            // the full counts above.
            if (hEqual && hContain) {
                return 6;
            }
            if (hEqual && hInside) {
                return 0;
            }
            if (hEqual) {
                return 5;
            }
        }

        return 2;
    }

    /** Determines whether disjointPolygon.
      * @param polygon a <Polygon> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_disjointPolygon(Polygon polygon) {
        Envelope ringEnvelope = new Envelope();
        Envelope pathEnvelope = new Envelope();
        // The envelopes are filled into local objects that are reused through the loops, which
        // avoids creating new ones.
        if (polygon.getEnvelope(ringEnvelope).clem_disjointEnvelope
                (this.getEnvelope(pathEnvelope))) {
            // dis-joint envelopes
            return true;
        }

        Envelope holeEnvelope = new Envelope();
        Path[] paths = this.getPaths();
        Ring[] rings = polygon.getExteriorRings();

        double[] pathX;
        double[] pathY;

        for (int k = 0; k < rings.length; k++) {

            rings[k].getEnvelope(ringEnvelope); // retrieve ring envelope
            boolean ringTested = false;
            Ring[] rhs = null;

            for (int j = 0; j < paths.length; j++) {

                paths[j].getEnvelope(pathEnvelope);

                if (ringEnvelope.clem_disjointEnvelope(pathEnvelope)) {
                    continue;
                }

                PointCollection pathPointCollection = paths[j].getPoints();
                pathX = pathPointCollection.getX();
                pathY = pathPointCollection.getY();

                nextVertex:
                for (int i = 0; i < pathX.length; i++) {

                    // A vertex inside an exterior ring proves the two intersect, unless a hole of
                    // that ring also holds the vertex.
                    if (rings[k].contains(pathX[i], pathY[i])) {
                        // path vertex is inside a polygon part

                        // load holes
                        if (!ringTested) {
                            // The holes are fetched only once per ring, the first time a vertex
                            // lands inside it.
                            ringTested = true;
                            rhs = polygon.getInteriorRings(rings[k]);
                        }

                        if (rhs != null) {
                            for (int u = 0; u < rhs.length; u++) {
                                rhs[u].getEnvelope(holeEnvelope);
                                // The cheap hole-envelope test runs before the exact containment
                                // test.
                                if (holeEnvelope.contains(pathX[i], pathY[i])
                                        && rhs[u].contains(pathX[i], pathY[i])) {
                                    // the vertex lies in a hole
                                    continue nextVertex;
                                }
                            }
                        }
                        // the vertex lies in the polygon interior
                        return false;
                    }
                }

                // an edge crossing the exterior ring is sufficient to call false
                for (int i = 0; i < pathX.length - 1; i++) {
                    // Every vertex may lie outside the ring while an edge still passes through it,
                    // so each segment is tested as well.
                    if (rings[k].intersectsLine(pathX[i],
                            pathY[i],
                            pathX[i + 1],
                            pathY[i + 1])) {
                        return false;
                    }
                }

            } //for j (paths)
        } //for k

        return true;
    }

    /** Determines whether this polyline is disjoint from the boundary of a polygon.
      * @param polygon a <Polygon> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_disjointPolygonBoundary(Polygon polygon) {
        if (polygon.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return true;
        }
        return allPathsDisjoint(polygon.getRings(), getPaths());
    }

    /** Determines whether this polyline is disjoint from another polyline.
      * @param polyline a <Polyline> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_disjointPolyline(Polyline polyline) {
        if (polyline.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return true;
        }
        return allPathsDisjoint(polyline.getPaths(), getPaths());
    }

    /** Determines whether every path of the first array is disjoint from every path of the second.
      * @param polylinePaths a <Path[]> object
      * @param ringPaths a <Path[]> object
      * @return a <boolean> object indicating true or false
      */
    private static boolean allPathsDisjoint(Path[] polylinePaths,
            Path[] ringPaths) {

        for (int k = 0; k < polylinePaths.length; k++) {
            for (int j = 0; j < ringPaths.length; j++) {
                // The test stops at the first pair of paths that are not disjoint.
                if (!polylinePaths[k].pathDisjointPath(ringPaths[j])) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Determines whether the point is disjoint from every path.
      * @param x a <double> object
      * @param y a <double> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_disjointPoint(double x, double y) {

        Envelope e = getEnvelope(new Envelope());
        if (e.clem_disjointPoint(x, y)) {
            return true;
        }
        Path[] paths = this.getPaths();

        for (int i = 0; i < paths.length; i++) {
            if (!paths[i].clem_disjointPoint(x, y)) {
                return false;
            }
        }
        return true;
    }

    /** Determines whether every point of the multi point is disjoint from every path.
      * @param multiPoint a <MultiPoint> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_disjointMultiPoint(MultiPoint multiPoint) {
        Envelope e = getEnvelope(new Envelope());
        if (e.clem_disjointEnvelope(multiPoint.getEnvelope())) {
            return true;
        }

        Path[] paths = this.getPaths();
        PointCollection pointCollection = multiPoint.getPoints();
        double[] px = pointCollection.getX();
        double[] py = pointCollection.getY();

        for (int i = 0; i < paths.length; i++) {
            for (int j = 0; j < px.length; j++) {
                if (!paths[i].clem_disjointPoint(px[j], py[j])) {
                    return false;
                }
            }
        }
        return true;
    }

    /** Returns a boolean indicating whether the two geometries are disjoint.
      * Visitor pattern. Calls double dispatch method on the other geometry.
      * @return a boolean indicating whether the two geometries are disjoint.
      */
    public boolean clem_disjoint(ClementiniGeometry a) {
        return a.clem_disjointPolyline(this);
    }

    /** Determines whether this polyline is disjoint from the envelope.
      * @param envelope a <Envelope> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_disjointEnvelope(Envelope envelope) {
        // This envelope test runs a full relate. Only the disjoint code 2 counts.
        return (clem_relateEnvelope(envelope)
                == 2);
    }

    /** Returns a boolean indicating whether any path touches the point.
      *
      * @param x a <double> object
      * @param y a <double> object
      * @return a boolean indicating whether any path touches the point
     */
    public boolean clem_touchPoint(double x, double y) {
        // reject if envelopes are disjoint
        if (getEnvelopeByRef().clem_disjointPoint(x, y)) {
            return false;
        }

        Path[] paths = getPaths();
        for (int i = 0; i < paths.length; i++) {
            if (paths[i].clem_touchPoint(x, y)) {
                return true;
            }
        }

        return false;
    }

    public boolean clem_touchPolygon(Polygon polygon) {
        return polygon.clem_touchPolyline(this);
    }

    public boolean clem_touchPolyline(Polyline polyline) {
        // reject if envelopes are disjoint
        if (polyline.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        boolean touch = false;
        Path[] paths = this.getPaths();
        Path[] otherPaths = polyline.getPaths();

        for (int k = 0; k < otherPaths.length; k++) {
            for (int j = 0; j < paths.length; j++) {
                // Any relation other than touch or disjoint rules out a pure touch. Touch must
                // appear at least once for a true result.
                switch (paths[j].pathRelatePath(otherPaths[k])) {
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 6: {
                        return false;
                    }
                    case 1: {
                        touch = true;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }
        return touch;
    }

    /** Returns a boolean indicating whether the polyline touches the polygon's rings
      * and relates to them in no other way.
      * @param polygon a <Polygon> object
      * @return a boolean indicating whether the polyline touches the polygon's rings
     */
    public boolean clem_touchPolygonBoundary(Polygon polygon) {
        // reject if envelopes are disjoint
        if (polygon.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        boolean touch = false;
        Path[] paths = getPaths();
        Ring[] rings = polygon.getRings();

        for (int k = 0; k < paths.length; k++) {
            for (int j = 0; j < rings.length; j++) {
                switch (paths[k].clem_relateRingBoundary(rings[j])) {
                    case 1: {
                        touch = true;
                        break;
                    }
                    case 0:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        return false;
                    default:
                        break;
                }
            }
        }

        return touch;
    }

    /**
      * @param polygon a <Polygon> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_crossPolygonBoundary(Polygon polygon) {
        // reject if envelopes are disjoint
        if (polygon.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        boolean cross = false;
        Path[] paths = this.getPaths();
        Ring[] rings = polygon.getRings();

        for (int k = 0; k < paths.length; k++) {
            for (int j = 0; j < rings.length; j++) {
                switch (paths[k].clem_relateRingBoundary(rings[j])) {
                    // Touch and disjoint results are allowed. Any inside, overlap, equal or
                    // contain result rules out a pure cross.
                    case 3: {     // cross
                        cross = true;
                        break;
                    }
                    case 0:
                    case 4:
                    case 5:
                    case 6:
                        return false;
                    default:
                        break;
                }
            }
        }

        return cross;
    }

    /**
      * @param polygon a <Polygon> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_insidePolygonBoundary(Polygon polygon) {
        // reject if envelopes are disjoint
        if (polygon.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        boolean inside = false;
        Path[] paths = this.getPaths();
        Ring[] rings = polygon.getRings();

        nextPath:
        for (int k = 0; k < paths.length; k++) {
            for (int j = 0; j < rings.length; j++) {
                switch (paths[k].clem_relateRingBoundary(rings[j])) {
                    // Each path must be inside or equal to some ring. Equal alone gives false, so
                    // at least one path must be inside.
                    case 0: {
                        inside = true;
                        continue nextPath;
                    }
                    case 5: {
                        continue nextPath;
                    }
                    case 1:
                    case 3:
                    case 4:
                    case 6:
                        return false;
                    default:
                        break;
                }
            }
            // the path is neither inside nor equal to any ring
            return false;
        }
        return inside;
    }

    /** True if (x,y) touches one of the paths.
    * @param x a <double> object
    * @param y a <double> object
    * @return a <boolean> object indicating true or false
    */
    public boolean clem_onBoundary(double x, double y) {

        // reject if envelopes are disjoint
        if (getEnvelopeByRef().clem_disjointPoint(x, y)) {
            return false;
        }

        Path[] paths = getPaths();

        for (int i = 0; i < paths.length; i++) {
            if (paths[i].clem_touchPoint(x, y)) {
                return true;
            }
        }
        return false;
    }

    public boolean clem_touchMultiPoint(MultiPoint multiPoint) {
        // reject if envelopes are disjoint
        if (getEnvelopeByRef().clem_disjointEnvelope(multiPoint.getEnvelopeByRef())) {
            return false;
        }

        boolean touch = false;
        Path[] paths = getPaths();
        PointCollection pointCollection = multiPoint.getPoints();
        double[] mpx = pointCollection.getXByRef();
        double[] mpy = pointCollection.getYByRef();

        for (int i = 0; i < paths.length; i++) {
            for (int j = 0; j < mpx.length; j++) {
                switch (paths[i].clem_relatePoint(mpx[j], mpy[j])) {
                    case 1: {
                        touch = true;
                        break;
                    }
                    case 6: {
                        return false;
                    }
                    default:
                        break;
                }
            }
        }

        return touch;
    }


    /** Returns a boolean indicating whether the two geometries touch.
      * @param a a <ClementiniGeometry> object
      * @return a boolean indicating whether the two geometries touch
     */
    public boolean clem_touch(ClementiniGeometry a) {
        return a.clem_touchPolyline(this);
    }

    /** True if two geometries touch.
      * @param envelope a <Envelope> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_touchEnvelope(Envelope envelope) {
        return (clem_relateEnvelope(envelope)
                == 1);
    }

    /** True if two crosses.
     * @param polygon a <Polygon> object
     * @return a <boolean> object indicating true or false
     */
    public boolean clem_crossPolygon(Polygon polygon) {
        return polygon.clem_crossPolyline(this);
    }

    /** True if two geometries cross.
      * @param polyline a <Polyline> object
      * @return a <boolean> object indicating true or false
     */
    public boolean clem_crossPolyline(Polyline polyline) {

        // reject if envelopes are disjoint
        if (polyline.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        boolean cross = false;
        Path[] paths = this.getPaths();
        Path[] otherPaths = polyline.getPaths();

        for (int k = 0; k < otherPaths.length; k++) {
            for (int j = 0; j < paths.length; j++) {
                switch (paths[j].pathRelatePath(otherPaths[k])) {
                    case 0:
                    case 4:
                    case 5:
                    case 6: {
                        return false;
                    }
                    case 3: {      // it crosses
                        cross = true;
                        break;
                    }
                    default: {
                        break;
                    }
                }
            }
        }

        return cross;
    }

    /** True if two crosses.
      * @param multiPoint a <MultiPoint> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_crossMultiPoint(MultiPoint multiPoint) {
        return multiPoint.clem_crossPolyline(this);
    }

    /**
      * Visitor method
      * @param a a <ClementiniGeometry> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_cross(ClementiniGeometry a) {
        return a.clem_crossPolyline(this);
    }

    /** Returns a boolean indicating whether the geometry objects cross on boundary
      * @param envelope a <Envelope> object
      * @return a boolean indicating whether the geometry objects cross on boundary
      */
    public boolean clem_crossEnvelope(Envelope envelope) {
        return envelope.clem_crossPolyline(this);
    }

    public boolean clem_containPolygon(Polygon polygon) {
        return false;
    }

    public boolean clem_containPolyline(Polyline polyline) {
        // reject if envelopes are disjoint
        if (polyline.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        Path[] paths = this.getPaths();
        Path[] otherPaths = polyline.getPaths();

        nextOtherPath:
        for (int k = 0; k < otherPaths.length; k++) {
            for (int j = 0; j < paths.length; j++) {
                switch (paths[j].pathRelatePath(otherPaths[k])) {
                    // Each of the other's paths must be equal to or contained by one of these
                    // paths. Any inside, touch, cross or overlap result ends the test with false.
                    case 0:
                    case 1:
                    case 3:
                    case 4: {
                        return false;
                    }

                    case 5:
                    case 6: {
                        // this part is contained
                        continue nextOtherPath;
                    }

                    default: {
                        break;
                    }
                }
            }
            // no path contains this part
            return false;
        }
        return true;
    }

    /**
      * @param polygon a <Polygon> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_containPolygonBoundary(Polygon polygon) {
        // reject if envelopes are disjoint
        if (polygon.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        boolean contain = false;
        Path[] paths = this.getPaths();
        Ring[] rings = polygon.getRings();

        for (int k = 0; k < paths.length; k++) {
            boolean inRing = false;
            for (int j = 0; j < rings.length; j++) {
                switch (paths[k].clem_relateRingBoundary(rings[j])) {
                    case 0:
                    case 1:
                    case 3:
                    case 4: {
                        return false;
                    }

                    case 5: {
                        inRing = true;
                        break;
                    }

                    case 6: {
                        contain = true;
                        inRing = true;
                        break;
                    }

                    default: {
                        break;
                    }
                }
            }
            // Each path must be equal to or contain some ring, and at least one must contain for a
            // true result.
            if (!inRing) {
                return false;
            }
        }

        return contain;
    }

    /**
      * @param x a <double> object
      * @param y a <double> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_containPoint(double x, double y) {

        // reject if envelopes are disjoint
        if (getEnvelopeByRef().clem_disjointPoint(x, y)) {
            return false;
        }

        Path[] paths = this.getPaths();

        for (int i = 0; i < paths.length; i++) {
            if (paths[i].clem_relatePoint(x, y)
                    == 6) {
                return true;
            }
        }
        return false;
    }

    /**
      * @param multiPoint a <MultiPoint> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_containMultiPoint(MultiPoint multiPoint) {
        // reject if envelopes are disjoint
        if (multiPoint.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        boolean contain = false;
        Path[] paths = this.getPaths();
        PointCollection pointCollection = multiPoint.getPoints();
        double[] mpx = pointCollection.getX();
        double[] mpy = pointCollection.getY();

        nextPoint:
        for (int j = 0; j < mpx.length; j++) {
            for (int i = 0; i < paths.length; i++) {
                // A point that only touches a path end is allowed, but at least one point must lie
                // in a path's interior. A point on no path gives false.
                switch (paths[i].clem_relatePoint(mpx[j], mpy[j])) {
                    case 1: {
                        continue nextPoint;
                    }
                    case 6: {
                        contain = true;
                        continue nextPoint;
                    }
                    default: {
                        break;
                    }
                }
            }
            // the point is on no path
            return false;
        }
        return contain;
    }

    /** True if this geometry contains the other.
      * @param a a <ClementiniGeometry> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_contain(ClementiniGeometry a) {
        return a.clem_insidePolyline(this);
    }

    /** Returns a boolean indicating whether the geometry objects contain on the Envelope
      * @param envelope a <Envelope> object
      * @return a boolean indicating whether the geometry objects contain on the Envelope
      */
    public boolean clem_containEnvelope(Envelope envelope) {
        return false;
    }

    public boolean clem_insidePolygon(Polygon polygon) {
        return polygon.clem_containPolyline(this);
    }

    public boolean clem_insidePolyline(Polyline polyline) {
        // reject if envelopes are disjoint
        if (polyline.getEnvelopeByRef().clem_disjointEnvelope(getEnvelopeByRef())) {
            return false;
        }

        Path[] paths = this.getPaths();
        Path[] otherPaths = polyline.getPaths();

        nextOtherPath:
        for (int k = 0; k < otherPaths.length; k++) {
            for (int j = 0; j < paths.length; j++) {
                switch (paths[j].pathRelatePath(otherPaths[k])) {
                    case 1:
                    case 3:
                    case 4:
                    case 6:
                        return false;

                    case 0:
                    case 5: {
                        continue nextOtherPath;
                    }

                    default: {
                        break;
                    }
                }
            }
            return false;
        }

        return true;
    }

    /**
      * @param multiPoint a <MultiPoint> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_insideMultiPoint(MultiPoint multiPoint) {
        return false;
    }

    /** True if arg2 contains arg1.
      * @param a a <ClementiniGeometry> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_inside(ClementiniGeometry a) {
        return a.clem_containPolyline(this);
    }

    /** True if geometry objects inside envelope.
     * @param envelope a <Envelope> object
     * @return a <boolean> object indicating true or false
     */
    public boolean clem_insideEnvelope(Envelope envelope) {
        if (!envelope.clem_containEnvelope(getEnvelopeByRef())) {
            return false;
        }

        // A full relate runs only when the envelope contains the extent but does not contain it
        // entirely.
        if (envelope.entirelyContainEnvelope(getEnvelopeByRef())) {
            return true;
        }

        return (clem_relateEnvelope(envelope)
                == 0);
    }

    /**
      * @param polygon a <Polygon> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_overlapPolygon(Polygon polygon) {
        return false;
    }

    /**
      * @param polyline a <Polyline> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_overlapPolyline(Polyline polyline) {
        return (clem_relatePolyline(polyline)
                == 4);

    }

    public boolean clem_overlapPolygonBoundary(Polygon polygon) {
        return (clem_relatePolygonBoundary(polygon)
                == 4);
    }

    /**
      * @param multiPoint a <MultiPoint> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_overlapMultiPoint(MultiPoint multiPoint) {
        return false;
    }

    /** Calls the corresponding method for this geometry type.  The visitor should always call
      * the opposite method on itself.
      *  This is the visitor pattern code.
      * @param a a <ClementiniGeometry> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_overlap(ClementiniGeometry a) {
        return a.clem_overlapPolyline(this);
    }

    /**
      * @param envelope a <Envelope> object
      * @return a <boolean> object indicating true or false
      */
    public boolean clem_overlapEnvelope(Envelope envelope) {
        return false;
    }

    /**
      * @param object a <Object> object
      * @return a <boolean> object indicating true or false
      */
    public boolean equals(Object object) {
        if (!(object instanceof Polyline)) {
            return false;
        }

        Polyline tPolyline = (Polyline) object;

        if (tPolyline.size() != this.size()) {
            return false;
        }

        Path[] myPaths = new Path[paths.length];
        System.arraycopy(paths, 0, myPaths, 0, paths.length);
        // Both path lists are sorted with the same comparator, so paths match regardless of their
        // order. The copies keep this polyline's array order unchanged.
        Arrays.sort(myPaths, new BaseGeometry.GeometryComparator());

        Path[] otherPaths = new Path[this.size()];
        for (int i = 0; i < this.size(); i++) {
            otherPaths[i] = tPolyline.getPath(i);
        }
        Arrays.sort(otherPaths, new BaseGeometry.GeometryComparator());

        Point myPoint = new Point();
        Point otherPoint = new Point();
        for (int i = 0; i < this.size(); i++) {
            PointCollection myPointCollection = myPaths[i].getPoints();
            PointCollection otherPointCollection = otherPaths[i].getPoints();

            if (myPointCollection.size() != otherPointCollection.size()) {
                return false;
            }

            for (int j = 0; j < myPointCollection.size(); j++) {
                myPointCollection.getPoint(j, myPoint);
                otherPointCollection.getPoint(j, otherPoint);
                // Points are compared in order, so a path and its reverse are not equal.
                if (!Cogo.equal(myPoint, otherPoint)) {
                    return false;
                }
            }
        }

        return true;
    }

    /** Determines whether the rectangle intersects this polyline.
      * @param x a <double> object
      * @param y a <double> object
      * @param w a <double> object
      * @param h a <double> object
      * @return true if the rectangle is not disjoint from this polyline, false otherwise.
      */
    public boolean intersects(double x, double y, double w, double h) {
        return !clem_disjointEnvelope(new Envelope(x, y, w, h));
    }

    /** Determines whether the rectangle intersects this polyline.
      * 	@param r - rectangular area compared against.
      * 	@return boolean indicating if there is an intersection.
      */
    public boolean intersects(Rectangle2D r) {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /** Returns the boundary of the geometry.
      *
      * @return the start and end points of each path.
      */
    public ClementiniGeometry clem_getBoundary() {

        PointCollection paCollection = new BasePointsArray();

        for (int i = 0; i < paths.length; i++) {
            // Both ends of every path are added, including closed paths and shared ends.
            paCollection.addPoint(paths[i].getStartPoint());
            paCollection.addPoint(paths[i].getEndPoint());
        }

        return new BaseMultiPoint(paCollection);
    }

    /** Returns the minimal convex polygon which encloses this geometry.
      *
      * @return a polygon or null if this geometry is null
      */
    public Polygon convexHull() {
        // The paths field is set by every constructor, so this null check only matters if it was
        // cleared afterward.
        if (paths == null) {
            return null;
        }

        ConvexHull hull = new ConvexHull();

        for (int i = 0; i < paths.length; i++) {
            hull.add(paths[i].getPoints());
        }
        Polygon result = hull.calculate();
        hull = null;

        return result;
    }

    /** Creates an axl Polyline instance of this BasePolyline object.
      * @param document an XmlDocument
      * @return - a PolylineElement axl Polyline instance.
      * @throws IOException - when the polyline has no paths
      * @throws IllegalArgumentException - if <code> document </code> is <code> null </code>.
      * @throws IncompleteDictionaryException - if <code> document </code> does not know how to make this element.
      */
    public GeometryElement toAXL(XmlDocument document) throws IOException {
        if (document == null) {
            throw new IllegalArgumentException();
        }
        PolylineElement el = (PolylineElement) document.createElement("POLYLINE");
        if (el == null) {
            throw new IncompleteDictionaryException();
        }

        Path[] paths = this.getPaths();
        // empty polylines are not allowed
        if (paths.length == 0) {
            // An empty polyline cannot be written as a POLYLINE element.
            throw new IOException();
        }
        for (int i = 0; i < paths.length; i++) {
            // The cast assumes every path is a BasePath and throws for any other Path type.
            el.addPath((PathElement) ((BasePath) paths[i]).toAXL(document));
        }
        return el;
    }

    /** Sets this objects data via an axl Polyline object.
      * @param geometryElement - an axl Geometry Element.
      * @throws IllegalArgumentException - upon argument <code> geometryElement </code> being not a PolylineElement
      * @throws IllegalStateException - if the element has no paths
      * @throws IOException - upon the construction of this Object's underlying by this Axl object
      */
    public void fromAXL(GeometryElement geometryElement) throws java.io.IOException {
        if (geometryElement instanceof PolylineElement) {
            PolylineElement polylineElement = (PolylineElement) geometryElement;
            PathElement[] pathEl = polylineElement.getPaths();
            if (pathEl.length == 0) {
                throw new IllegalStateException();
            }
            // The array is replaced only once the element is known to have paths, and setPath also
            // drops the cached envelope.
            paths = new Path[pathEl.length];
            for (int i = 0; i < pathEl.length; i++) {
                BasePointsArray pts = new com.esri.mo.cs.geom.BasePointsArray();
                pts.fromAXL(pathEl[i]);
                this.setPath(new BasePath(pts), i);
            }
        } else {
            throw new IllegalArgumentException();
        }
    }

}
