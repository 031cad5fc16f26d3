package com.esri.mo.cs.geom;

import com.esri.mo.util.FloatingPointCompare;

/**
 * Class containing various coordinate geometry routines.
 */
public final class Cogo {
  private Cogo() {
  }

  /** The value <code>pi / 2</code>. */
  public static final double PI_OVER_2   = Math.PI / 2;

  /** The value <code>pi * 2</code>. */
  public static final double TWO_PI      = Math.PI * 2;

  /** The value <code>pi / 180</code>. */
  public static final double PI_OVER_180 = Math.PI / 180;

  /**
   * Returns the "sign" of the value.
   * <p>
   * 
   * @return -1.0 when the value is less than 0.0. 1.0 when the value 
   * is greater than 0.0. 0.0 otherwise (zero or NaN).
   */
  public static final double signum(final double val) {
    // NaN fails both comparisons, so it falls through to 0.0.
    return (val < 0.0) ? -1.0 : (val > 0.0) ? 1.0 : 0.0;
  }

  // Points and Directions

  /** Compare two points for equality within the floating point tolerance. */
  public static final boolean equal(final double x0, final double y0, final double x1, final double y1) {
    return (FloatingPointCompare.eq(x0, x1) && FloatingPointCompare.eq(y0, y1));
  }

  /** Compare two points for equality within the floating point tolerance. */
  public static final boolean equal(final Point p0, final Point p1) {
    return (FloatingPointCompare.eq(p0.x, p1.x) && FloatingPointCompare.eq(p0.y, p1.y));
  }

  /**
   * Get the offset from a ray to a point. If a direction vector is
   * considered to be a ray, then the offset is the perpendicular distance
   * from the point to the ray, signed by the negated cross product of the
   * direction and the vector from the origin to the point.
   * 
   * @param base the origin of the ray.
   * @param dir the direction of the ray.
   * @param pt the point of interest.
   * @return the offset from the ray to the point. 
   */
  public static final double offset(final Point base, final UnitVector2D dir, final Point pt) {
    return -dir.cross(pt.x - base.x, pt.y - base.y);
  }

  /**
   * Get the distance along a ray from its origin to the projection of a point onto it.
   * If the projection lies "behind" the origin then the distance is negative.
   * 
   * @param base the origin of the ray.
   * @param dir the direction of the ray.
   * @param pt the point of interest.
   * @return the station, also the distance.
   */
  public final static double station(final Point base, final UnitVector2D dir, final Point pt) {
    // Because dir has unit length, the dot product is already the signed distance along the ray,
    // with no division.
    return dir.dot(pt.x - base.x, pt.y - base.y);
  }

  /**
   * Get the distance from a base point along the direction towards <tt>start</tt>
   * to the projection of <tt>end</tt> onto that direction.
   * Returns 0 when <tt>start</tt> coincides with <tt>base</tt>.
   * 
   * @param base the reference point.
   * @param start the point giving the direction.
   * @param end the point to project.
   * @return the distance.
   */
  public final static double station(final Point base, final Point start, final Point end) {
    double dx = end.x - base.x;
    double dy = end.y - base.y;
    double relX = start.x - base.x;
    double relY = start.y - base.y;
    // dd is the squared length of base->start, so the guard catches lengths below about 1e-20 and
    // avoids dividing by zero.
    double dd = relX * relX + relY * relY;
    if (dd < 1e-40) {
      return 0;
    } else {
      // Example: base (0,0), start (3,4), end (6,0) gives dd 25, length 5, dot 18, station 3.6.
      dd = Math.sqrt(dd);
      double dot = Vector2D.dot(relX, relY, dx, dy);
      return dot / dd;
    }
  }

  /** Bring this point to the offset location. */
  public static final void locateOffsetPoint(
    final Point base, final UnitVector2D dir, final double offset, final Point point) {
    // (dir.y, -dir.x) is dir turned clockwise, so a positive offset lies to the right of dir.
    // Example: dir (0,1) and offset 2 moves the point 2 east.
    point.x = base.x + (dir.y * offset);
    point.y = base.y - (dir.x * offset);
  }

  /** Build a point at the given station/offset location. */
  public static final void locatePoint(
    final Point base, 
    final UnitVector2D dir, 
    final double station, 
    final double offset,
    final Point point) {
    // Example: base (0,0), dir (1,0), station 3, offset 2 gives (3,-2).
    point.x = base.x + (dir.x * station) + (dir.y * offset);
    point.y = base.y + (dir.y * station) - (dir.x * offset);
  }

  // Intersections

  /**
   * Find the intersections of two arcs, represented by a center point and radius.
   * The arcs are on the same plane.
   * The returned number of intersections will be:
   * <ul>
   * <li>2: the arcs intersect at two points.
   * <li>1: the arcs intersect at one point - tangent.
   * <li>0: 
   *  <ul>
   *  <li>the arcs do not intersect.
   *  <li>the center points are coincident.
   *  <li>one arc inside the other, d < abs(r0-r1).
   *  </ul>
   * </ul>
   * <p>
   * 
   * @param c0 the center of the first arc.
   * @param radius0 the radius of the first arc.
   * @param c1 the center of the second arc.
   * @param radius1 the radius of the second arc.
   * @param pts the array of points to return the intersections with, must contain two points.
   * @return the number of intersections.
   */
  public static final int arcArc(
    final Point c0, 
    final double radius0, 
    final Point c1, 
    final double radius1, 
    final Point[] pts) {

    // Negative radii are treated by magnitude.
    final double r0 = Math.abs(radius0);
    final double r1 = Math.abs(radius1);
    final double t = c0.distance(c1);
    // Coincident centers return 0 even when the radii match, where the circles coincide.
    if (FloatingPointCompare.eq(t, 0)) {
      // Concentric.
      return 0;
    }
    if (FloatingPointCompare.lt(r0 + r1 - t, 0)) {
      // Too far apart.
      return 0;
    }
    if (FloatingPointCompare.lt(t - Math.abs(r0 - r1), 0)) {
      // One inside the other.
      return 0;
    }

    // p = (r0^2 - r1^2 + t^2) / (2t) is the distance from c0 along the center line to the chord,
    // and q is half the chord length. Example: c0 (0,0), r0 5, c1 (8,0), r1 5 gives p 4, q 3,
    // points (4,-3) and (4,3).
    final double p = ((r0 * r0) / (2 * t)) - ((r1 * r1) / (2 * t)) + (t / 2);
    final double q = Math.sqrt(Math.max(0, (r0 - p) * (r0 + p)));
    // t is already known to be nonzero here, so c0 and c1 differ.
    final UnitVector2D u = new UnitVector2D(c0, c1);

    // pts[0] is written for both the tangent and the two-point case. pts[1] is written only when 2
    // is returned.
    Cogo.locatePoint(c0, u, p, q, pts[0]);
    
    // Both gaps must clear the tolerance for two points. A gap within tolerance counts as tangent.
    if (FloatingPointCompare.gt(r0 + r1 - t, 0) && FloatingPointCompare.gt(t - Math.abs(r0 - r1), 0)) {
      Cogo.locatePoint(c0, u, p, -q, pts[1]);
      return 2;
    } else {
      // Tangent - one point.
      return 1;
    }
  }

  /**
   * Get the intersection of two lines on the same plane.
   * <p>
   * <table border=1>
   * <tr><td>1</td><td>One intersection point.</td></tr>
   * <tr><td>0</td><td>The lines are parallel.</td></tr>
   * </table>
   * <p>
   * 
   * @param line0From the start point of the first line.
   * @param line0To the end point of the first line.
   * @param line1From the start point of the second line.
   * @param line1To the end point of the second line.
   * @param point the point containing the intersection.
   * @return the number of intersections.
   */
  public static final int lineLine(
    final Point line0From, 
    final Point line0To, 
    final Point line1From, 
    final Point line1To, 
    final Point point) {

    final double x0 = line1From.x - line0From.x;
    final double y0 = line1From.y - line0From.y;
    final double dx0 = line0To.x - line0From.x;
    final double dy0 = line0To.y - line0From.y;
    final double dx1 = line1To.x - line1From.x;
    final double dy1 = line1To.y - line1From.y;

    // d is the cross product of the two directions. It is zero for parallel or collinear lines and
    // when either line has zero length.
    final double d = (dy0 * dx1) - (dx0 * dy1);
    if (FloatingPointCompare.eq(d, 0)) {
      // No intersections - parallel.
      return 0;
    } else {
      // t is the parameter along the first line. Both lines are unbounded, so t is not limited to
      // [0,1]. Example: (0,0)-(2,0) against (1,-1)-(1,1) gives d -4, t 0.5, point (1,0).
      final double t = ((dx1 * y0) - (x0 * dy1)) / d;
      point.x = line0From.x + (dx0 * t);
      point.y = line0From.y + (dy0 * t);
      return 1;
    }
  }

  /**
   * Find the intersection of an arc and a line represented by a direction and an offset from it.
   * The points lie on the same plane.
   * 
   * @param c the center point of the arc.
   * @param r the radius of the arc.
   * @param pt the origin of the ray.
   * @param dir the direction of the ray.
   * @param offset the perpendicular offset from the ray.
   * @param points the array of return points, must contain two points.
   * @return the number of intersections:
   * <p>
   * <table border=1>
   * <tr><td>0</td><td>The line is farther from the center than the radius.</td></tr>
   * <tr><td>1</td><td>The line is tangent to the arc.</td></tr>
   * <tr><td>2</td><td>The points where the line intersects the arc.</td></tr>
   * </table>
   */
  public final static int arcLine(
    final Point c, 
    final double r, 
    final Point pt, 
    final UnitVector2D dir, 
    final double offset, 
    final Point[] points) {
    final double radius = Math.abs(r);
    // sys is the station of the center's foot on the line, which is also the chord midpoint.
    final double sys = station(pt, dir, c);
    // d is the center's distance from the offset line.
    final double d = offset(pt, dir, c) - offset;
    final double diff = Math.abs(d) - radius;
    // A near-tangent returns the foot point only. points[1] is left unchanged.
    if (FloatingPointCompare.eq(diff, 0)) {
      // One point (tangent).
      locatePoint(pt, dir, sys, offset, points[0]);
      return 1;
    } else {
      if (diff < 0) {
        // Intersects.
        final double p = Math.sqrt(Math.abs((radius - d) * (radius + d)));
        // points[0] is the intersection farther along dir. Example: pt (0,0), dir (1,0), offset 3,
        // c (4,0), r 5 gives p 4 and stations 8 and 0.
        locatePoint(pt, dir, sys + p, offset, points[0]);
        locatePoint(pt, dir, sys - p, offset, points[1]);
        return 2;
      } else {
        // No intersect.
        return 0;
      }
    }
  }

  // Angles

  /**
   * Return the cross product whose sign tells on which side of the line
   * from <tt>fromPt</tt> through <tt>onLinePt</tt> the point <tt>toPt</tt> lies.
   */
  public final static double rightOf(
    final Point fromPt, 
    final Point onLinePt, 
    final Point toPt) {
    final double ux = onLinePt.x - fromPt.x;
    final double uy = onLinePt.y - fromPt.y;
    final double vx = toPt.x - fromPt.x;
    final double vy = toPt.y - fromPt.y;
    // Positive when toPt is clockwise from the line, negative when counterclockwise, zero when
    // collinear. Example: from (0,0) through (0,1) to (1,0) gives 1.
    return (uy * vx) - (ux * vy);
  }

  /**
   * Returns the compass angle of a vector in radians, which is the clockwise angle
   * from North, measured between [0, 2*pi).
   */
  public final static double azimuth(final double x, final double y) {
    // Swapping the arguments measures from +y toward +x, so north is 0 and east is pi/2.
    return angle(y, x);
  }

  /**
   * Returns the compass angle of a vector in radians, which is the clockwise angle
   * from North, measured between [0, 2*pi).
   */
  public final static double azimuth(final Point pt0, final Point pt1) {
    final double y = pt1.y - pt0.y;
    final double x = pt1.x - pt0.x;
    return angle(y, x);
  }

  /**
   * Get the standard mathematical angle from [0, 2pi) of a vector, using atan2.
   * The angle is measured from East to North.
   */
  public final static double angle(final Point pt1, final Point pt2) {
    final double dx = pt2.x - pt1.x;
    final double dy = pt2.y - pt1.y;
    return angle(dx, dy);
  }

  /**
   * Get the standard mathematical angle from [0, 2pi) of a vector, using atan2.
   * The angle is measured from East to North.
   */
  public final static double angle(final double dx, final double dy) {
    // The exact test also catches -0.0, for which atan2 could return pi instead of 0.
    if (dx == 0 && dy == 0) {
      return 0;
    } else {
      double a = Math.atan2(dy, dx);
      // atan2 returns [-pi, pi], so negatives are shifted up by 2pi.
      if (a < 0) {
        a += Cogo.TWO_PI;
      }
      return a;
    }
  }

  /**
   * Get the clockwise angle at a vertex, turning from the direction towards
   * the "from" point to the direction towards the "to" point.
   * The angle is in the range [0, 2pi).
   * <p>
   * 
   * @param fromPt the "from" point.
   * @param base the vertex.
   * @param toPt the "to" point.
   * @return the clockwise angle.
   */
  public final static double clockwiseAngle(
    final Point fromPt, 
    final Point base, 
    final Point toPt) {

    final double fromAngle = Cogo.angle(base, fromPt);
    final double toAngle = Cogo.angle(base, toPt);
    // The counterclockwise difference from minus to is the clockwise turn. Example: from north
    // (pi/2) to east (0) gives pi/2.
    return angle360(angle180(fromAngle) - angle180(toAngle));
  }

  /**
   * Normalize an angle of any range to the range (-PI, PI].
   */
  public static final double angle180(double ccw) {
    // Normalize to the range 0 to 2PI.
    ccw = angle360(ccw);

    // Angles beyond PI map to negative values.
    if (ccw > Math.PI) {
      // Example: 3pi/2 becomes -pi/2.
      ccw -= Cogo.TWO_PI;
    }
    return ccw;
  }

  /**
   * Calculate an angle in the range 0 to 2PI, for an input of any range.
   */
  public final static double angle360(double ccw) {
    // IEEEremainder rounds the quotient to nearest, giving a value in [-pi, pi], unlike %.
    // Example: 7 becomes about 0.717, and -1 becomes about 5.283.
    ccw = Math.IEEEremainder(ccw, Cogo.TWO_PI);
    if (ccw < 0) {
      ccw += Cogo.TWO_PI;
    }
    return ccw;
  }
}
