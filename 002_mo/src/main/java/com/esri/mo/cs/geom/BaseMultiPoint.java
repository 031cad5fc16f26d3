package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.geom.MultiPointElement;
import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.util.FloatingPointCompare;
import com.sun.xml.tree.XmlDocument;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Area;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.util.Arrays;

/**
 * BaseMultiPoint is an implementation of a MultiPoint backed by a PointCollection.
 * 
 * The spatial relationships are calculated with Clementini relations.
 */
public class BaseMultiPoint implements MultiPoint, Externalizable
{
    PointCollection points;

    /**  
    * Constructs a new BaseMultiPoint object. */  
    public BaseMultiPoint()
    {
    }

    public void writeExternal(ObjectOutput out) throws IOException
    {
        // Serialization writes the envelope as well, so readExternal can rebuild the collection
        // without recomputing it. This assumes points is non-null.
        Envelope env = getEnvelopeByRef();
        out.writeDouble(env.getX());
        out.writeDouble(env.getY());
        out.writeDouble(env.getWidth());
        out.writeDouble(env.getHeight());
        double[] x = points.getXByRef();
        double[] y = points.getYByRef();
        
        // The arrays are written after the envelope. readExternal must read the same four doubles
        // and then the two arrays, in this order.
        out.writeObject(x);
        out.writeObject(y);
    }

    public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException 
    {
       double x = in.readDouble();
       double y = in.readDouble();
       double w = in.readDouble();
       double h = in.readDouble();
       Envelope env = new Envelope(x,y,w,h);

       double [] xarr = (double[])in.readObject();
       double [] yarr = (double[])in.readObject();

       // The arrays are read back as written. Their envelope is taken from the stream rather than
       // recomputed.
       points = new BasePointsArray(xarr,yarr,env);        
    }

    /**
    * Returns the bounds of the coordinates.
    */
    public final Rectangle getBounds()
    {
        return points.getEnvelope().getBounds();
    }

    /**
    * Returns the bounds of the coordinates.
    */
    public final Rectangle2D getBounds2D()
    {
        return points.getEnvelope().getBounds2D();
    }
    
    /**
    * Computes whether or not any point of the geometry lies in the specified region.
    */
    public final boolean intersects(double x, double y, double w, double h)
    {
        Envelope env = new Envelope(x,y,w,h);
        // This goes through the Clementini test rather than the envelope's bounds, so only real
        // points count.
        return ! clem_disjointEnvelope(env);
    }

    /**
    * Computes whether or not any point of the geometry lies in the specified region.
    */
    public final boolean intersects(Rectangle2D r)
    {
        return intersects(r.getX(), r.getY(), r.getWidth(), r.getHeight());
    }

    /**
    * Returns the bounding <code>Envelope</code>.
    *
    * @see #getEnvelope(Envelope)  
    * @see Envelope
    */
    public Envelope getEnvelope()
    {
        return points.getEnvelope();
    }

    /**
    * Returns a reference to the coordinates' bounding <code>Envelope</code>. 
    *
    * @see #getEnvelope(Envelope)  
    * @see Envelope
    */
    public Envelope getEnvelopeByRef()
    {
        return points.getEnvelopeByRef();
    }

    /**
    * Returns the <code>Envelope</code> of the coordinates, using 
    * <code>env</code> for the result. 
    * @param env The Envelope object that is reused for returning the result.  
    * @return the Envelope of this object
    */
    public Envelope getEnvelope(Envelope env)
    {
        return points.getEnvelope(env);
    }

    /**
    * Clones a new object with all the properties of this instance.
    * Returns the <code>Object</code> that is identical to <code>this</code>. */ 
    public Object clone()
    {
        BaseMultiPoint copy = null; 
        try
        {
            // This cannot fail, because the class is Cloneable through its interfaces. An
            // exception would leave copy null and fail on the next line.
            copy = (BaseMultiPoint)super.clone();
        }
        catch (CloneNotSupportedException e)
        {
 
        }
        // The point collection is cloned so that the copy does not share coordinates with this
        // object.
        copy.points = (PointCollection)this.points.clone();
        return copy; 

    }

    // MultiPoint
    //===================================================

    /**
    * Applies the PointApplicator to the points of this MultiPoint.
    *
    * @see PointApplicator  
    */
    public void apply(PointApplicator aPointApplicator)
    {
        getPoints().apply(aPointApplicator);
    }

    /**
    * Constructs a new BaseMultiPoint object. 
    * 
    * @param points points to assign as its coordinates. */
    public BaseMultiPoint(PointCollection points)
    {
        this.points = points;
    }

    /**
    * Returns the number of points in this MultiPoint. */
    public int size()
    {
        return points.size();
    }

    /**
    * Returns the point at <code>pointIndex</code> from the PointCollection owned by the MultiPoint.
    * 
    * @param pointIndex the index of the point to get
    * @return the Point at a designated index
    */
    public Point getPoint(int pointIndex)
    {
        return points.getPoint(pointIndex);
    }

    /**
    * Returns a valid reference of the PointCollection of the geometry. 
    * @return the point array. */
    public PointCollection getPoints()
    {
        return points;
    }

    /**
    * Assigns a new PointCollection to use for the geometry.
    * @param points point array. */
    public void setPoints(PointCollection points)
    {
        this.points = points;
    }

    /**
    * Returns the square of the shortest distance between any
    * point in the MultiPoint and the point (<code>x</code>,
    * <code>y</code>).
    * 
    * @param x is of the point.
    * @param y is of the point.
    * @return the squared shortest distance between the vertices of a MultiPoint and a point(x,y). */
    public double distanceSqToPoint(double x, double y)
    {
        // An empty MultiPoint returns Double.MAX_VALUE, not zero.
        double minDistSq = Double.MAX_VALUE;
        double[] xArray = points.getXByRef();
        double[] yArray = points.getYByRef();
        
        for (int i=0;i<xArray.length;i++)
        {
            double dx = xArray[i] - x;
            double dy = yArray[i] - y;
            double distSq = dx*dx + dy*dy;

            if (distSq < minDistSq)
            {
                minDistSq = distSq;
                if (minDistSq == 0.0) break; // point is on multipoint
            }
        }
        
        return minDistSq;
    }

    /**
    * Returns the square of the shortest distance between this MultiPoint and a FeatureGeometry, 
    * calculated using <code>geometry.distanceSqToMultiPoint(this)</code>.
    *
    * @see #distanceSqToPoint  
    */
    public double distanceSqTo(FeatureGeometry geometry)
    {
        return geometry.distanceSqToMultiPoint(this);
    }

    /**
    * Returns the square of the shortest distance to an envelope. 
    */
    public double distanceSqToEnvelope(Envelope env)
    {
        double minDistSq = Double.MAX_VALUE;
        double[] xArray = points.getXByRef();
        double[] yArray = points.getYByRef();
        
        for (int i=0;i<xArray.length;i++)
        {
            double distSq = env.distanceSqToPoint(xArray[i], yArray[i]);
            if (distSq < minDistSq)
            {
                minDistSq = distSq;
            }
        }
        
        return minDistSq; 
    }

    /**
    * Returns the square of the shortest distance between any point in this
    * MultiPoint and the input MultiPoint.
    */
    public double distanceSqToMultiPoint(MultiPoint inputMultiPoint)
    {
        double minDistSq = Double.MAX_VALUE;
        double[] xArray = points.getXByRef();
        double[] yArray = points.getYByRef();

        // Each point is first compared with the other's envelope, which is never farther away than
        // any of its points. This skips points that cannot improve the minimum.
        Envelope envGeom = inputMultiPoint.getEnvelopeByRef();
        
        for (int i=0;i<xArray.length;i++)
        {
            // skip points whose distance to the envelope is already not shorter
            if (envGeom.distanceSqToPoint(xArray[i], yArray[i]) < minDistSq)
            {
                double distSq = inputMultiPoint.distanceSqToPoint(xArray[i], yArray[i]);
                if (distSq < minDistSq)
                {
                    minDistSq = distSq;
                }
            }
        }

        return minDistSq;
    }   

    /**
    * Returns the square of the shortest distance to this <code>Polygon</code>. 
    */
    public double distanceSqToPolygon(Polygon polygon)
    {
        return polygon.distanceSqToMultiPoint(this);
    }

    /**
    * Returns the square of the shortest distance to this <code>Polyline</code>. 
    */
    public double distanceSqToPolyline(Polyline polyline)
    {
        return polyline.distanceSqToMultiPoint(this);
    }

    /**
    * Returns the geometry at index. For BaseMultiPoint, it is equivalent to <code>getPoint()</code>  
    * @see #getPoint  
    */
    public Geometry getGeometry(int pointIndex)
    {
        return getPoint(pointIndex);
    }

    /**
    * Returns a <code>PathIterator</code> that iterates through all points, transformed
    * by the <code>AffineTransform</code>.
    * 
    * @param xform Transform applied to the geometry during the iteration process
    * @return Iterator object for the geometry
    * @see PathIterator
    * @see AffineTransform  
    */
    public PathIterator getPathIterator(AffineTransform xform)
    {
        return new BaseMultiPointIterator(xform, this);
    }

    /**
    * Returns a <code>PathIterator</code> that iterates through all points, transformed
    * by the <code>AffineTransform</code>. The flatness is not used.
    * 
    * @param xform Transform applied to the geometry during the iteration process
    * @param flatness ignored for points 
    * @return Iterator object for the geometry
    * @see PathIterator
    * @see AffineTransform  
    */
    public PathIterator getPathIterator(AffineTransform xform,double flatness)
    {
        return new BaseMultiPointIterator(xform, this);
    }

    /**
    * Returns true if this <code>MultiPoint</code> contains the point.
    * 
    * @param x is of the point.
    * @param y is of the point.
    * @return true if the coordinates are found contained within this object.
    */
    public boolean contains(double x, double y)
    {
        return clem_containPoint(x, y);
    }

    /**
    * Returns true if this <code>MultiPoint</code> contains <code>p</code>
    * 
    * @param p is the point in question.
    * @return true if the coordinates are found contained within this object.
    */
    public boolean contains(Point2D p)
    {
        return clem_containPoint(p.getX(), p.getY());
    }

    /**
    * Always returns false; a MultiPoint does not contain a rectangular area.
    */
    public final boolean contains(double x, double y, double w, double h)
    {
        return false;
    }

    /**
    * Always returns false; a MultiPoint does not contain a rectangular area.
    */
    public final boolean contains(Rectangle2D r)
    {
        return false;
    }   

    /**
    * Computes a buffer around this <code>MultiPoint</code>.  
    * 
    * @param distance is the distance beyond the geometry that defines the buffer region.
    * @param maximumError is the maximum error allowed for the circle approximation.
    * @return a <code>Polygon</code> which describes the resulting shape, or null if there are no points. 
    */
    public final Polygon buffer(double distance, double maximumError)
    {
        // Chord sagitta: a step of 2*acos(1 - e/d) keeps each chord within maximumError of the
        // circle. For example, d = 10 and e = 0.1 gives about 0.283 rad, so size =
        // ceil(6.283/0.283) + 1 = 24. This is computed before the empty case, so a zero distance
        // gives NaN or an invalid step. This only matters when points exist.
        double step = 2.0*Math.acos(1.0 - maximumError/distance); // delta rotation angle in radians
        int numPoints = points.size();
        
        int size = (int)Math.ceil(2.0*Math.PI / step) + 1;
        // Non-finite or very large steps are forced up to at least three vertices.
        if (size <= 2) size = 3; // at least a triangle
        double[] x = new double[size + 1];
        double[] y = new double[size + 1];

        // The actual step is recomputed so that size vertices divide the full circle evenly.
        double delta = 2.0*Math.PI / size;
        double c = Math.cos(delta);
        double s = Math.sin(delta);

        // start at a point on a circle of non-negative x
        x[0] = distance;
        y[0] = 0.0;
        // rotate
        for (int i=1;i<size;i++)
        {
            // Vertices are generated by repeated rotation with a fixed cosine and sine, avoiding a
            // trigonometric call per vertex. The rounding error accumulates, and the loop is
            // closed explicitly below.
            x[i] = (x[i-1]*c - y[i-1]*s);
            y[i] = (x[i-1]*s + y[i-1]*c);
        }
        // close loop
        x[size] = x[0];
        y[size] = y[0];

        switch (numPoints)
        {
            case 0:
                return null;
           case 1:
                double vx = points.getXAt(0), vy = points.getYAt(0);
                
                for (int i=0;i<size+1;i++)
                {
                    x[i] += vx;
                    y[i] += vy;
                }
                
                BasePointsArray pointsArray = new BasePointsArray(x, y);
                   BaseRing ring = new BaseRing(pointsArray);
                BasePolygon polygon = new BasePolygon(1);
                polygon.setExteriorRing(ring, 0);
                return polygon;

            default :

                BasePointsArray pa = new BasePointsArray(x, y);
                   BaseRing r = new BaseRing(pa);
                       
                Area area = new Area();
                double lastx=0, lasty=0;
                
                for (int i=0;i<numPoints;i++)
                {
                    double newx = points.getXAt(i), newy = points.getYAt(i);
                    // The single ring template is moved by the offset from the previous point,
                    // because translate is relative. lastx and lasty start at 0, which matches the
                    // circle being centred at the origin.
                    r.translate(newx - lastx, newy - lasty);
                    // An Area is built from the ring at its current position, so later
                    // translations do not affect shapes already added.
                    Area a = new Area(r);
                    area.add(a);
                    lastx = newx; lasty = newy;
                }
                return new BasePolygon(area);                 
        }
    }

    /**
    * Translates the points of this geometry. 
    * 
    * @param dx is the offset to apply to the x coordinates.
    * @param dy is the offset to apply to the y coordinates. 
    */
    public void translate(double dx, double dy)
    {
        points.translate(dx, dy);
    }

    /**
    * Returns true if a point of this MultiPoint lies within <code>tolerance</code>
    * of <code>pt</code>. On a hit, the part index of <code>outHitResult</code>
    * is set to the index of the hit point.
    * 
    * @param pt The test point.
    * @param tolerance is the radius around the test point.
    * @param outHitResult receives the result of the hit test.
    * @return true if a point of the geometry was hit.
    */
    public boolean hitTest(Point pt, double tolerance, HitResult outHitResult)
    {
        if (points.hitTest(pt, tolerance, outHitResult))
        {
            // Each point of a MultiPoint is its own part, so the part index mirrors the point
            // index.
            outHitResult.partIndex = outHitResult.pointIndex;
            return true;
        }
        return false;
    }

    //===================================================
    // Clementini relations
    //===================================================

    /**
    * Returns the boundary provided by {@link EmptyGeometry}.
    * See also the Javadoc for this method in {@link ClementiniGeometry#clem_getBoundary ClementiniGeometry.clem_getBoundary}. */
    public ClementiniGeometry clem_getBoundary()
    {
        return EmptyGeometry.getInstance();
    }

    //--------- Simple relations        
    public boolean clem_disjointPolygon(Polygon geom)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        Envelope a = new Envelope();
        // Reusing a single Envelope avoids allocation. Envelope a is overwritten below with each
        // shell's envelope.
        if (clem_disjointEnvelope(geom.getEnvelope(a)))
            return true;

        // check every point against every part of the polygon
        Point point = new Point();
        PointCollection pts = getPoints();
        Ring[] shell = geom.getExteriorRings();
        Envelope holeEnv = new Envelope();
        
        for (int i=0;i<shell.length;i++)
        {
            Ring[] hole = null;
            boolean holeFound = false;
            shell[i].getEnvelope(a);
            PointIterator ptIter = pts.iterator();
            
            boolean b = ptIter.hasNext();
            nextPoint:
            while (b)
            {
                b = ptIter.nextPoint(point);
                // When the point is inside the shell's envelope, a ring relation of 1 (on the
                // shell) or 6 (inside it) makes the geometries intersect, unless the point falls
                // inside a hole of that shell.
                if (a.clem_containPoint(point))
                {            
                    switch (shell[i].clem_relatePoint(point.x, point.y))
                    {
                        case 1:
                            return false;
                        case 6:
                            if (!holeFound)
                            {
                                // Interior rings are fetched lazily, at most once per shell, and
                                // only after a point is found inside that shell.
                                hole = geom.getInteriorRings(shell[i]); // only do this if we have to
                                holeFound = true;
                            }
                            if (hole != null)
                            {        
                                // iterate thru only interior rings in this part
                                for (int k=0;k<hole.length;k++)
                                {
                                    hole[k].getEnvelope(holeEnv);
                                    if (holeEnv.contains(point) && hole[k].clem_containPoint(point.x, point.y))
                                    {
                                        // A point inside a hole is not inside this part, so the
                                        // next point is tried.
                                        continue nextPoint; // inside a hole
                                    }
                                }
                            }
                            return false;
                        default:
                            break;
                    } 
                }
                else
                {
                    // A point outside the envelope's interior can still touch the shell along the
                    // envelope edge. This branch catches that case.
                    if (a.clem_touchPoint(point.x, point.y) &&
                        shell[i].clem_touchPoint(point.x, point.y))
                    {
                        return false;
                    }    
                }   
            }
        }

        // If the polygon has no exterior rings, every point is reported as disjoint.
        return true;
    }

    public boolean clem_disjoint(ClementiniGeometry geom)
    {
        return geom.clem_disjointMultiPoint(this);
    }
    
    public boolean clem_disjointPoint(double px, double py)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (getEnvelopeByRef().clem_disjointPoint(px, py))
            return true;

        // check if the point is equal to any point in the multipoint
        Point point = new Point();
        PointIterator ptIter = getPoints().iterator();
        
        boolean b = ptIter.hasNext();
        while (b)
        {
            b = ptIter.nextPoint(point);
            // Coordinates are compared with a tolerance, not exact equality.
            if (FloatingPointCompare.eq(point.x, px) &&
                FloatingPointCompare.eq(point.y, py)) return false;
        }

        return true;
    }

    public boolean clem_disjointMultiPoint(MultiPoint geom)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (getEnvelopeByRef().clem_disjointEnvelope(geom.getEnvelopeByRef()))
            return true;

        // The other MultiPoint's points are sorted so that each point of this one can be looked up
        // with a binary search. Matching relies on Point's ordering and equality, not on the
        // tolerance used by FloatingPointCompare.
        Point gpt[] = geom.getPoints().getPoints();
        Arrays.sort(gpt);
        
        final PointCollection pts = getPoints();
        Point point = new Point();
        
        for (int i=0;i<pts.size();i++)
        {
            pts.getPoint(i, point);
            if (Arrays.binarySearch( gpt, point) >= 0) // if found
                return false;
        }

        return true;
    }
    
    /**
     * This returns true only when some point lies on a ring or inside one (codes 2 or 6 from the
     * ring) and no point lies on a ring boundary. A single point on a ring returns false at once.
     */
    public boolean clem_disjointPolygonBoundary(Polygon poly)
    {
        if (getEnvelopeByRef().clem_disjointEnvelope(poly.getEnvelopeByRef()))
            return true;

        boolean found = false;
        Ring[] polyRings = poly.getRings();
        PointCollection pc = getPoints();
        double[] pcX = pc.getXByRef();
        double[] pcY = pc.getYByRef();
        
        for (int j=0;j<polyRings.length;j++)
        {
            for (int a=0;a<pcX.length;a++)
            {
                switch (polyRings[j].clem_relatePoint(pcX[a], pcY[a]))
                {
                    case 1:
                        return false;
                    case 2:
                    case 6:
                        found = true;
                        break;
                }
            }
        }

        return found;
    }

    public boolean clem_disjointPolyline(Polyline geom)
    {
        // Check if the envelopes of the geometries are disjoint?
        // If true, then return that they are. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (this.getEnvelopeByRef().clem_disjointEnvelope(geom.getEnvelopeByRef()))
            return true;
        // This is a second, finer check that lets the polyline test its own segments against this
        // envelope.
        if (geom.clem_disjointEnvelope(this.getEnvelopeByRef()))
            return true;    

        Path[] paths = geom.getPaths();
        PointCollection pc = getPoints();
        double[] pcX = pc.getXByRef();
        double[] pcY = pc.getYByRef();
        
        for (int j=0;j<paths.length;j++)
        {
            // check is bounding rect is disjoint -- early out
            if (! this.getEnvelopeByRef().clem_disjointEnvelope(paths[j].getEnvelopeByRef()))
            {
                for (int a=0;a<pcX.length;a++)
                {
                    switch (paths[j].clem_relatePoint(pcX[a], pcY[a]))
                    {
                        case 1: 
                        case 6: 
                            return false;
                    }
                }
            }            
        }

        return true;
    }

    public boolean clem_disjointEnvelope(Envelope envelopeGeometry)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (getEnvelopeByRef().clem_disjointEnvelope(envelopeGeometry))
            return true;

        // check if any point in the multipoint is in the envelope
        Point point = new Point();
        PointIterator ptIter = getPoints().iterator();
        
        boolean b = ptIter.hasNext();
        while (b)
        {
            b = ptIter.nextPoint(point);
            if (!envelopeGeometry.clem_disjointPoint(point.x, point.y))
                return false;
        }

        return true;
    }
    
    /**
     * Only points inside the shell's envelope are classified. A point on the shell or on a hole
     * ring sets touchFound; a point strictly inside a part and outside its holes means the
     * interiors meet, so the result is false.
     */
    public boolean clem_touchPolygon(Polygon geom)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        final Envelope a = new Envelope();
        if (clem_disjointEnvelope(geom.getEnvelope(a)))
            return false; // DISJOINT so cannot touch

        boolean touchFound = false;
                      
        // a point in the interior of a part (outside of all its holes)
        // means the geometries do not just touch
        Point point = new Point();
        final PointCollection pts = getPoints();
        Ring[] shell = geom.getExteriorRings();
        Envelope holeEnv = new Envelope();
        
        for (int i=0;i<shell.length;i++)
        {
            Ring[] hole = null;
            boolean holeFound = false;
            shell[i].getEnvelope(a);
            PointIterator ptIter = pts.iterator();
           
            boolean b = ptIter.hasNext();
            nextPoint:
            while (b)
            {
                b = ptIter.nextPoint(point);
                if (!a.clem_disjointPoint(point))
                {            
                    switch (shell[i].clem_relatePoint(point.x, point.y))
                    {
                        case 1:
                            touchFound = true;
                            break;
                            
                        case 6:
                            if (!holeFound)
                            {
                                hole = geom.getInteriorRings(shell[i]); // only do this if we have to
                                holeFound = true;
                            }
                            if (hole != null)
                            {        
                                // iterate thru only interior rings in this part
                                for (int k=0;k<hole.length;k++)
                                {
                                    hole[k].getEnvelope(holeEnv);
                                    if (!holeEnv.clem_disjointPoint(point.x, point.y))
                                    {
                                        switch (hole[k].clem_relatePoint(point.x, point.y))
                                        {
                                            case 1: 
                                                touchFound = true; 
                                                continue nextPoint;
                                            
                                            case 6:
                                                // A point strictly inside a hole lies outside the
                                                // polygon, which neither touches it nor rules
                                                // touching out.
                                                continue nextPoint;
                                        }
                                    }         
                                }
                            }
                            // The point is inside the part and in none of its holes, so the
                            // interiors intersect.
                            return false;
                    } 
                }
            }
        }

        return touchFound;
    }

    public boolean clem_touch(ClementiniGeometry geom)
    {
        return geom.clem_touchMultiPoint(this);
    }
    
    public boolean clem_touchMultiPoint(MultiPoint multiPoint)
    {
        return false;
    }
    
    public boolean clem_touchPoint(double px, double py)
    {
        return false;
    }
    
    public boolean clem_touchPolyline(Polyline geom)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (getEnvelopeByRef().clem_disjointEnvelope(geom.getEnvelopeByRef()))
            return false; // DISJOINT so cannot touch

        boolean touchFound = false;
               
        Path[] paths = geom.getPaths();
        PointCollection pc = getPoints();
        double[] pcX = pc.getXByRef();
        double[] pcY = pc.getYByRef();
        
        // For each point, the first path it relates to decides its status. Any point in a path's
        // interior (code 6) rules out touching.
        for (int a=0;a<pcX.length;a++)
        {
            pathLoop:
            for (int j=0;j<paths.length;j++)
            {
                switch (paths[j].clem_relatePoint(pcX[a], pcY[a]))
                {
                    case 1:
                        touchFound = true;
                        break pathLoop;
                    
                    case 6:
                        return false;
                }
            }
        }

        return touchFound;
    }
    
    public boolean clem_touchPolygonBoundary(Polygon geom)
    {
        return false;
    }
    
    public boolean clem_touchEnvelope(Envelope envelopeGeometry)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (!getEnvelopeByRef().clem_disjointEnvelope(envelopeGeometry))
        {
            boolean touchFound = false;
            Point point = new Point();
            PointIterator ptIter = getPoints().iterator();
            
            boolean b = ptIter.hasNext();
            while (b)
            {
                b = ptIter.nextPoint(point);
                // A point strictly inside the envelope (6) rules out touching. Points outside it
                // are ignored.
                switch(envelopeGeometry.clem_relatePoint(point.x, point.y))
                {
                    case 1: 
                        touchFound = true;
                        break;
                        
                    case 6: 
                        return false;
                }    
            }

            return touchFound;
        }

        return false;
    }
    
    //--------  Complex relations

    public boolean clem_crossPolygon(Polygon geom)
    {
        return (clem_relatePolygon(geom) == 3);
    }
    
    public boolean clem_cross(ClementiniGeometry geom)
    {
        return geom.clem_crossMultiPoint(this);
    }
    
    public boolean clem_crossMultiPoint(MultiPoint geom)
    {
        return false;
    }
    
    public boolean clem_crossPolygonBoundary(Polygon geom)
    {
        return clem_relatePolygonBoundary(geom) == 3;
    }
    
    public boolean clem_crossPolyline(Polyline geom)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (getEnvelopeByRef().clem_disjointEnvelope(geom.getEnvelopeByRef()))
            return false; // DISJOINT so cannot cross

        Path[] paths = geom.getPaths();
        PointCollection pc = getPoints();
        double[] pcX = pc.getXByRef();
        double[] pcY = pc.getYByRef();

        boolean inside = false;
        boolean outside = false;
        
        // crossing needs one point on the interior of a path and one point on no path
        for (int a=0;a<pcX.length;a++)
        {
            boolean related = false;
            pathLoop:
            for (int j=0;j<paths.length;j++)
            {
                switch (paths[j].clem_relatePoint(pcX[a], pcY[a]))
                {
                    case 1:
                        related = true;
                        break pathLoop;
                        
                    case 6:
                        related = true;
                        if (!inside)
                        {
                            inside = true;
                            if (outside) return true;
                        }
                        break pathLoop;
                }
            }
            if (!related && !outside)
            {
                outside = true;
                if (inside) return true;
            }
        }

        return false;
    }
    
    public boolean clem_crossEnvelope(Envelope envelopeGeometry)
    {
        return clem_relateEnvelope(envelopeGeometry) == 3;
    }

    //--------- sub relations     
    public boolean clem_insidePolygon(Polygon geom)
    {
        return geom.clem_containMultiPoint(this);
    }
    
    public boolean clem_inside(ClementiniGeometry geom)
    {
        return geom.clem_containMultiPoint(this);
    }
    
    public boolean clem_insideMultiPoint(MultiPoint geom)
    {        
        return allPointsIn(geom);
    }
    
    /**
     * Each of this MultiPoint's points must occur in geom. An empty MultiPoint returns true.
     */
    private boolean allPointsIn(MultiPoint geom)
    {
        Point[] gpt = geom.getPoints().getPoints();
        Arrays.sort(gpt);
        
        PointCollection pts = getPoints();
        Point point = new Point();
        
        for (int i=0;i<pts.size();i++)
        {
            pts.getPoint(i, point);
            if (Arrays.binarySearch(gpt, point) < 0) // must find ALL points
                return false;
        }

        return true; 

    }

    public boolean clem_insidePolygonBoundary(Polygon geom)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (getEnvelopeByRef().clem_disjointEnvelope(geom.getEnvelopeByRef()))
            return false;

        // Required: every point in the MultiPoint lies on one of the rings of the polygon.
        Ring[] polyRings = geom.getRings();
        PointCollection pc = getPoints();
        double[] pcX = pc.getXByRef();
        double[] pcY = pc.getYByRef();
        
        for (int a=0;a<pcX.length;a++)
        {
            boolean onPoly = false;
            for (int j=0;j<polyRings.length;j++)
            {
                // Only relation 1, on the ring, counts. A point strictly inside or outside the
                // polygon fails the test.
                if (polyRings[j].clem_relatePoint(pcX[a], pcY[a]) == 1)
                {
                    onPoly = true;
                    break;
                }
            }
            if (!onPoly) return false; // every point must be on a ring
        }

        return true;
    }
    
    public boolean clem_insidePolyline(Polyline geom)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (getEnvelopeByRef().clem_disjointEnvelope(geom.getEnvelopeByRef()))
            return false; // DISJOINT so cannot be inside

        Path[] paths = geom.getPaths();
        PointCollection pc = getPoints();
        double[] pcX = pc.getXByRef();
        double[] pcY = pc.getYByRef();

        boolean found = false;
        
        for (int a=0;a<pcX.length;a++)
        {
            // Each point must touch or lie in some path. At least one must lie in a path's
            // interior, which is why found is returned.
            boolean p = false; // found for point = false
        
            pathLoop:
            for (int j=0;j<paths.length;j++)
            {
                switch (paths[j].clem_relatePoint(pcX[a], pcY[a]))
                {
                    case 1:
                        p = true;
                        break pathLoop;
                    
                    case 6:
                        p = true;
                        found = true;
                        break pathLoop;
                }
            }
            if (!p) return false;
        }

        return found;
    }

    public boolean clem_insideEnvelope(Envelope envelopeGeometry)
    {
        // Relation 0 means at least one point is strictly inside and none are outside.
        return (clem_relateEnvelope(envelopeGeometry) == 0);
    }
    
    //--------- sup relations     
    public boolean clem_containPolygon(Polygon geom)
    {
        return false;
    }
    
    public boolean clem_contain(ClementiniGeometry geom)
    {
        return geom.clem_inside(this);
    }
    
    public boolean clem_containMultiPoint(MultiPoint geom)
    {
        return geom.clem_insideMultiPoint(this);
    }
    
    public boolean clem_containPolygonBoundary(Polygon geom)
    {
        return false;
    }
    
    public boolean clem_containPolyline(Polyline geom)
    {
        return false;
    }
    
    public boolean clem_containEnvelope(Envelope envelopeGeometry)
    {
        return false;
    }
    
    /**
    * Returns true if the point lies on this <code>MultiPoint</code>.
    */ 
    public boolean clem_containPoint(double px, double py)
    {
        // Points are matched within FloatingPointCompare's tolerance on each coordinate.
        return !clem_disjointPoint(px, py);
    }

    /**
    * Returns true if <code>other</code> is a MultiPoint whose point collection
    * equals the point collection of this MultiPoint.
    * 
    * @throws IllegalArgumentException if <code>other</code> is null
    */
    public boolean equals(Object other)
    {
        if (this == other) return true;
        // Comparing against null throws instead of returning false.
        if (other == null) throw new IllegalArgumentException();

        if (other instanceof MultiPoint)
        {
            MultiPoint mp2 = (MultiPoint)other;
            // Equality is delegated to the point collections, so the order of points may matter.
            return getPoints().equals(mp2.getPoints());
        }
        
        return false;
    }
    
    //  Overlapping       
    public boolean clem_overlapPolygon(Polygon geom)
    {
        return false;
    }
    
    public boolean clem_overlap(ClementiniGeometry geom)
    {
        return geom.clem_overlapMultiPoint(this);
    }
    
    /**
     * This is true only when some points of this MultiPoint are shared with the other and some are
     * not, and the other does not lie wholly inside this one.
     */
    public boolean clem_overlapMultiPoint(MultiPoint geom)
    {
        // at least one point of this MultiPoint is in the other MultiPoint
        // and at least one is not
        boolean found1 = false;
        boolean found2 = false;
        Point[] gpt = geom.getPoints().getPoints();
        Arrays.sort(gpt);
        
        PointCollection pts = getPoints();
        Point point = new Point();
        
        for (int i=0;i<pts.size();i++)
        {
            pts.getPoint(i, point);
            if (Arrays.binarySearch(gpt, point) < 0) // not in the other MultiPoint
            {
                found2 = true;

                // we have found at least one point of each kind
                if (found1) return !geom.clem_insideMultiPoint(this);
            }
            else
            {
                found1 = true; 

                if (found2) return !geom.clem_insideMultiPoint(this);
            }
        }

        return false;
    }
    
    public boolean clem_overlapPolygonBoundary(Polygon geom)
    {
        return false;
    }
    
    public boolean clem_overlapPolyline(Polyline geom)
    {
        return false;
    }
    
    public boolean clem_overlapEnvelope(Envelope envelopeGeometry)
    {
        return false;
    }

    
    //  'Inverse' Relates
    public int clem_relate(ClementiniGeometry geom)
    {
        return Clementini.inverseRelate(geom.clem_relateMultiPoint(this));
    }
    
    public int clem_relatePolygon(Polygon geom)
    {
        return Clementini.inverseRelate(geom.clem_relateMultiPoint(this));
    }
    
    /**
     * Returns 3 when some points lie on a ring and some lie on none, 0 when all lie on rings, and
     * 2 when none do or the envelopes are disjoint.
     */
    public int clem_relatePolygonBoundary(Polygon geom)
    {        
        if (getEnvelopeByRef().clem_disjointEnvelope(geom.getEnvelopeByRef()))
            return 2;

        // This flag is set by a point lying on no ring.
        boolean found = false; // a point that is on no ring
        boolean touch = false;
        
        Ring[] polyRings = geom.getRings();
        PointCollection pc = getPoints();
        double[] pcX = pc.getXByRef();
        double[] pcY = pc.getYByRef();
        
        for (int a=0;a<pcX.length;a++)
        {
            boolean onPoly = false;
            for (int j=0;j<polyRings.length;j++)
            {
                if (polyRings[j].clem_relatePoint(pcX[a], pcY[a]) == 1)
                {
                    touch = true;
                    onPoly = true;
                    break;
                }
            }
            if (!onPoly) found = true;
        }

        if (found)
        {
            // A mix of on-ring and off-ring points is reported as crossing (3).
            return touch ? 3 : 2;
        }

        return touch ? 0 : 2;    
    }
    
    /**
     * Returns null when no point falls in the box. Points on the box edge count as inside because
     * the test is "not disjoint".
     */
    public FeatureGeometry clip(Envelope box)
    {
        // quick check for trivial reject
        if (getEnvelopeByRef().clem_disjointEnvelope(box)) return null; // no intersection
        
        // check for trivial accept
        if (getEnvelopeByRef().clem_insideEnvelope(box))
        {
            return (FeatureGeometry)clone();
        }

        // general case
        PointCollection pc = getPoints();
        // getX()/getY() are used instead of the ByRef accessors because the arrays are compacted
        // in place. Writing into the ByRef arrays would corrupt this geometry.
        double[] oldX = pc.getX();
        double[] oldY = pc.getY();
        int count = 0;
        
        for (int a=0;a<oldX.length;a++)
        {
            if (!box.clem_disjointPoint(oldX[a], oldY[a]))
            {
                // compact the array at the same time
                if (a != count)
                {
                    oldX[count] = oldX[a];
                    oldY[count] = oldY[a];
                }
                count++;
            }
        }
        
        if (count == 0)
        {
            return null;
        }
        
        // Only the first count entries are used. For example, with 5 points of which the 1st and
        // 4th fall in the box, indices 0 and 1 hold them and count is 2.
        return new BaseMultiPoint(new BasePointsArray(oldX, oldY, 0, count)); // make a smaller multipoint
    }  

    /**
     * Returns 3 when points lie both strictly inside and strictly outside the envelope, 0 when
     * some are inside and none outside, 1 when points only touch the boundary, and 2 otherwise.
     * Touching points do not change a 3 or 0 result.
     */
    public int clem_relateEnvelope(Envelope envelopeGeometry)
    {
        if (getEnvelopeByRef().clem_disjointEnvelope(envelopeGeometry))
            return 2;

        boolean outside = false;
        boolean touch = false;
        boolean inside = false;
        
        PointCollection pc = getPoints();
        double[] pcX = pc.getXByRef();
        double[] pcY = pc.getYByRef();
        
        for (int a=0;a<pcX.length;a++)
        {
            switch (envelopeGeometry.clem_relatePoint(pcX[a], pcY[a])) 
            {
                case 1:
                    touch = true;
                    break;
                
                case 2:
                    // The flags are checked only on their first change, so the early return of 3
                    // fires as soon as both an inside and an outside point have been seen.
                    if (!outside)
                    {
                        outside = true;
                        if (inside) return 3;
                    }
                    break;

                case 6:
                    if (!inside)
                    {
                        inside = true;
                        if (outside) return 3;
                    }
                    break;
            }
        }
                
        if (outside)
        {
            if (inside) return 3;
        }
        else if (inside)
        {
            return 0;
        }

        return touch ? 1 : 2;
    }

    /**
     * Relation codes returned here: 2 when no point is shared, 0 when every point of this
     * MultiPoint is in the other but the other has more, 5 when both hold exactly the same points,
     * 6 when this MultiPoint holds all of the other's points plus more, and 4 when each has points
     * the other lacks.
     */
    public int clem_relateMultiPoint(MultiPoint geom)
    {
        int common = 0;
        int rem = 0;
        // Sorting lets each membership test use a binary search, so the cost is n log m instead of
        // n times m. The array comes from getPoints() on the other collection and is sorted in
        // place, so its order must not be relied on afterwards.
        Point[] gpt = geom.getPoints().getPoints();
        Arrays.sort(gpt);
        
        PointCollection pts = getPoints();
        Point point = new Point();
        
        for (int i=0;i<pts.size();i++)
        {
            pts.getPoint(i, point);
            if (Arrays.binarySearch(gpt, point) < 0) // not in the other MultiPoint
            {
                rem++;
            }
            else
                common++; 
        }

        if (common > 0 )
        {
            // The counts are compared with array lengths, so duplicate points skew the result. For
            // example, this = {A, A} and other = {A} gives common 2 against a length of 1, which
            // returns 0 rather than 5.
            if ( common == pts.size() ) // all points of this MultiPoint found
                return ( common == gpt.length )? 5 : 0;

            return (common == gpt.length )? 6 : 4;
        }

        return 2;
    }
    
    /**
     * This follows the same scheme as clem_relateEnvelope. Path relation 1 is a touch, 6 is
     * inside, and a point related to no path counts as outside.
     */
    public int clem_relatePolyline(Polyline geom)
    {
        // Check if the envelopes of the geometries are disjoint. 
        // If they are, then the geometries are disjoint. If this is not true 
        // (that is the envelopes intersect), keep checking. 
        if (getEnvelopeByRef().clem_disjointEnvelope(geom.getEnvelopeByRef()))
            return 2;

        boolean outside = false;
        boolean touch = false;
        boolean inside = false;
        
        Path[] paths = geom.getPaths();
        PointCollection pc = getPoints();
        double[] pcX = pc.getXByRef();
        double[] pcY = pc.getYByRef();
        
        for (int a=0;a<pcX.length;a++)
        {
            boolean related = false;
            pathLoop:
            for (int j=0;j<paths.length;j++)
            {
                switch (paths[j].clem_relatePoint(pcX[a], pcY[a]))
                {
                    case 1:
                        touch = true;
                        related = true;
                        break pathLoop;

                    case 6:
                        inside = true;
                        related = true;
                        break pathLoop;
                }
            }
            if (!related) outside = true;
        }

        if (outside)
        {
            if (inside) return 3;
        }
        else if (inside)
        {
            return 0;
        }
    
        return touch ? 1 : 2;
    }
    
    /**
     * Only 2 (disjoint) or 6 (interior) is ever returned, because a MultiPoint has no boundary.
     */
    public int clem_relatePoint(double px, double py)
    {
        if (clem_disjointPoint(px, py))
            return 2;

        return 6;
    }
    
    /**
    * Always returns false; a MultiPoint has no boundary points.
    */
    public boolean clem_onBoundary(double px, double py)
    {
        return false;
    }

    public Polygon convexHull()
    {
        return points.convexHull();
    }

    public boolean combineWith(FeatureGeometry other)
    {
        if (other instanceof MultiPoint){
            MultiPoint mp = (MultiPoint)other;
            // The other MultiPoint's points are appended to this collection in place. Any other
            // geometry type leaves this object unchanged.
            points.addPointCollection(mp.getPoints());
            return true;
        } else return false;
    }

    // AXL persistence
    //============================================================

    /**
    * Creates a MULTIPOINT element in the AXL document holding the points of this geometry. 
    * @exception IOException if an element cannot be written.
    * @return a <code>GeometryElement</code> object containing the element.   */
    public GeometryElement toAXL(XmlDocument document) throws IOException
    {
        if (document == null) throw new IllegalArgumentException();
        MultiPointElement element  = (MultiPointElement)document.createElement("MULTIPOINT");
        // A missing element means the document's dictionary does not know MULTIPOINT.
        if (element == null) throw new IncompleteDictionaryException();
        // This cast requires the backing collection to be a BasePointsArray; any other
        // PointCollection throws ClassCastException.
        BasePointsArray points = (BasePointsArray)getPoints();
        Point[] ptsA = points.getPoints();

        for (int j = 0; j < ptsA.length; j++){
            PointElement pointElement = (PointElement)ptsA[j].toAXL(document);
            element.addPoint(pointElement);
        }

        return element;
    }

    /**
    * Fills in the geometry data from a MultiPointElement.
    * @exception IOException if the element cannot be read.
    * @exception IllegalArgumentException if the element is not a MultiPointElement.   */
    public void fromAXL(GeometryElement element) throws IOException
    {
        if (element instanceof MultiPointElement){
            MultiPointElement mpElement = (MultiPointElement)element;
            BasePointsArray ptsArray = new BasePointsArray();
            ptsArray.fromAXL(mpElement);
            // The collection is replaced only after a successful read, so a failure leaves the old
            // points untouched.
            points = ptsArray;
        } else throw new IllegalArgumentException();
    }
    //============================================================


}
