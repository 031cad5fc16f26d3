/*
 * Keeps parallel x and y int arrays of 1000 slots each; resize only grows them, swapping in new
 * zero-filled arrays, so callers must fetch getX and getY again afterwards.
 */
package com.esri.mo.map.draw;

public class GraphicPointCollection {

  /**
   * Constructs a default list
   */
  public GraphicPointCollection() {
    xCoords = new int[CAPACITY];
    yCoords = new int[CAPACITY];
    capacity = CAPACITY;
  }

  private static final int CAPACITY = 1000;

  public int[] getY() {
    return yCoords;
  }

  public int[] getX() {
    return xCoords;
  }

  protected void resize(int aSize) {

    // Never shrinks: asking for 500 while capacity is 1000 leaves both arrays untouched.
    if (capacity >= aSize)
      return;

    int[] points = new int[aSize];
    xCoords = points;
    yCoords = new int[aSize];

    capacity = aSize;

  }

  private int capacity;
  private int[] xCoords;
  private int[] yCoords;
}
