/*
 * Mutable 2D vector with public x and y components. It offers quarter-turn rotations, length, and
 * dot and cross products, both on instances and as static helpers on raw components. It can be
 * built or reset from two points as the difference p2 minus p1.
 */
package com.esri.mo.cs.geom;

public class Vector2D
{
  public double x;
  public double y;

  public final void turnClockwise270()
  {
    // temp keeps the old x because x is overwritten before y is set; (1, 0) becomes (0, 1).
    double temp = this.x;

    this.x = (-this.y);

    this.y = temp;
  }

  public final void turnClockwise90()
  {
    // (1, 0) becomes (0, -1), and the length is unchanged.
    double temp = this.x;

    this.x = this.y;

    this.y = (-temp);
  }

  public final double angle()
  {
    return Cogo.angle( this.x, this.y );
  }

  public double magnitudeSquared()
  {
    return this.x * this.x + this.y * this.y;
  }

  public double magnitude()
  {
    return Math.sqrt( this.x * this.x + this.y * this.y );
  }

  public final double cross( Vector2D vOther )
  {
    // Z part of the 3D cross product: (1,0) cross (0,1) is 1, and reversing the order flips the
    // sign.
    return this.x * vOther.y - this.y * vOther.x;
  }

  public final double cross( double OtherX, double OtherY )
  {
    return this.x * OtherY - this.y * OtherX;
  }

  public static final double cross( double v1x, double v1y, double v2x, double v2y )
  {
    return v1x * v2y - v1y * v2x;
  }

  public static final double dot( double v1x, double v1y, double v2x, double v2y )
  {
    return v1x * v2x + v1y * v2y;
  }

  public final double dot( double v2x, double v2y )
  {
    return this.x * v2x + this.y * v2y;
  }

  public final double dot( Vector2D vOther )
  {
    return this.x * vOther.x + this.y * vOther.y;
  }

  public Vector2D( double newx, double newy )
  {
    this.x = newx;

    this.y = newy;
  }

  public void reset( double newx, double newy )
  {
    this.x = newx;

    this.y = newy;
  }

  public void reset( Point p1, Point p2 )
  {
    this.x = (p2.x - p1.x);

    this.y = (p2.y - p1.y);
  }

  public Vector2D( Point p1, Point p2 )
  {
    this.x = (p2.x - p1.x);

    this.y = (p2.y - p1.y);
  }

  public Vector2D()
  {
    this.x = 0.0D;

    this.y = 0.0D;
  }
}
