/*
 * A vertical segment at x spanning yMin to yMax; it holds the crossing test that HorizontalSegment
 * also delegates to.
 */
package com.esri.mo.util;

final class VerticalSegment extends VerticalBase {

    double yMin;
    double yMax;

    public String toString() {
      return "[VLS] x=" + super.x + ", y1,y2=" + this.yMin + "," + this.yMax;
    }

    double distanceTo(HorizontalSegment segment) {
      if (crosses(segment)) {
        return 0.0D;
      }

      // Only the y gap to the nearer end is measured: a y range of 5..8 against a horizontal
      // segment at y=0 gives min(5, 8) = 5.
      double distanceMin = Math.abs(segment.y - this.yMin);
      double distanceMax = Math.abs(segment.y - this.yMax);

      return Math.min(distanceMin, distanceMax);
    }

    boolean crosses(HorizontalSegment segment) {
      // All bounds are inclusive, so segments that only touch at an end count as crossing and get
      // a distance of 0.
      return (this.yMin <= segment.y) && (segment.y <= this.yMax) && (segment.xMin <= super.x) && (super.x <= segment.xMax);
    }

    VerticalSegment(double x, double yMin, double yMax) {
      super(x);
      this.yMin = yMin;
      this.yMax = yMax;
    }
  }
