package com.esri.mo.cs.geom;

/**
 * A point that may be referenced to a part and a vertex position.
 */
public class FeaturePoint extends Point {
  /**
   * The index of the part in the object that contains the point.
   */
  public int partIndex;

  /** 
   * The index of the point in the part in the object that contains the point. 
   */
  public int pointIndex;
}
