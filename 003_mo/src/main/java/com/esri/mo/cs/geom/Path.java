package com.esri.mo.cs.geom;

import java.util.ArrayList;

/**
 * Base geometry element representing a Curve that may be used in polyline
 * and polygon geometries.
 */
public interface Path extends Curve {
  
  /**
   * Get those parts of the path that are within the specified rectangle.
   * <p>
   * 
   * @param rect the clip rectangle.
   * @param clipParts the array to add the clipped parts of this path.
   */
  public abstract void clip(final Envelope rect, final ArrayList clipParts);
  
  /**
   * Get the distance between the envelope and this path.
   * <p>
   * 
   * @param rect the relation geometry.
   * @return the distance squared between the geometries.
   */
  public abstract double distanceSqToEnvelope(final Envelope rect);
  
  /**
   * Get the distance between the given path and this path.
   * <p>
   * 
   * @param polyShape the relation geometry.
   * @return the distance squared between the geometries.
   */
  public abstract double distanceSqToPath(final Path polyShape);

  /**
   * Get the distance between the given line and this path.
   * <p>
   * 
   * @param x1 first point x-ordinate.
   * @param y1 first point y-ordinate.
   * @param x2 second point x-ordinate.
   * @param y2 second point y-ordinate.
   * @return the distance squared between the geometries.
   */
  public abstract double distanceSqToLine(
    final double x1, final double y1, final double x2, final double y2);
  
  /**
   * Get the distance between the given point and this path.
   * <p>
   * 
   * @param x the point x ordinate.
   * @param y the point y ordinate.
   * @return the distance squared from the point to this one.
   */
  public abstract double distanceSqToPoint(final double x, final double y);
  
  /**
   * Get the perimeter - the sum of the lengths of the segments in this path.
   * <p>
   * 
   * @return the perimeter.
   */
  public abstract double getPerimeter();
  
  /**
   * Is the path disjoint from a segment ?
   * <p>
   * 
   * @param x0 first point x-ordinate.
   * @param y0 first point y-ordinate.
   * @param x1 second point x-ordinate.
   * @param y1 second point y-ordinate.
   * @return true if they do not intersect, false otherwise.
   */
  public abstract boolean pathDisjointLine(
    final double x0, final double y0, final double x1, final double y1);
  
  /**
   * Does this path cross the other path ?
   * <p>
   * 
   * @param path the other path.
   * @return true if they cross, false otherwise.
   */
  public abstract boolean crossPath(final Path path);

  /**
   * Does the Path contain the given point ?
   * <p>
   * 
   * @param x the point x ordinate.
   * @param y the point y ordinate.
   * @return true if the point is contained.
   */
  public abstract boolean clem_containPoint(final double x, final double y);

  /**
   * Does the path touch the given point ?
   * <p>
   * 
   * @param x the x-coordinate.
   * @param y the y-ordinate.
   * @return true if they touch, false otherwise.
   */
  public abstract boolean clem_touchPoint(final double x, final double y);

  /**
   * Is the point disjoint from this path ?
   * <p>
   * 
   * @param x the point x ordinate.
   * @param y the point y ordinate.
   * @return true if they are disjoint, false otherwise.
   */
  public abstract boolean clem_disjointPoint(final double x, final double y);
  
  /**
   * Determine the relation of a point to this path.
   * <p>
   * 
   * @param rhsX first point x-ordinate.
   * @param rhsY first point y-ordinate.
   * @return the relation of the two shapes.
   */
  public abstract int clem_relatePoint(final double rhsX, final double rhsY);

  /**
   * Is the envelope disjoint from this path ?
   * <p>
   * 
   * @param mbr other shape envelope.
   * @return true if they do not overlap, false otherwise.
   */
  public abstract boolean clem_disjointEnvelope(final Envelope mbr);
  
  /**
   * Return true iff the clementini relation is disjoint.
   * <p>
   * 
   * @param loopToTest the curve to test.
   * @return true if boundary and curve are disjoint.
   */
  public abstract boolean clem_disjointPath(final Path loopToTest);

  /**
   * Return true iff the clementini relation is disjoint.
   * <p>
   * 
   * @param lt the ring to test.
   * @return true if a ring is disjoint from the boundary of a polygon.
   */
  public abstract boolean clem_disjointRingBoundary(final Ring lt);

  /**
   * Determine the relation of a ring boundary to this path.
   * <p>
   * 
   * @param rng ring to check.
   * @return relationship mask.
   */
  public abstract int clem_relateRingBoundary(final Ring rng);
  
  /**
   * Are the two paths disjoint ?
   * <p>
   * 
   * @param line the path geometry to compare.
   * @return true if they do not intersect, false otherwise.
   */
  public abstract boolean pathDisjointPath(final Path line);
  
  /**
   * Returns an integer describing the spatial relationship 
   * of this path with another.
   * <p>
   * 
   * @param line the path to compare against.
   * @return topological relationship.
   */
  public abstract int pathRelatePath(final Path line);
  
  /**
   * Does the path intersect a segment ?
   * <p>
   * 
   * @param x0 x-coordinate start of the segment.
   * @param y0 y-coordinate start of the segment.
   * @param x1 x-coordinate end of the segment.
   * @param y1 y-coordinate end of the segment.
   * @return true if they intersect, false otherwise.
   */
  public abstract boolean intersectsLine(
    final double x0, final double y0, final double x1, final double y1);
  
  /**
   * Translate this curve by the offsets specified.
   * <p>
   * 
   * @param deltaX the delta from the existing X coordinates.
   * @param deltaY the delta from the existing Y coordinates.
   */
  void translate(final double deltaX, final double deltaY);
  
  /**
   * @return true if the path is valid.
   */
  boolean isValid();
  
  /**
   * Get a handle to the SegmentCollection of the path.
   */
  SegmentCollection getSegments();

  /**
   * Get a handle to the PointCollection of the path.
   * <p>
   * 
   * @return the point collection.
   */
  PointCollection getPoints();
}
