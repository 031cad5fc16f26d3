/*
 * Holds reusable x and y integer coordinate arrays, 1000 entries each to start.
 */
package com.esri.mo.map.draw;

public class GraphicPointCollection {
  
  private int[] xs = new int[1000];
  private int[] ys = new int[1000];
  private int capacity = 1000;
  
  /**
   * Only grows: both arrays are replaced by new zero-filled ones without copying, and smaller
   * requests change nothing.
   */
  protected void resize(int newCapacity) {
    if(capacity < newCapacity) {
      xs = new int[newCapacity];
      ys = new int[newCapacity];
      capacity = newCapacity;
    }
  }
  
  public int[] getX() {
    return xs;
  }
  
  public int[] getY() {
    return ys;
  }
}
