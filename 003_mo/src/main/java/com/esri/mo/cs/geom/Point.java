package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.GeometryElement;
import com.esri.mo.axl.geom.PointElement;
import com.esri.mo.axl.map.IncompleteDictionaryException;
import com.esri.mo.util.FloatingPointCompare;
import com.sun.xml.tree.XmlDocument;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Implementation of the <code>Point</code> class that extends
 * <code>Point2D.Double</code> and implements other interfaces and
 * abstract methods of other structures.
 */
public class Point extends Point2D.Double implements Externalizable, Comparable,
                                                     MultiPoint
{
   /**
    * Externalizable deserialization creates instances through this public no-argument constructor
    * before calling readExternal, so it must stay public.
    */
   public Point()
   {
      super();
   }

   public Point(double x, double y)
   {
      super(x, y);
   }

   public Point(Point p)
   {
      // Only x and y are copied, so copying a PointM or PointZ through this constructor drops m
      // and z. A null p throws NullPointerException.
      super(p.x, p.y);
   }

   //
   // General
   //

   /**
    * Assign the values of a <code>GeometryElement</code> <code>PointElement</code>
    * to this <code>Point</code>.
    *
    * @param src the <code>PointElement</code> whose values are to be assigned
    * to this <code>Point</code>.
    *
    * @exception IOException for XML problems.
    */
   public void fromAXL(GeometryElement src) throws IOException
   {
      // instanceof is false for null, so a null src also raises IllegalArgumentException.
      if (false == (src instanceof PointElement))
         throw new IllegalArgumentException();
      PointElement pt = (PointElement)src;
      setX(pt.getX());
      setY(pt.getY());
   }

   /**
    * Create an XML <code>PointElement</code> from this <code>Point</code>.
    *
    * @param doc the <code>XMLDocument</code> that will be the appropriate owner
    * document for the <code>PointElement</code>.
    *
    * @exception IOException for XML problems.
    */
   public GeometryElement toAXL(XmlDocument doc) throws IOException
   {
      if (null == doc)
         throw new IllegalArgumentException();
      // The document decides which class it creates for POINT. A null result is reported as
      // IncompleteDictionaryException, and any class other than PointElement fails this cast.
      PointElement pt = (PointElement)doc.createElement("POINT");
      if (null == pt)
         throw new IncompleteDictionaryException();
      pt.set(getX(), getY());
      return pt;
   }

   /**
    * Returns the convex hull of this <code>Point</code>, which is always
    * <code>null</code>.
    *
    * @return <code>null</code>
    *
    */
   @Override
   public Polygon convexHull()
   {
      // Callers must check for null, because a single point yields no polygon.
      return null;
   }

   //
   // Clementini
   //

   /**
    * Return the empty geometry, because a point has no boundary.
    *
    * @return the empty geometry.
    *
    */
   @Override
   public ClementiniGeometry clem_getBoundary()
   {
      return DefaultGeometry.getInstance();
   }

   /**
    * Always returns <code>false</code>, because points have no
    * boundary.
    *
    * @param x the horizontal coordinate of the test point
    * @param y the vertical coordinate of the test point
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_onBoundary(double x, double y)
   {
      return false;
   }

   /**
    * Relate this point with a polyline by determining if one lies
    * on the other.
    *
    * @param pl the polyline to be tested
    *
    * @return an <code>int</code> corresponding to a Clementini basic
    * relationship
    *
    */
   @Override
   public int clem_relatePolyline(Polyline pl)
   {
      // The other geometry computes its relation to this point, and inverseRelate turns that
      // around so the result reads from this point's side. The same pattern serves the other
      // relate methods here.
      return Clementini.inverseRelate(pl.clem_relatePoint(x, y));
   }

   /**
    * Relate this point with a multi-point by determining if one
    * completely contains the other.
    *
    * @param mp the multi-point to be tested
    *
    * @return an <code>int</code> corresponding to a Clementini basic
    * relationship
    *
    */
   @Override
   public int clem_relateMultiPoint(MultiPoint mp)
   {
      return Clementini.inverseRelate(mp.clem_relatePoint(x, y));
   }

   /**
    * Relate this point with an envelope by seeing if one lies
    * within the other.
    *
    * @param e the envelope to be tested
    *
    * @return an <code>int</code> corresponding to a Clementini basic
    * relationship
    *
    */
   @Override
   public int clem_relateEnvelope(Envelope e)
   {
      return Clementini.inverseRelate(e.clem_relatePoint(x, y));
   }

   /**
    * Relate this point with the boundary of a polygon
    *
    * @param pg the polygon to be tested
    *
    * @return an <code>int</code> which corresponds with a Clementini
    * basic relationship: 0 when the point touches the boundary, 2 otherwise.
    *
    */
   @Override
   public int clem_relatePolygonBoundary(Polygon pg)
   {
      // Unlike the other relate methods, no inverseRelate is applied; 2 is the same code
      // clem_relatePoint uses for disjoint points.
      if (pg.clem_touchPoint(x, y))
         return 0;
      else
         return 2;
   }

   /**
    * Relate this point to a polygon.
    *
    * @param pg the polygon to be tested
    *
    * @return an <code>int</code> which corresponds with a Clementini basic
    * relationship.
    *
    */
   @Override
   public int clem_relatePolygon(Polygon pg)
   {
      return Clementini.inverseRelate(pg.clem_relatePoint(x, y));
   }

   /**
    * Relate this point to a geometry.
    *
    * @param g the geometry to be tested
    *
    * @return an <code>int</code> which corresponds with a Clementini basic
    * relationship.
    *
    */
   @Override
   public int clem_relate(ClementiniGeometry g)
   {
      return Clementini.inverseRelate(g.clem_relatePoint(x, y));
   }

   /**
    * Relate this point with a point by determining if one lies
    * on the other.
    *
    * @param x the horizontal coordinate of the test point
    * @param y the vertical coordinate of the test point
    *
    * @return an <code>int</code> corresponding to a Clementini basic
    * relationship: 2 when disjoint, 5 when equal.
    *
    */
   @Override
   public int clem_relatePoint(double x, double y)
   {
      if (clem_disjointPoint(x, y))
         return 2;
      else
         return 5;
   }

   /**
    * Relate this point with a point by determining if one lies
    * on the other.
    *
    * @param pt the <code>Point</code> to be tested
    *
    * @return an <code>int</code> corresponding to a Clementini basic
    * relationship
    *
    */
   public int clem_relatePoint(Point pt)
   {
      return clem_relatePoint(pt.x, pt.y);
   }

   /**
    * Determine if this point is the same as a clementini geometry
    *
    * @param g the <code>Geometry</code> to be compared
    *
    * @return <code>true</code> if both points occupy the same
    * location, else <code>false</code>
    */
   @Override
   public boolean equal(ClementiniGeometry g)
   {
      // Any Point subclass passes this test, so PointM and PointZ values are compared on x and y
      // only, with m and z ignored. Each coordinate is tested separately with
      // FloatingPointCompare.eq, while clem_disjointPoint and the methods built on it use
      // Cogo.equal instead.
      if (g instanceof Point)
      {
         Point pt = (Point)g;
         if (FloatingPointCompare.eq(x, pt.x) && FloatingPointCompare.eq(y, pt.y))
            return true;
      }

      return false;
   }

   /**
    * Returns <code>false</code> because a point cannot contain an envelope
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_containEnvelope(Envelope e)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point cannot contain a polygon
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_containPolygon(Polygon pg)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point cannot contain a polyline
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_containPolyline(Polyline pl)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point cannot contain a polygon boundary
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_containPolygonBoundary(Polygon pg)
   {
      return false;
   }

   /**
    * Determine if this point contains a multi-point
    *
    * @param mp the <code>MultiPoint</code> to be tested
    *
    * @return <code>true</code> if the multi-point has a single point
    * that is equal to this point
    *
    */
   @Override
   public boolean clem_containMultiPoint(MultiPoint mp)
   {
      // A point can contain at most one other point, so any multi-point with more than one point
      // fails at once. A one-point or empty multi-point is left to mp to decide.
      if (mp.size() > 1)
         return false;
      else
         return mp.clem_containPoint(x, y);
   }

   /**
    * Determine if this point contains a point
    *
    * @param x the horizontal coordinate of the test point
    * @param y the vertical coordinate of the test point
    *
    * @return <code>true</code> if both points are equal
    *
    */
   @Override
   public boolean clem_containPoint(double x, double y)
   {
      return !clem_disjointPoint(x, y);
   }

   /**
    * Determine if this point contains a point
    *
    * @param pt the <code>Point</code> to be tested
    *
    * @return <code>true</code> if both points are equal
    *
    */
   public boolean clem_containPoint(Point pt)
   {
      return !clem_disjointPoint(pt.x, pt.y);
   }

   /**
    * Determine if this point contains a clementini geometry
    *
    * @param g the <code>Geometry</code> to be tested
    *
    * @return <code>true</code> if the test geometry is equal to or
    * contained by this point
    *
    */
   @Override
   public boolean clem_contain(ClementiniGeometry g)
   {
      // 5 is the code clem_relatePoint returns for equal points; 6 is also accepted as containment
      // after inversion.
      final int res = Clementini.inverseRelate(g.clem_relatePoint(x, y));
      return (res == 6) ||
             (res == 5);
   }

   /**
    * Returns <code>false</code> because a point can never cross an envelope
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_crossEnvelope(Envelope e)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never cross a polygon
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_crossPolygon(Polygon pg)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never cross a polygon boundary
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_crossPolygonBoundary(Polygon pg)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never cross a polyline
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_crossPolyline(Polyline pl)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never cross a multi-point
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_crossMultiPoint(MultiPoint mp)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never cross a geometry
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_cross(ClementiniGeometry g)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never overlap an envelope
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_overlapEnvelope(Envelope e)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never overlap a polygon
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_overlapPolygon(Polygon pg)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never overlap a polygon boundary
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_overlapPolygonBoundary(Polygon pg)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never overlap a polyline
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_overlapPolyline(Polyline pl)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never overlap a multi-point
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_overlapMultiPoint(MultiPoint mp)
   {
      return false;
   }

   /**
    * Returns <code>false</code> because a point can never overlap a geometry
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_overlap(ClementiniGeometry g)
   {
      return false;
   }

   /**
    * Determine if this point lies within an envelope
    *
    * @param e the <code>Envelope</code> to be tested
    *
    * @return <code>true</code> if <code>e</code> contains this point
    *
    */
   @Override
   public boolean clem_insideEnvelope(Envelope e)
   {
      return e.clem_containPoint(x, y);
   }

   /**
    * Determine if this point lies within a polygon
    *
    * @param pg the <code>Polygon</code> to be tested
    *
    * @return <code>true</code> if <code>pg</code> contains this point
    *
    */
   @Override
   public boolean clem_insidePolygon(Polygon pg)
   {
      return pg.clem_containPoint(x, y);
   }

   /**
    * Determine if this point lies within a polygon boundary
    *
    * @param pg the <code>Polygon</code> to be tested
    *
    * @return <code>true</code> if <code>pg</code> touches this point
    *
    */
   @Override
   public boolean clem_insidePolygonBoundary(Polygon pg)
   {
      return pg.clem_touchPoint(x, y);
   }

   /**
    * Determine if this point lies within a polyline.
    *
    * @param pl the <code>Polyline</code> to be tested.
    *
    * @return <code>true</code> if this point is contained within the
    * test polyline.
    */
   @Override
   public boolean clem_insidePolyline(Polyline pl)
   {
      return pl.clem_containPoint(x, y);
   }

   /**
    * Determine if this point lies within a multi-point.
    *
    * @param mp the <code>MultiPoint</code> to be tested.
    *
    * @return <code>true</code> if this point is contained within the
    * test multi-point.
    */
   @Override
   public boolean clem_insideMultiPoint(MultiPoint mp)
   {
      return mp.clem_containPoint(x, y);
   }

   /**
    * Determine if this point lies within a geometry.
    *
    * @param g the <code>Geometry</code> to be tested.
    *
    * @return <code>true</code> if this point is contained within the
    * test geometry.
    */
   @Override
   public boolean clem_inside(ClementiniGeometry g)
   {
      return g.clem_containPoint(x, y);
   }

   /**
    * Determine if this point touches another geometry.
    *
    * @param g the <code>Geometry</code> to be tested.
    *
    * @return <code>true</code> if this point is in contact with the geometry <code>g</code>
    *
    */
   @Override
   public boolean clem_touch(ClementiniGeometry g)
   {
      return g.clem_touchPoint(x, y);
   }

   /**
    * Determine if this point touches another point.  Because points
    * have no area in a mathematical sense, their boundaries will
    * always be the empty set, and consequently points cannot touch
    * each other or any other geometries as defined by Clementini.
    *
    * @return <code>false</code>
    */
   public boolean clem_touchPoint(double x, double y)
   {
      return false;
   }

   /**
    * Test if this point touches an envelope
    *
    * @param e the <code>Envelope</code> to intersect with this point
    *
    * @return <code>true</code> if <code>e</code> contains this point
    * in its boundary
    *
    */
   @Override
   public boolean clem_touchEnvelope(Envelope e)
   {
      return e.clem_touchPoint(x, y);
   }

   /**
    * Test if this point touches the boundary of a polygon
    *
    * @param pg the <code>Polygon</code> to test
    *
    * @return <code>false</code>
    *
    */
   @Override
   public boolean clem_touchPolygonBoundary(Polygon pg)
   {
      return false;
   }

   /**
    * Test if this point touches a polygon
    *
    * @param pg the polygon geometry that will be used to test this point
    *
    * @return <code>true</code> if <code>pg</code> contains this point in its boundary
    *
    */
   @Override
   public boolean clem_touchPolygon(Polygon pg)
   {
      return pg.clem_touchPoint(x, y);
   }

   /**
    * Test if this point touches a polyline.
    *
    * @param pl the <code>Polyline</code> that will be used to test this point.
    *
    * @return <code>true</code> if <code>pl</code> contains this point
    * in its boundary
    *
    */
   @Override
   public boolean clem_touchPolyline(Polyline pl)
   {
      return pl.clem_touchPoint(x, y);
   }

   /**
    * Test if this point touches a multipoint.  Because points and
    * multipoints have no area in a mathematical sense, their boundaries
    * will always be the empty set, and consequently multipoints cannot
    * touch other geometries, including points.
    *
    * @return <code>false</code>
    */
   public boolean clem_touchMultiPoint(MultiPoint mp)
   {
      return false;
   }

   //
   // FeatureGeometry
   //

   /**
    * Create a new point if this point is inside of the clipping envelope.
    *
    * @param e the <code>Envelope</code> that will be used to clip this point.
    *
    * @return a new point if this point is contained within <code>e</code>
    * (otherwise <code>null</code>).
    */
   public FeatureGeometry clip(Envelope e)
   {
      // A new Point is returned rather than this, so the clipped result can be changed without
      // moving the original. null means the envelope is disjoint from the point, and points on the
      // envelope's edge follow the envelope's own disjoint test.
      if (e.clem_disjointPoint(x, y))
         return null;
      else
         return new Point(x, y);
   }

   /**
    * Returns <code>false</code>, because a point cannot be combined with
    * another geometry.
    *
    * @param fg the geometry which could have been combined with this one.
    *
    * @return <code>false</code>
    *
    */
   public boolean combineWith(FeatureGeometry fg)
   {
      return false;
   }

   /**
    * Return <code>true</code> if the test envelope is disjoint from this point.
    *
    * @param e the <code>Envelope</code> that will be tested to see if it contains this point.
    *
    * @return <code>true</code> if <code>e</code> does not contain this point.
    */
   public boolean clem_disjointEnvelope(Envelope e)
   {
      return e.clem_disjointPoint(x, y);
   }

   /**
    * Return <code>true</code> if the test polygon is disjoint from this point.
    *
    * @param pg the <code>Polygon</code> that will be tested to see if it contains this point.
    *
    * @return <code>true</code> if <code>pg</code> does not contain this point.
    *
    */
   public boolean clem_disjointPolygon(Polygon pg)
   {
      return pg.clem_disjointPoint(x, y);
   }

   /**
    * Return <code>true</code> if the boundary of the test polygon is disjoint
    * from this point.
    *
    * @param pg the <code>Polygon</code> whose boundary will be tested against
    * this point.
    *
    * @return <code>true</code> if the <code>pg</code> does not touch this point.
    *
    */
   public boolean clem_disjointPolygonBoundary(Polygon pg)
   {
      return !pg.clem_touchPoint(x, y);
   }

   /**
    * Return <code>true</code> if the test polyline is disjoint from this point.
    *
    * @param pl the <code>Polyline</code> that will be tested to see if it contains this point.
    *
    * @return <code>true</code> if <code>pl</code> does not contain this point.
    *
    */
   public boolean clem_disjointPolyline(Polyline pl)
   {
      return pl.clem_disjointPoint(x, y);
   }

   /**
    * Return <code>true</code> if the test multi-point is disjoint from this point.
    *
    * @param mp the <code>MultiPoint</code> that will be tested to see if it contains this point.
    *
    * @return <code>true</code> if <code>mp</code> does not contain this point.
    *
    */
   public boolean clem_disjointMultiPoint(MultiPoint mp)
   {
      return mp.clem_disjointPoint(x, y);
   }

   /**
    * Returns <code>true</code> if a point is disjoint from
    * another point; i.e., the compared points occupy distinct
    * positions.
    *
    * @param x the horizontal coordinate of the test point.
    * @param y the vertical coordinate of the test point.
    *
    * @return <code>true</code> if the test point is unequal to this point.
    *
    */
   public boolean clem_disjointPoint(double x, double y)
   {
      // Equality here is whatever Cogo.equal decides for the two coordinate pairs;
      // clem_containPoint and clem_relatePoint are both built on this result.
      return !Cogo.equal(this.x, this.y, x, y);
   }

   /**
    * Return <code>true</code> if this point is disjoint from a geometry.
    *
    * @param g the geometry used to test this point
    *
    * @return <code>true</code> if <code>g</code> is disjoint from this point.
    *
    */
   @Override
   public boolean clem_disjoint(ClementiniGeometry g)
   {
      return g.clem_disjointPoint(x, y);
   }

   /**
    * Hit-test this point.
    *
    * @param p the point used to hit-test this point.
    * @param maxDistance the maximum allowable distance to the test point.
    * @param hr the <code>HitResult</code> that is to receive information about the
    * hit-test.
    *
    * @return true (with side effect), if <code>p</code> lies within
    * <code>maxDistance</code> of this point
    *
    */
   public boolean hitTest(Point p, double maxDistance, HitResult hr)
   {
      // The distance is the straight-line distance from Point2D.distance, and the limit is
      // inclusive. With this point at (0, 0), p at (3, 4) and maxDistance 5, d is 5 and the test
      // hits.
      double d;
      d = distance(p);
      if (d <= maxDistance)
      {
         // hr is written only on a hit, so a miss leaves the caller's previous values in place.
         // Part and point index are always 0 because a point has a single vertex.
         hr.partIndex = 0;
         hr.pointIndex = 0;
         hr.distance = d;
         return true;
      }
      else
         return false;
   }

   /**
    * Offset this point by <code>dx, dy</code>
    *
    * @param dx the horizontal distance between the old and new position
    * @param dy the vertical distance between the old and new position
    *
    */
   public void translate(double dx, double dy)
   {
      // Moves this point in place, so every holder of this Point sees the change.
      x += dx;
      y += dy;
   }

   /**
    * Find the squared distance between this point and an envelope
    *
    * @param e the <code>Envelope</code> to which location this point's location is compared
    *
    * @return the squared distance between this point and <code>e</code>
    *
    */
   @Override
   public double distanceSqToEnvelope(Envelope e)
   {
      // Each distance method hands the work to the other geometry's distanceSqToPoint with this
      // point's coordinates, so the point-distance logic lives in that geometry.
      return e.distanceSqToPoint(x, y);
   }

   /**
    * Find the squared distance between this point and a polyline
    *
    * @param pl the test <code>Polyline</code>
    *
    * @return the squared distance between this point and <code>pl</code>
    *
    */
   @Override
   public double distanceSqToPolyline(Polyline pl)
   {
      return pl.distanceSqToPoint(x, y);
   }

   /**
    * Find the squared distance between this point and a polygon
    *
    * @param pg the test <code>Polygon</code>
    *
    * @return the squared distance between this point and <code>pg</code>
    *
    */
   @Override
   public double distanceSqToPolygon(Polygon pg)
   {
      return pg.distanceSqToPoint(x, y);
   }

   /**
    * Find the squared distance between this point and a multi-point
    *
    * @param mp the test <code>MultiPoint</code>
    *
    * @return the squared distance between this point and <code>mp</code>
    *
    */
   @Override
   public double distanceSqToMultiPoint(MultiPoint mp)
   {
      return mp.distanceSqToPoint(x, y);
   }

   /**
    * Find the squared distance between this point and another FeatureGeometry
    *
    * @param fg the test <code>FeatureGeometry</code>
    *
    */
   @Override
   public double distanceSqTo(FeatureGeometry fg)
   {
      return fg.distanceSqToPoint(x, y);
   }

   /**
    * Find the squared distance between this point and the test point.
    *
    * @param x the horizontal coordinate of the test point.
    * @param y the vertical coordinate of the test point.
    *
    * @return The squared distance between this point and the test point.
    *
    */
   @Override
   public double distanceSqToPoint(double x, double y)
   {
      // Returns the squared distance, so no square root is taken: from (0, 0) to (3, 4) it is 25,
      // not 5.
      return distanceSq(x, y);
   }

   //
   // Geometric
   //

   /**
    * Determine if a rectangle intersects with this point.
    *
    * @param x1 the horizontal coordinate of the rectangle's origin
    * @param y1 the vertical coordinate of the rectangle's origin
    * @param x2 the width of the test rectangle
    * @param y2 the height of the test rectangle
    *
    * @return <code>true</code> if this point is within the test rectangle
    */
   public boolean intersects(double x1, double y1, double x2, double y2)
   {
      // x2 and y2 are the width and height, not the far corner, so the tested range is x1 to x1 +
      // x2 and y1 to y1 + y2. Both ends count, so the rectangle (0, 0, 10, 5) intersects the point
      // (10, 5).
      if (FloatingPointCompare.le(x1, x) && FloatingPointCompare.le(x, x1 + x2) &&
          FloatingPointCompare.le(y1, y) && FloatingPointCompare.le(y, y1 + y2))
         return true;
      else
         return false;
   }

   /**
    * Determine if this point intersects with a <code>Rectangle2D</code>.
    *
    * @param r2d the rectangle that will be used to test this point.
    *
    * @return <code>true</code> if this point is inside the rectangle.
    *
    */
   public boolean intersects(Rectangle2D r2d)
   {
      // For a rectangle with non-negative width and height, getX and getY give its lowest corner,
      // which matches the range test above.
      return intersects(r2d.getX(), r2d.getY(), r2d.getWidth(), r2d.getHeight());
   }

   /**
    * Returns the envelope of this point as its bounds.
    *
    * @return the point's zero-sized envelope.
    */
   public final Rectangle2D getBounds2D()
   {
      // Each call builds a new zero-sized envelope, so changing the returned rectangle never moves
      // this point.
      return getEnvelope();
   }

   /**
    * Returns the integer bounds of this point's envelope.
    *
    * @return the point's envelope as a <code>Rectangle</code>.
    */
   public final Rectangle getBounds()
   {
      return getEnvelope().toRectangle();
   }

   /**
    * Determine if a rectangle is contained within this point.
    *
    * @param r2d the test rectangle
    *
    * @return <code>false</code> because a point cannot contain a rectangle.
    *
    */
   public final boolean contains(Rectangle2D r2d)
   {
      // The java.awt.Shape tests treat a point as having no interior, so every contains overload
      // returns false, even for the point's own location. clem_containPoint is the equality-based
      // test and returns true for an equal point.
      return false;
   }

   /**
    * Determine if a rectangle is contained within this point.
    *
    * @param x the horizontal coordinate of one corner of the test rectangle
    * @param y the vertical coordinate of one corner of the test rectangle
    * @param w the width of the test rectangle
    * @param h the height of the test rectangle
    *
    * @return <code>false</code> because a point cannot contain a rectangle.
    *
    */
   public final boolean contains(double x, double y, double w, double h)
   {
      return false;
   }

   /**
    * Determine if a point is contained within this point.
    *
    * @param p the test point
    *
    * @return <code>false</code> because a point cannot contain another point.
    *
    */
   public boolean contains(Point2D p)
   {
      return false;
   }

   /**
    * Determine if a point is contained within this point.
    *
    * @param x the horizontal coordinate of the test point
    * @param y the vertical coordinate of the test point
    *
    * @return <code>false</code> because a point cannot contain another point.
    *
    */
   public boolean contains(double x, double y)
   {
      return false;
   }

   /**
    * Returns an iterator object that iterates along the path
    *
    * @param at the <code>AffineTransform</code> that will be applied
    * to this point in the iteration.
    *
    * @return an iterator class object.
    *
    */
   public PathIterator getPathIterator(AffineTransform at, double flatness)
   {
      // flatness is ignored because a single point has no curves to flatten.
      return new BasePointIterator(at, this);
   }

   /**
    * Returns an iterator object that iterates along the path
    *
    * @param at the <code>AffineTransform</code> that will be applied
    * to this point in the iteration.
    *
    * @return an iterator class object.
    *
    */
   public PathIterator getPathIterator(AffineTransform at)
   {
      return new BasePointIterator(at, this);
   }

   //
   // Geometry
   //

   /**
    * Returns the <code>Point</code> that corresponds to the test index.
    *
    * @param index the number of the geometry that is returned.
    *
    * @return the <code>Point</code>
    *
    */
   @Override
   public Geometry getGeometry(int index)
   {
      return getPoint(index);
   }

   /**
    * Returns the number of geometries in this structure, which is always 1
    * because a point has no parts.
    *
    * @return 1, the number of geometries that is contained by this point.
    *
    */
   @Override
   public int size()
   {
      // A point acts as a one-element multi-point, matching getPoint and getGeometry, which accept
      // only index 0.
      return 1;
   }

   /**
    * Creates and returns a copy of this object.
    *
    * @return a new <code>Point</code>
    *
    */
   public Object clone()
   {
      // The copy is built through the copy constructor rather than super.clone, so the result is
      // always a plain Point. Every subclass with extra fields must override clone, as PointM and
      // PointZ do.
      return new Point(this);
   }

   /**
    * Retrieve a point by index.  Identical to getGeometry, but includes
    * casting the geometry to a point.  This is redundant for a point (no
    * subparts to a point), but harmless.
    *
    * @param index the point that is returned.
    *
    * @return the <code>Point</code> that corresponds to the <code>index</code> parameter
    *
    */
   public Point getPoint(int index)
   {
      // Only index 0 exists. The point itself is returned, not a copy, so a caller that changes
      // the result moves this point.
      if (index == 0)
         return this;
      else
         throw new ArrayIndexOutOfBoundsException();
   }

   /**
    * Calculate a circular polygon centered about this point (having
    * radius <code>bufferDist</code> and tesselation <code>curveError</code>.
    *
    * @param bufferDist the desired radius of the buffer ring
    * @param curveError the error tolerance (higher values improve
    * performance, but lower curveError gives smoother curves)
    *
    * @return a new polygon, centered around this point
    *
    */
   public final Polygon buffer(double bufferDist, double curveError)
   {
      // The buffer is computed by the multi-point code on a one-point collection, so both
      // geometries share one buffering routine for bufferDist and curveError.
      BaseMultiPoint mp = new BaseMultiPoint(getPoints());
      return mp.buffer(bufferDist, curveError);
   }

   /**
    * Return a <code>PointCollection</code> with one point
    * created from the current point's values
    *
    * @return a <code>BasePointsArray</code> with only one point.
    *
    */
   public PointCollection getPoints()
   {
      // Fresh arrays are built on every call, so the returned collection is a snapshot. Changing
      // it does not move this point, and later moves of this point do not show in it.
      double[] x = new double[1];
      double[] y = new double[1];
      x[0] = this.x;
      y[0] = this.y;
      return new BasePointsArray(x, y);
   }

   //
   // PointApplicatorUser
   //
   public void apply(PointApplicator a)
   {
      // The applicator works on coordinate arrays, so the point is copied into one-element local
      // arrays and read back afterwards. The applicator therefore never holds this point's fields
      // directly.
      double[] x = new double[1];
      double[] y = new double[1];
      x[0] = this.x;
      y[0] = this.y;
      a.apply(x, y);
      // Writing back is what makes the applicator's changes reach this point; without these two
      // lines apply would leave it unchanged.
      this.x = x[0];
      this.y = y[0];
   }

   //
   // HasEnvelope
   //

   /**
    * Return a new zero-sized envelope located at this point.
    *
    * @return the zero-sized envelope of the point
    *
    */
   @Override
   public Envelope getEnvelopeByRef()
   {
      // Each call builds a new envelope, so changing it never moves this point.
      return getEnvelope(null);
   }

   /**
    * Return an envelope that corresponds to this point.  The
    * envelope will be empty, because points are delimited
    * by location alone.
    *
    * @param e an existing envelope that is reused. If null, then a new
    * <code>Envelope</code> is created.
    *
    * @return The point's envelope, which is created if parameter is null.
    *
    */
   public Envelope getEnvelope(Envelope e)
   {
      // A supplied envelope is overwritten in all four fields and returned, which avoids an
      // allocation. Width and height are always 0; for the point (3, 4) the result is x 3, y 4,
      // width 0, height 0.
      if (e == null)
         e = new Envelope();
      e.x = x;
      e.y = y;
      e.width = 0;
      e.height = 0;
      return e;
   }

   /**
    * Return a new envelope that corresponds to this point.  The
    * envelope will be empty, because points are delimited
    * by location alone.
    *
    * @return The point's envelope, newly created.
    */
   @Override
   public Envelope getEnvelope()
   {
      return getEnvelope(null);
   }

   //
   // Setters and getters
   //
   public void setX(double x)
   {
      this.x = x;
   }

   public void setY(double y)
   {
      this.y = y;
   }

   //
   // Externalizable
   //
   public void readExternal(ObjectInput in) throws ClassNotFoundException, IOException
   {
      // Reads must follow the order of writeExternal: x first, then y, each as a double.
      x = in.readDouble();
      y = in.readDouble();
   }

   public void writeExternal(ObjectOutput out) throws IOException
   {
      out.writeDouble(x);
      out.writeDouble(y);
   }

   //
   // Comparable
   //

   /**
    * Compare this point with another point first by X coordinates, then
    * (if necessary) by Y coordinates.
    *
    * @param o the point to which this one is compared
    *
    * @return -1, 0, or 1 when this point is less than, equal to,
    * or greater than <code>o</code>, respectively.
    *
    */
   public int compareTo(Object o)
   {
      // Throws ClassCastException for anything but a Point and NullPointerException for null.
      // Coordinates that FloatingPointCompare.eq accepts as equal count as equal, so y is
      // consulted only when the x values match under that test. The strict less-than checks run
      // only after eq has said the values differ. Fields of subclasses, such as m and z, are never
      // compared.
      Point p = (Point)o;
      if (FloatingPointCompare.eq(x, p.x))
      {
         if (FloatingPointCompare.eq(y, p.y))
         {
            return 0;
         }
         else
         if (y < p.y)
            return -1;
         else
            return 1;
      }
      else
      if (x < p.x)
         return -1;
      else
         return 1;
   }
}
