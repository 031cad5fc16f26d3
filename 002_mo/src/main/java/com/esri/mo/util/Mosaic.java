/*
 * Computes the part of envelope a not covered by envelope b as an array of rectangles. Each of b's
 * four edges that lies inside a or crosses a becomes a Cut, and CutList keeps the cuts in
 * ascending weight. difference then peels one strip off a for each cut, in that order. Each
 * splitOff reshapes the envelope passed in, so a itself is modified, and later cuts act on what is
 * left of it.
 */
package com.esri.mo.util;

import com.esri.mo.cs.geom.Envelope;

import java.util.Vector;

/**
 * The <code>Mosaic</code> class contains a static method which will return the difference
 * between two <code>Envelope</code>s.
 * @see com.esri.mo.cs.geom.Envelope
 */
public class Mosaic
{

  /**
   * Tags which edge of b a cut comes from, and so which strip splitOff returns; LEFT and RIGHT
   * cuts are vertical, ABOVE and BELOW are horizontal.
   */
  static final int LEFT  = 0;
  static final int RIGHT = 1;
  static final int ABOVE = 2;
  static final int BELOW = 3;

  private Mosaic()
  {
  }

  /**
   * The difference between the two Envelopes.
   * @param a The first Envelope
   * @param b The second Envelope
   * @return An array of Envelopes which form the difference between the Envelopes.
   * If they are not related (i.e. do not intersect or contain each other),
   * then this will return <code>a</code>, if <code>b</code> contains
   * <code>a</code> then the result will be an empty array. In all other cases
   * the result will be an array of the pieces, or null if there are none.
   */
  public static Envelope[] difference( Envelope a, Envelope b )
  {
    Envelope[] retval = null;

    // Containment is tested first, so an a lying wholly inside b yields an empty array before any
    // cutting.
    if( b.contains( a ) )
      retval = new Envelope[0];
    else if( b.intersects( a ) || a.contains( b ) )
    {
      CutList cuts = new CutList( a, b );
      int size = cuts.size();

      // When no edge of b gives a usable cut, retval stays null.
      if( size > 0 )
      {
        retval = new Envelope[size];
        for( int i = 0; i < size; i++ )
          retval[i] = cuts.splitOff( a, i );
      }
    }
    else
    {
      // Unrelated envelopes return a itself, not a copy, in a one-element array.
      retval = new Envelope[1];
      retval[0] = a;
    }

    return retval;
  }

  private static final class HorizontalLine extends HorizontalBase
  {
    double xStart;
    double xEnd;

    HorizontalLine( double y, double x1, double x2 )
    {
      super( y );
      xStart = x1;
      xEnd = x2;
    }

    boolean intersects( VerticalLine l )
    {
      return l.intersects( this );
    }

    double distance( VerticalLine l )
    {
      // Zero when the lines touch or cross; otherwise the horizontal gap from the vertical line to
      // the nearer end of this segment.
      return intersects( l ) ? 0 :
       Math.min( Math.abs( l.x - xStart ), Math.abs( l.x - xEnd ) );
    }

    public String toString()
    {
      return "[HLS] y=" + y + ", x1,x2=" + xStart + "," + xEnd;
    }
  }

  private static class HorizontalBase extends LineBase
  {
    double y;

    HorizontalBase( double y )
    {
      this.y = y;
    }
  }

  private static final class VerticalLine extends VerticalBase
  {
    double yStart;
    double yEnd;

    VerticalLine( double x, double y1, double y2 )
    {
      super( x );
      yStart = y1;
      yEnd = y2;
    }

    boolean intersects( HorizontalLine l )
    {
      // Closed-range test, so lines that meet only at an endpoint count as intersecting.
      return ( yStart <= l.y && l.y <= yEnd &&
       l.xStart <= x && x <= l.xEnd );
    }

    double distance( HorizontalLine l )
    {
      // For example, a segment from y=2 to y=8 against a horizontal line at y=10 gives min(8, 2) =
      // 2.
      return intersects( l ) ? 0 :
       Math.min( Math.abs( l.y - yStart ), Math.abs( l.y - yEnd ) );
    }

    public String toString()
    {
      return "[VLS] x=" + x + ", y1,y2=" + yStart + "," + yEnd;
    }
  }

  private static class VerticalBase extends LineBase
  {
    double x;

    VerticalBase( double x )
    {
      this.x = x;
    }
  }

  private static class LineBase
  {
  }

  private static final class EnvelopeEdges
  {
    VerticalLine left;
    VerticalLine right;
    HorizontalLine bottom;
    HorizontalLine top;

    EnvelopeEdges( Envelope e )
    {
      // top is the edge at e.y and bottom is the edge at e.y + e.height; CutList pairs them with
      // BELOW and ABOVE.
      left = new VerticalLine( e.x, e.y, e.y + e.height );
      right = new VerticalLine( e.x + e.width, e.y, e.y + e.height );
      top = new HorizontalLine( e.y, e.x, e.x + e.width );
      bottom = new HorizontalLine( e.y + e.height, e.x, e.x + e.width );
    }
  }

  private static final class Cut
  {
    /**
     * Sort key for the cut: lighter cuts are split off first.
     */
    double weight;
    LineBase line;
    int side;

    Cut( LineBase line, double weight, int side )
    {
      this.line = line;
      this.weight = weight;
      this.side = side;
    }

    public String toString()
    {
      StringBuffer sb = new StringBuffer( "wt=" + weight );

      sb.append( ", side=" + ( side == LEFT ? "left" : ( side == RIGHT ? "right" :
       ( side == ABOVE ? "above" : "below" ) ) ) );

      sb.append( ", ln=" + line.toString() );
      return sb.toString();
    }
  }

  private static final class CutList extends Vector
  {
    boolean containsVertical( Envelope e, VerticalLine l )
    {
      return ( e.contains( l.x, l.yStart ) &&
       e.contains( l.x, l.yEnd ) );
    }

    boolean containsHorizontal( Envelope e, HorizontalLine l )
    {
      return e.contains( l.xStart, l.y ) &&
       e.contains( l.xEnd, l.y );
    }

    CutList( Envelope a, Envelope b )
    {
      super( 4 );
      EnvelopeEdges ae = new EnvelopeEdges( a );
      EnvelopeEdges be = new EnvelopeEdges( b );

      // b's left edge gives a LEFT cut, its right edge a RIGHT cut, its e.y + height edge an ABOVE
      // cut and its e.y edge a BELOW cut.
      addVerticalCuts( be.left, a, ae, LEFT );
      addVerticalCuts( be.right, a, ae, RIGHT );
      addHorizontalCuts( be.bottom, a, ae, ABOVE );
      addHorizontalCuts( be.top, a, ae, BELOW );
    }

    void addVerticalCuts( VerticalLine l, Envelope a, EnvelopeEdges ae,
     int side )
    {
      // An edge of b that FloatingPointCompare.ne does not find different from either of a's
      // parallel edges would split off nothing, so it is skipped.
      if( !FloatingPointCompare.ne( l.x, ae.left.x ) ||
       !FloatingPointCompare.ne( l.x, ae.right.x ) )
        return;

      // Inside a, the weight is the gap to the nearer of a's horizontal edges. If the line crosses
      // one of a's edges, the weight is its gap to the opposite edge. A line that does neither
      // adds no cut.
      if( containsVertical( a, l ) )
      {
        insertSorted( new Cut( l,
         Math.min( l.distance( ae.bottom ),
         l.distance( ae.top ) ), side ) );
        return;
      }

      if( l.intersects( ae.bottom ) )
      {
        insertSorted( new Cut( l, l.distance( ae.top ), side ) );
        return;
      }

      if( l.intersects( ae.top ) )
        insertSorted( new Cut( l, l.distance( ae.bottom ), side ) );
    }

    void addHorizontalCuts( HorizontalLine l, Envelope a, EnvelopeEdges ae,
     int side )
    {
      if( !FloatingPointCompare.ne( l.y, ae.bottom.y ) ||
       !FloatingPointCompare.ne( l.y, ae.top.y ) )
        return;

      if( containsHorizontal( a, l ) )
      {
        insertSorted( new Cut( l,
         Math.min( l.distance( ae.left ),
         l.distance( ae.right ) ), side ) );
        return;
      }

      if( l.intersects( ae.left ) )
      {
        insertSorted( new Cut( l, l.distance( ae.right ), side ) );
        return;
      }

      if( l.intersects( ae.right ) )
        insertSorted( new Cut( l, l.distance( ae.left ), side ) );
    }

    Envelope splitOff( Envelope e, int cutNum )
    {
      Envelope retval = null;
      Cut c = ( Cut )elementAt( cutNum );

      switch( c.side )
      {
        case LEFT:
          {
            VerticalBase l = ( VerticalBase )c.line;
            // For example, with e.x=0, width=10 and l.x=4, this returns x 0..4 and e becomes x=4,
            // width 6.
            double width = l.x - e.x;

            retval = new Envelope( e.x, e.y, width, e.height );
            e.setRect( l.x, e.y, e.width - width, e.height );
            break;
          }
        case RIGHT:
          {
            VerticalBase l = ( VerticalBase )c.line;
            // With l.x=6 on that same e, this returns x 6..10 (width 4) and e keeps x 0..6.
            double width = l.x - e.x;

            retval = new Envelope( l.x, e.y, e.width - width, e.height );
            e.setRect( e.x, e.y, width, e.height );
            break;
          }
        case ABOVE:
          {
            HorizontalBase l = ( HorizontalBase )c.line;
            // Returns the part from l.y to e's far edge and keeps e from e.y to l.y; BELOW does
            // the opposite.
            double height = l.y - e.y;

            retval = new Envelope( e.x, l.y, e.width, e.height - height );
            e.setRect( e.x, e.y, e.width, height );
            break;
          }
        case BELOW:
          {
            HorizontalBase l = ( HorizontalBase )c.line;
            double height = l.y - e.y;

            retval = new Envelope( e.x, e.y, e.width, height );
            e.setRect( e.x, l.y, e.width, e.height - height );
            break;
          }
      }
      return retval;
    }

    void insertSorted( Cut e )
    {
      int i = 0;
      int num = elementCount;

      // The loop stops at the first strictly heavier cut, so equal weights keep their insertion
      // order; for example, weights [1, 3] plus a new 3 inserts at index 2.
      for( i = 0; i < num && !( e.weight < ( ( Cut )elementAt( i ) ).weight ); i++ )
        ;

      insertElementAt( e, i );
    }
  }
}
