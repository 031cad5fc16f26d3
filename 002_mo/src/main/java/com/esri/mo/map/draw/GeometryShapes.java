package com.esri.mo.map.draw;

import com.esri.mo.cs.geom.FeatureGeometry;

import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.WeakHashMap;

/** Shape wrapper whose path iterators go through the stored transform; one instance is reused per thread. */
final class GeometryShapes implements Shape
{  
  /**
   * Every path iterator uses this transform, followed by the one the caller passes in.
   */
  AffineTransform transform;
  Shape shape;
  /**
   * Keyed weakly by Thread, so the entry for a thread can be dropped once that thread is
   * unreachable.
   */
  private static WeakHashMap instances = new WeakHashMap(20);
  
  private GeometryShapes() {}

  void setTransform(AffineTransform trans) {transform = trans;}
  
  void setShape(Shape shap) {shape = shap;}
  
  /**
   * Returns this thread's shared instance, overwritten on every call. It must not be held across
   * another wrap call on the same thread.
   */
  static GeometryShapes wrap(Shape shape, AffineTransform trans) 
  {
    // The get, the creation and the put all run under the lock.
    GeometryShapes point;
    synchronized(instances)
    {
      point = (GeometryShapes) instances.get(Thread.currentThread());   
      if (point == null)
      {
        point = new GeometryShapes();   
        instances.put(Thread.currentThread(),point);
      }
    } 
    point.setShape(shape);
    point.setTransform(trans);
    return point;
  } 

  /**
   * The geometry as a Shape whose path iterators go through the given transform (see wrap).
   */
  static Shape toShape(FeatureGeometry geometry, AffineTransform trans)
  {
    return wrap(geometry, trans);
  }
  
  public boolean contains(double x, double y) {return shape.contains(x,y);}
  
  public boolean contains(Point2D point) {return shape.contains(point);}
  
  public boolean contains(double x, double y, double w, double h) {return shape.contains(x,y,w,h);}
  
  public boolean contains(Rectangle2D rect) {return shape.contains(rect);}
  
  public Rectangle getBounds() {return shape.getBounds();}
  
  public Rectangle2D getBounds2D() {return shape.getBounds2D();}
  
  public boolean intersects(double x, double y, double w, double h) {return shape.intersects(x,y,w,h);}
  
  public boolean intersects(Rectangle2D rect) {return shape.intersects(rect);}
   
  /**
   * The stored transform applies first, then at: Java2D passes the offset of the component in the
   * window's buffer there when it repaints a component on its own (a legend in the Toc).
   */
  public PathIterator getPathIterator(AffineTransform at) {return shape.getPathIterator(through(at));}
  
  public PathIterator getPathIterator(AffineTransform at, double flatness) {return shape.getPathIterator(through(at),flatness);}   

  private AffineTransform through(AffineTransform at) {
    if (at == null || transform == null)
      return at == null ? transform : at;
    AffineTransform both = new AffineTransform(at);
    both.concatenate(transform);
    return both;
  }
  
}
