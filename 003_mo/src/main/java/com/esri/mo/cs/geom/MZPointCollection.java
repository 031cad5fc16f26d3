package com.esri.mo.cs.geom;

/**
 * Interface for measured point collections with Z values (includes XYMZ values).
 */
public interface MZPointCollection extends MPointCollection {
  /**
   * Set the Z values.
   */
  void setZ(final double[] z);
  
  /**
   * Get the Z value at the specified index of the collection.
   * <p>
   * 
   * @param idx point array index.
   * @return z value at given index.
   */
  double getZAt(final int idx);
  
  /**
   * Get the Z values in the collection by reference.
   * 
   * @return the Z values, possibly shared.
   */
  double[] getZByRef();
  
  /**
   * Get the Z values in the collection.
   * <p>
   * 
   * @return the Z values.
   */
  double[] getZ();
}
