package com.esri.mo.cs.geom;

/**
 * A straight edge whose box is kept from its two end points; intersection with another edge
 * is done by double dispatch so each pair of edge kinds is handled in one place.
 */
final class LineSegment extends BufferEdge
{
    LineSegment(Point start, Point end, BufferBuilder owner)
    {
        super(start, end, owner);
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

    int intersect(BufferArc arc, Point hits[])
    {
        return arc.intersect(this, hits);
    }

    int intersect(BufferEdge edge, Point hits[])
    {
        // Boxes that do not meet cannot hold an intersection, so the exact test is skipped and
        // zero intersections are reported.
        if(bounds.intersects(edge.getBounds()))
            return edge.intersect(this, hits);
        return 0;
    }

    void initEnvelope()
    {
        // Seeding from one point and then including the other gives the tight box whatever the
        // direction of the segment.
        bounds.setToPoint(end);
        bounds.include(start);
    }

    int intersect(LineSegment line, Point hits[])
    {
        return countHits(line, Cogo.lineLine(getStart(), getEnd(), line.getStart(), line.getEnd(), hits[0]), hits);
    }
}
