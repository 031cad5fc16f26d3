package com.esri.mo.cs.geom;

/**
 * Iterates over the points of a point collection, copying each
 * point's coordinates into a caller-supplied <code>Point</code>.
 */
public interface PointIterator
{
   /**
    * Return true and sets the x and y fields of the parameter point to those
    * of the next point in the point collection.
    *
    * @param p a <code>Point</code> that will receive the values of the next
    * point in the <code>PointCollection</code>
    *
    * @return <code>true</code> if there is a next point, <code>false</code>
    * otherwise
    *
    */
   boolean nextPoint(Point p);

   /**
    * Return true if another point remains in the <code>PointCollection</code>.
    *
    * @return <code>true</code> if there is a next point, <code>false</code> otherwise.
    *
    */
   boolean hasNext();
}
