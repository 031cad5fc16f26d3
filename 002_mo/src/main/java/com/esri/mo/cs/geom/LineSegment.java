package com.esri.mo.cs.geom;

/**
 * A straight edge whose box is kept from its two end points; intersection with another edge
 * is done by double dispatch so each pair of edge kinds is handled in one place.
 */
final class LineSegment extends BufferEdge
{
    LineSegment(Point tempPoint1, Point tempPoint2, BufferBuilder tempBufferBuilder)
    {
        super(tempPoint1, tempPoint2, tempBufferBuilder);
        bounds = new BoundingBox();
        initEnvelope();
    }

    /**
     * Only the start point is added, since the end point is the next edge's start and that edge
     * adds it.
     */
    void discretize()
    {
        owner.addVertex(start.x, start.y);
    }

    final boolean isReversed()
    {
        return false;
    }

    final boolean isForward()
    {
        return true;
    }

    int intersect(BufferArc tempCurveSegment, Point arr[])
    {
        return tempCurveSegment.intersect(this, arr);
    }

    int intersect(BufferEdge tempSegment, Point arr[])
    {
        // Boxes that do not meet cannot hold an intersection, so the exact test is skipped and
        // zero intersections are reported.
        if(bounds.intersects(tempSegment.getBounds()))
            return tempSegment.intersect(this, arr);
        return 0;
    }

    void initEnvelope()
    {
        // Seeding from one point and then including the other gives the tight box whatever the
        // direction of the segment.
        bounds.setToPoint(end);
        bounds.include(start);
    }

    int intersect(LineSegment tempLineSegment, Point arr[])
    {
        return countHits(tempLineSegment, Cogo.lineLine(getStart(), getEnd(), tempLineSegment.getStart(), tempLineSegment.getEnd(), arr[0]), arr);
    }
}
