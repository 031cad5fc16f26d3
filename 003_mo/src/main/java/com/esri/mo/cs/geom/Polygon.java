package com.esri.mo.cs.geom;

/**
 * Public interface for all implementations of the <code>Polygon</code>
 * class.
 */
public interface Polygon extends SegmentHitTest, HitTest, FeatureGeometry
{
   /**
    * Returns a <code>Point</code> from this polygon.
    *
    * @param nPart the ring number of the polygon shape
    * @param nPoint the point number in that ring
    *
    * @return the <code>Point</code> at the given ring and point index.
    *
    */
   public Point getPoint(int nPart, int nPoint);

   /**
    * Produces the exclusive-OR of this polygon and a test polygon.
    *
    * @param o the Polygon being compared to this polygon
    *
    * @return the resulting <code>Polygon</code>.
    */
   public Polygon exclusiveOr(Polygon o);

   /**
    * Extract the intersection of this polygon and a test polygon.
    *
    * @param p the Polygon being compared to this polygon
    *
    * @return the intersection of this and <code>p</code>.
   */
   public Polygon intersection(Polygon p);

   /**
    * Subtract a test polygon area from this polygon.
    *
    * @param p the polygon to be subtracted (i.e., cut) out from this polygon
    *
    * @return the <code>Polygon</code> from which area <code>p</code> has been cut
    */
   public Polygon subtract(Polygon p);

   /**
    * Creates a <code>Polygon</code> from the union of the test polygon and this
    * polygon.
    *
    * @param o the polygon to be unioned
    *
    * @return the <code>Polygon</code> that results
    *
    */
   public Polygon union(Polygon o);

   /**
    * Returns the outside perimeter of the polygon.
    *
    * @return the outside perimeter
    */
   public double getOutsidePerimeter();

   /**
    * Returns the inside perimeter of the polygon.
    *
    * @return the inside perimeter
    */
   public double getInsidePerimeter();

   /**
    * Calculates the area of the structure.
    *
    * @return the area
    */
   public double getArea();

   /**
    * returns all rings owned by this polygon.
    *
    * @return the rings of this polygon, both interior and exterior rings
    *
    */
   public Ring[] getRings();

   /**
    * Return the interior rings of an exterior ring of this polygon.
    *
    * @param r the exterior ring
    *
    * @return the interior rings of <code>r</code>.
    *
    */
   public Ring[] getInteriorRings(Ring r);

   /**
    * Return all exterior rings owned by this polygon.
    *
    * @return the exterior rings of this polygon.
    *
    */
   public Ring[] getExteriorRings();

   /**
    * Returns a ring from this polygon.
    *
    * @param index the ring number for the requested ring.
    *
    * @return the ring at index <code>index</code>
    */
   public Ring getRing(int index);
}
