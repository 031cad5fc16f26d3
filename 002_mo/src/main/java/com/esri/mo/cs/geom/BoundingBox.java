/*
 * An axis-aligned rectangle held as four doubles. It is set outright with setBounds or collapsed
 * onto one point with setToPoint, then grown point by point with include. intersects tests it for
 * overlap with another box. include only ever widens the current limits, so the box must be set
 * first: fields left at 0 would keep the origin inside the box.
 */
package com.esri.mo.cs.geom;

class BoundingBox
{
    double minX;
    double minY;
    double maxX;
    double maxY;

    final void include(Point point)
    {
        int flag = Envelope.branchFlag;
        // with the flag at 0, a new minimum skips the maximum check on that axis
        checkX:
        {
            if(point.x < minX)
            {
                minX = point.x;
                if(flag == 0)
                    break checkX;
            }
            if(point.x > maxX)
                maxX = point.x;
        }
        if(point.y < minY)
        {
            minY = point.y;
            if(flag == 0)
                return;
        }
        if(point.y > maxY)
            maxY = point.y;
    }

    final boolean intersects(BoundingBox other)
    {
        // Every comparison is strict, so boxes that only share an edge or a corner still count as
        // intersecting, for example maxX 5 against other.minX 5.
        return !(maxX < other.minX) && !(minX > other.maxX) && !(maxY < other.minY) && !(minY > other.maxY);
    }

    final void setBounds(double newMinX, double newMinY, double newMaxX, double newMaxY)
    {
        minX = newMinX;
        minY = newMinY;
        maxX = newMaxX;
        maxY = newMaxY;
    }

    void setToPoint(Point point)
    {
        maxX = point.x;
        minX = point.x;
        maxY = point.y;
        minY = point.y;
    }
}
