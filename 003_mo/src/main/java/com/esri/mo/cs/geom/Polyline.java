package com.esri.mo.cs.geom;

/**
 * Public interface for the <code>Polyline</code> classes.
 */
public interface Polyline extends SegmentHitTest, HitTest, FeatureGeometry
{
   /**
    * Returns the perimeter of this polyline.
    */
   public double getPerimeter();

   /**
    * Returns a <code>Point</code> from the polyline for the
    * specified indexes.
    *
    * @param startIndex the index of the path whose <code>Point</code>
    * you want to return and which this <code>Polyline</code>
    * contains.
    * @param pnCurrent the indexed value of the <code>Point</code>
    * you want to return (it is zero-based.)
    *
    * @return a <code>Point</code> from this <code>Polyline</code> given
    * the path on which the point lies and the index of the desired
    * point.
    *
    */
   public Point getPoint(int startIndex, int pnCurrent);

   /**
    * Returns the paths that comprise this <code>Polyline</code>.
    *
    * @return a series of line paths that comprise this polyline
    *
    */
   public Path[] getPaths();

   /**
    * Returns the path that is contained in this <code>Polyline</code>
    * at the specified index.
    *
    * @param index the index of the desired path.
    *
    * @return the <code>Path</code> that corresponds to the index argument.
    *
    */
   public Path getPath(int index);
}
