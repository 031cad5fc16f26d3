package com.esri.mo.cs.geom;

/**
 * Axis-aligned box; callers must seed it with setToPoint before include, or min and max keep their
 * starting zeros.
 */
class BoundingBox
{
    double minX;
    double minY;
    double maxX;
    double maxY;

    final void include(Point tempPoint)
    {
        // Skipping the maximum check is only sound when min never exceeds max, which holds once
        // the box is seeded from a point.
        int flag = Envelope.branchFlag;
        // with the flag at 0, a new minimum skips the maximum check on that axis
        checkX:
        {
            if(tempPoint.x < minX)
            {
                minX = tempPoint.x;
                if(flag == 0)
                    break checkX;
            }
            if(tempPoint.x > maxX)
                maxX = tempPoint.x;
        }
        if(tempPoint.y < minY)
        {
            minY = tempPoint.y;
            if(flag == 0)
                return;
        }
        if(tempPoint.y > maxY)
            maxY = tempPoint.y;
    }

    final boolean intersects(BoundingBox tempBoundingBox)
    {
        // Edges that touch count as intersecting, because only strict gaps on either axis rule out
        // overlap.
        return !(maxX < tempBoundingBox.minX) && !(minX > tempBoundingBox.maxX) && !(maxY < tempBoundingBox.minY) && !(minY > tempBoundingBox.maxY);
    }

    final void setBounds(double newMinX, double newMinY, double newMaxX, double newMaxY)
    {
        minX = newMinX;
        minY = newMinY;
        maxX = newMaxX;
        maxY = newMaxY;
    }

    void setToPoint(Point tempPoint)
    {
        maxX = tempPoint.x;
        minX = tempPoint.x;
        maxY = tempPoint.y;
        minY = tempPoint.y;
    }
}
