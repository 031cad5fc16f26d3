/*
 * A horizontal segment at height y spanning xMin to xMax, with a crossing test and an x-distance
 * to a vertical segment.
 */
package com.esri.mo.util;

final class HorizontalSegment extends HorizontalBase {

    double xMin;
    double xMax;

    public String toString() {
      return "[HLS] y=" + super.y + ", x1,x2=" + this.xMin + "," + this.xMax;
    }

    double distanceTo(VerticalSegment segment) {
      // Without a crossing, only the x gap to the nearer end is measured: a span of 0..10 against
      // a vertical at x=12 gives min(12, 2) = 2.
      if (crosses(segment)) {
        return 0.0D;
      }

      double distanceMin = Math.abs(segment.x - this.xMin);
      double distanceMax = Math.abs(segment.x - this.xMax);

      return Math.min(distanceMin, distanceMax);
    }

    boolean crosses(VerticalSegment segment) {
      return segment.crosses(this);
    }

    HorizontalSegment(double y, double xMin, double xMax) {
      super(y);
      this.xMin = xMin;
      this.xMax = xMax;
    }
  }
