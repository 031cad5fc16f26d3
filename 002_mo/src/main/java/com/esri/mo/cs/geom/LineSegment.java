package com.esri.mo.cs.geom;

/**
 * A straight segment whose box is kept from its two end points; intersection with another segment
 * is done by double dispatch so each pair of segment kinds is handled in one place.
 */
final class LineSegment extends Segment
{
    LineSegment(Point tempPoint1, Point tempPoint2, BufferBuilder tempBufferBuilder)
    {
        super(tempPoint1, tempPoint2, tempBufferBuilder);
        bounds = new BoundingBox();
        initEnvelope();
    }

    /**
     * Only the end point is added, since the start point is taken to be the previous segment's end
     * and is already in the output.
     */
    void applyEnvelope()
    {
        output.addPoint(endPoint.x, endPoint.y);
    }

    final boolean isCurved()
    {
        return false;
    }

    final boolean isStraight()
    {
        return true;
    }

    int intersectDispatch(CurveSegment tempCurveSegment, Point arr[])
    {
        return tempCurveSegment.intersectLine(this, arr);
    }

    int intersectEnvelopeChecked(Segment tempSegment, Point arr[])
    {
        // Boxes that do not meet cannot hold an intersection, so the exact test is skipped and
        // zero intersections are reported.
        if(bounds.intersects(tempSegment.getBounds()))
            return tempSegment.intersectLine(this, arr);
        return 0;
    }

    void initEnvelope()
    {
        // Seeding from one point and then including the other gives the tight box whatever the
        // direction of the segment.
        bounds.setToPoint(endPoint);
        bounds.include(startPoint);
    }

    int intersectLine(LineSegment tempLineSegment, Point arr[])
    {
        return collectIntersections(tempLineSegment, Cogo.lineLine(getStart(), getEnd(), tempLineSegment.getStart(), tempLineSegment.getEnd(), arr[0]), arr);
    }
}
