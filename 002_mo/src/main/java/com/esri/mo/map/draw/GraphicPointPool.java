/*
 * Gives each calling thread its own reusable GraphicPointCollection, resized to the requested
 * capacity on every call.
 */
package com.esri.mo.map.draw;

import java.util.WeakHashMap;

/** Per-thread reusable point collection. */
final class GraphicPointPool
{  
  private GraphicPointCollection points;     

  /**
   * Keys are threads held weakly, so an entry can go once its thread is garbage collected.
   */
  private static WeakHashMap instances = new WeakHashMap(20);
    
  public static GraphicPointCollection getPoints(int capacity) 
  {    
    GraphicPointPool point;
    synchronized(instances)
    {
      point = (GraphicPointPool) instances.get(Thread.currentThread());
      if (point == null)
      {			   
        point = new GraphicPointPool();   
        instances.put(Thread.currentThread(),point);
      }				
    } 
    // Repeated calls on one thread return the same collection, so an earlier caller's contents get
    // resized.
    point.points.resize(capacity);
    return point.points;
  } 

  
  private GraphicPointPool()
  {
    points = new GraphicPointCollection(); 
  }
   
  
}
