/*
 * Vector2D that stays of length one. The component constructors and both reset overloads set the
 * raw values and then normalize them, so magnitude can return 1 without computing it.
 */
package com.esri.mo.cs.geom;

public final class UnitVector2D extends Vector2D
{
  public void reset( double newx, double newy )
  {
    super.reset( newx, newy );

    normalize();
  }

  public void reset( Point p1, Point p2 )
  {
    super.reset( p1, p2 );

    normalize();
  }

  public double magnitude()
  {
    return 1.0D;
  }

  public UnitVector2D( double newx, double newy )
  {
    super( newx, newy );

    normalize();
  }

  public UnitVector2D( Point p1, Point p2 )
  {
    super( p1, p2 );

    normalize();
  }

  // A near-zero vector becomes the unit x axis.
  private void normalize()
  {
    double mag = Math.sqrt( this.x * this.x + this.y * this.y );

    // Example: (3, 4) has magnitude 5 and becomes (0.6, 0.8).
    if ( mag < 1.0E-20D )
    {
      this.x = 1.0D;
      this.y = 0.0D;
    }
    else
    {
      this.x /= mag;
      this.y /= mag;
    }
  }

  public UnitVector2D()
  {
    this.x = 1.0D;
    this.y = 0.0D;
  }
}
