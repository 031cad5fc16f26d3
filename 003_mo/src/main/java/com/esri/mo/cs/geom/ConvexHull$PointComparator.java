/*
 * Orders Vertex objects by ascending station, then by ascending distance from the origin fixed at
 * construction, so a sort with it puts nearer points first among those sharing a station.
 */
package com.esri.mo.cs.geom;

import java.util.Comparator;

/**
 * Comparator to sort vertices using station and then distance ordering.
 */
public final class ConvexHull$PointComparator implements Comparator {
  double originX;
  double originY;

  public int compare(final Object obj0, final Object obj1) {
    final Vertex v0 = (Vertex)obj0;
    final Vertex v1 = (Vertex)obj1;
    if (v0.getStation() > v1.getStation()) {
      return 1;
    } else if (v0.getStation() < v1.getStation()) {
      return -1;
    } else {
      // Reached when neither station is greater, which includes a NaN station; only equal station
      // and equal distance give 0.
      final double d0 = v0.distanceTo(originX, originY);
      final double d1 = v1.distanceTo(originX, originY);
      if (d0 > d1) {
        return 1;
      } else if (d0 < d1) {
        return -1;
      }
      return 0;
    }
  }

  ConvexHull$PointComparator(final double originX, final double originY) {
    this.originX = originX;
    this.originY = originY;
  }
}
