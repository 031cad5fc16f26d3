package com.esri.mo.cs.geom;

/**
 * Unordered set of isolated points.
 */
public interface MultiPoint extends HitTest, FeatureGeometry {

  /**
   * Get the specified point in this collection.
   * <p>
   * 
   * @param idx the index of the point in the collection.
   * @return the point at specified location.
   */
  Point getPoint(final int idx);
  
  /**
   * Get a direct reference to the PointCollection;
   * useful methods may be invoked on this interface.
   * <p>
   * 
   * @return the points in this collection.
   */
  PointCollection getPoints(); 
}
