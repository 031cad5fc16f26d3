package com.esri.mo.cs.geom;

/**
 * Parent interface for geometric collections, which may be indexed by position.
 */
public interface GeometryCollection extends Geometry {
  /**
   * Get a geometry by ordinal position.
   * The actual type of the returned geometry can be determined via the
   * <tt>instanceof</tt> Java operator.
   * <p>
   * 
   * @param idx array index for the geometry.
   * @return the Geometry interface.
   * @throws ArrayIndexOutOfBoundsException
   */
  Geometry getGeometry(final int idx) throws ArrayIndexOutOfBoundsException;
  
  /**
   * Get the number of geometries in this collection.
   */
  int size();
}
