package com.esri.mo.cs.geom;

/**
 * Wraps a polygon so its boundary ring can be related as a geometry of its own, reusing the
 * polygon's boundary tests.
 */
class PolygonBoundaryGeometry
    implements ClementiniGeometry
{

    PolygonBoundaryGeometry(Polygon tempPolygon)
    {
        polygon = tempPolygon;
    }

    public ClementiniGeometry clem_getBoundary()
    {
        // A closed ring has no boundary, so the boundary of this boundary is empty.
        return EmptyGeometry.getInstance();
    }

    public int clem_relate(ClementiniGeometry tempClementiniGeometry)
    {
        // The other geometry relates itself to this boundary, and the result is inverted to read
        // from this side; the same pattern serves every typed relate below.
        return Clementini.inverseRelate(tempClementiniGeometry.clem_relatePolygonBoundary(polygon));
    }

    public int clem_relatePolygon(Polygon tempPolygon)
    {
        return Clementini.inverseRelate(tempPolygon.clem_relatePolygonBoundary(polygon));
    }

    public int clem_relatePolygonBoundary(Polygon tempPolygon)
    {
        // Only this case computes directly, relating the wrapped polygon against the argument
        // polygon.
        return BasePolygon.relatePolygonBoundaries(polygon, tempPolygon);
    }

    public int clem_relateEnvelope(Envelope tempEnvelope)
    {
        return Clementini.inverseRelate(tempEnvelope.clem_relatePolygonBoundary(polygon));
    }

    public int clem_relateMultiPoint(MultiPoint tempMultiPoint)
    {
        return Clementini.inverseRelate(tempMultiPoint.clem_relatePolygonBoundary(polygon));
    }

    public int clem_relatePolyline(Polyline tempPolyline)
    {
        return Clementini.inverseRelate(tempPolyline.clem_relatePolygonBoundary(polygon));
    }

    /**
     * A point on the ring relates as code 1, the code that clem_touchPolygonBoundary treats as
     * touching; any other point is disjoint, code 2.
     */
    public int clem_relatePoint(double x, double y)
    {
        if(polygon.clem_onBoundary(x, y))
            return 1;
        else
            return 2;
    }

    public boolean clem_disjoint(ClementiniGeometry tempClementiniGeometry)
    {
        return tempClementiniGeometry.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointPolygon(Polygon tempPolygon)
    {
        return tempPolygon.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointEnvelope(Envelope tempEnvelope)
    {
        return tempEnvelope.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointMultiPoint(MultiPoint tempMultiPoint)
    {
        return tempMultiPoint.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointPolyline(Polyline tempPolyline)
    {
        return tempPolyline.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointPoint(double x, double y)
    {
        return !polygon.clem_onBoundary(x, y);
    }

    public boolean clem_disjointPolygonBoundary(Polygon tempPolygon)
    {
        // These predicates read the relate code: 2 disjoint, 1 touch, 3 cross, 4 overlap; 0 or 5
        // means inside, 6 or 5 means contain, so 5 satisfies both.
        return clem_relatePolygonBoundary(tempPolygon) == 2;
    }

    public boolean clem_touch(ClementiniGeometry tempClementiniGeometry)
    {
        return tempClementiniGeometry.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchPolygon(Polygon tempPolygon)
    {
        // Touch tests against polygon, envelope, multipoint and polyline forward to the touch
        // boundary test of the argument.
        return tempPolygon.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchPolygonBoundary(Polygon tempPolygon)
    {
        return clem_relatePolygonBoundary(tempPolygon) == 1;
    }

    public boolean clem_touchEnvelope(Envelope tempEnvelope)
    {
        return tempEnvelope.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchMultiPoint(MultiPoint tempMultiPoint)
    {
        return tempMultiPoint.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchPolyline(Polyline tempPolyline)
    {
        return tempPolyline.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchPoint(double x, double y)
    {
        // Touch for a point is delegated to the polygon itself, unlike clem_relatePoint which uses
        // clem_onBoundary.
        return polygon.clem_touchPoint(x, y);
    }

    public boolean clem_cross(ClementiniGeometry tempClementiniGeometry)
    {
        return tempClementiniGeometry.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_crossPolygon(Polygon tempPolygon)
    {
        return tempPolygon.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_crossPolygonBoundary(Polygon tempPolygon)
    {
        return clem_relatePolygonBoundary(tempPolygon) == 3;
    }

    public boolean clem_crossEnvelope(Envelope tempEnvelope)
    {
        return tempEnvelope.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_crossMultiPoint(MultiPoint tempMultiPoint)
    {
        return tempMultiPoint.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_crossPolyline(Polyline tempPolyline)
    {
        return tempPolyline.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_overlap(ClementiniGeometry tempClementiniGeometry)
    {
        return tempClementiniGeometry.clem_overlapPolygonBoundary(polygon);
    }

    public boolean clem_overlapPolygon(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_overlapPolygonBoundary(Polygon tempPolygon)
    {
        return clem_relatePolygonBoundary(tempPolygon) == 4;
    }

    public boolean clem_overlapEnvelope(Envelope tempEnvelope)
    {
        return tempEnvelope.clem_overlapPolygonBoundary(polygon);
    }

    public boolean clem_overlapMultiPoint(MultiPoint tempMultiPoint)
    {
        return tempMultiPoint.clem_overlapPolygonBoundary(polygon);
    }

    public boolean clem_overlapPolyline(Polyline tempPolyline)
    {
        return tempPolyline.clem_overlapPolygonBoundary(polygon);
    }

    /**
     * Inside and contain swap roles: this is inside the argument when the argument contains this
     * boundary.
     */
    public boolean clem_inside(ClementiniGeometry tempClementiniGeometry)
    {
        return tempClementiniGeometry.clem_containPolygonBoundary(polygon);
    }

    public boolean clem_insidePolygon(Polygon tempPolygon)
    {
        return tempPolygon.clem_containPolygonBoundary(polygon);
    }

    public boolean clem_insidePolygonBoundary(Polygon tempPolygon)
    {
        int i = clem_relatePolygonBoundary(tempPolygon);
        if(i == 0 || i == 5)
            return true;
        return false;
    }

    public boolean clem_insideEnvelope(Envelope tempEnvelope)
    {
        return tempEnvelope.clem_containPolygonBoundary(polygon);
    }

    public boolean clem_insideMultiPoint(MultiPoint tempMultiPoint)
    {
        // Always false here; the other constant answers for overlapping a polygon and containing a
        // polygon or envelope are fixed the same way.
        return false;
    }

    public boolean clem_insidePolyline(Polyline tempPolyline)
    {
        // Forwards to the polyline's contain test.
        return tempPolyline.clem_containPolygonBoundary(polygon);
    }

    public boolean clem_contain(ClementiniGeometry tempClementiniGeometry)
    {
        return tempClementiniGeometry.clem_insidePolygonBoundary(polygon);
    }

    public boolean clem_containPolygon(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_containPolygonBoundary(Polygon tempPolygon)
    {
        int i = clem_relatePolygonBoundary(tempPolygon);
        if(i == 6 || i == 5)
            return true;
        return false;
    }

    public boolean clem_containEnvelope(Envelope tempEnvelope)
    {
        return false;
    }

    public boolean clem_containMultiPoint(MultiPoint tempMultiPoint)
    {
        return tempMultiPoint.clem_insidePolygonBoundary(polygon);
    }

    public boolean clem_containPolyline(Polyline tempPolyline)
    {
        return tempPolyline.clem_insidePolygonBoundary(polygon);
    }

    public boolean clem_containPoint(double x, double y)
    {
        // A point is contained exactly when it lies on the polygon's boundary.
        return polygon.clem_onBoundary(x, y);
    }

    public boolean clem_onBoundary(double x, double y)
    {
        // A ring has no boundary of its own, so no point is on it.
        return false;
    }

    Polygon polygon;
}
