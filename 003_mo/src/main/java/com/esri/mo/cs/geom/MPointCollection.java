package com.esri.mo.cs.geom;

/**
 * Interface for measured point collections (includes XYM values).
 */
public interface MPointCollection extends PointCollection {
  /**
   * Set the M values in the collection.
   */
  void setM(final double[] m);
  
  /**
   * Get the measure value at the specified index.
   * <p>
   * 
   * @param idx measure point array index.
   * @return measure value at given index.
   */
  double getMAt(final int idx);
  
  /**
   * Get the measure values in the collection by reference.
   * 
   * @return the measure values, possibly shared.
   */
  double[] getMByRef();
  
  /**
   * Get the measure values in the collection.
   * <p>
   * 
   * @return the measure values.
   */
  double[] getM();
}
