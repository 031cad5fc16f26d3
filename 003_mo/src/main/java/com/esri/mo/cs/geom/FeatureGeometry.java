package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.GeometryElement;
import com.sun.xml.tree.XmlDocument;

import java.awt.Shape;
import java.io.IOException;

/**
 * Geometry of a feature: a Shape and a collection of geometries.
 */
public interface FeatureGeometry extends Shape, GeometryCollection, ClementiniGeometry, PointApplicatorUser {
  
  /**
   * Append an AXL XML image of this Geometry to an XML tree.
   * 
   * @param doc the XmlDocument to build the tree with
   * @return the AXL root element built.
   */
  public GeometryElement toAXL(final XmlDocument doc) throws IOException;
  
  /**
   * Set content based on an AXL geometry structure.
   * 
   * @param gelt root element for this geometry.
   */
  public void fromAXL(final GeometryElement gelt) throws IOException;
  
  /**
   * Combine this geometry with another one.
   * <p>
   * 
   * @param level the geometry to combine with.
   * @return true if this object is changed.
   */
  public abstract boolean combineWith(final FeatureGeometry level);
  
  /**
   * Create a new geometry that is the intersection of this and a MBR.
   * The returned geometry may be the same as this one.
   * <p>
   * 
   * @param mbr the clipping envelope.
   * @return the clipped geometry.
   */
  public abstract FeatureGeometry clip(final Envelope mbr);
  
  /**
   * Get a polygon describing the convex hull of this geometry.
   * 
   * @return the convex hull.
   */
  public abstract Polygon convexHull();

  /**
   * Get the distance between this geometry and the specified one.
   * 
   * @param level the other geometry.
   * @return the distance squared between A and B.
   */
  public abstract double distanceSqTo(FeatureGeometry level);
  
  
  
  /**
   * Get the distance from this geometry to an Envelope.
   * <p>
   * 
   * @param mbr the Envelope.
   * @return the distance squared between the Envelope and any points of this geometry.
   */
  public abstract double distanceSqToEnvelope(final Envelope mbr);
  

  /**
   * Get the distance from this geometry to a polyline.
   * <p>
   * 
   * @param line the polyline to check geometry parts closeness to.
   * @return the distance squared between line and any points of this geometry.
   */
  public abstract double distanceSqToPolyline(final Polyline line);
  
  /**
   * Get the distance from this geometry to a polygon.
   * <p>
   * 
   * @param poly the polygon to check parts closeness to.
   * @return the distance squared between the poly and any points of this geometry.
   */
  public abstract double distanceSqToPolygon(final Polygon poly);
  
  /**
   * Get the distance from this geometry to a multipoint.
   * <p>
   * 
   * @param mp the multipoint to check parts closeness to.
   * @return the distance squared between mp and any points in this geometry.
   */
  public abstract double distanceSqToMultiPoint(final MultiPoint mp);
  
  
  
  /**
   * Get the distance from this geometry to the coordinates.
   * <p>
   * 
   * @param x the x-coordinate of the point.
   * @param y the y-coordinate of the point.
   * @return the distance squared between the point and any points in this geometry.
   */
  public abstract double distanceSqToPoint(final double x, final double y);
  
  /**
   * Translate the geometry by the offsets in the X and Y directions.
   * <p>
   * 
   * @param deltaX the delta in the X-axis.
   * @param deltaY the delta in the Y-axis.
   */
  public abstract void translate(final double deltaX, final double deltaY);
  
  /**
   * Build a polygon buffer around this geometry.
   * <p>
   * 
   * @param distance the buffer distance.
   * @param tolerance the allowed difference between the buffer and the actual arcs.
   * @return the polygon.
   */
  public abstract Polygon buffer(final double distance, final double tolerance);
}
