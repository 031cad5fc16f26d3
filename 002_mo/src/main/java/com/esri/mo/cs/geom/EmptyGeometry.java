/*
 * A geometry with no points, answering every relation test with a fixed value whatever the
 * argument. relate methods return 2, which PolygonBoundaryGeometry reads as disjoint. Every
 * disjoint test returns true, and all touch, cross, overlap, inside, contain and on-boundary tests
 * return false. One shared object is kept in INSTANCE and handed out by getInstance. The
 * constructor is package-visible, so further instances can still be made, and they behave the
 * same.
 */
package com.esri.mo.cs.geom;

class EmptyGeometry
    implements ClementiniGeometry
{

    /**
     * Returns the shared instance.
     */
    static EmptyGeometry getInstance()
    {
        // Returns whatever INSTANCE currently holds; callers such as
        // PolygonBoundaryGeometry.clem_getBoundary rely on this rather than building new objects.
        return INSTANCE;
    }

    EmptyGeometry()
    {
    }

    /**
     * The boundary of an empty geometry is again empty, so the object returns itself, and repeated
     * boundary calls stay on the same object.
     */
    public ClementiniGeometry clem_getBoundary()
    {
        return this;
    }

    /**
     * Code 2 is the value PolygonBoundaryGeometry maps to disjoint, so every relate variant here
     * agrees with the disjoint methods below returning true.
     */
    public int clem_relate(ClementiniGeometry geometry)
    {
        return 2;
    }

    public int clem_relatePolygon(Polygon polygon)
    {
        return 2;
    }

    public int clem_relatePolygonBoundary(Polygon polygon)
    {
        return 2;
    }

    public int clem_relateEnvelope(Envelope envelope)
    {
        return 2;
    }

    public int clem_relateMultiPoint(MultiPoint multiPoint)
    {
        return 2;
    }

    public int clem_relatePolyline(Polyline polyline)
    {
        return 2;
    }

    public int clem_relatePoint(double x, double y)
    {
        return 2;
    }

    /**
     * An empty set shares no point with anything, so each disjoint variant answers true without
     * looking at its argument.
     */
    public boolean clem_disjoint(ClementiniGeometry geometry)
    {
        return true;
    }

    public boolean clem_disjointPolygon(Polygon polygon)
    {
        return true;
    }

    public boolean clem_disjointEnvelope(Envelope envelope)
    {
        return true;
    }

    public boolean clem_disjointMultiPoint(MultiPoint multiPoint)
    {
        return true;
    }

    public boolean clem_disjointPolyline(Polyline polyline)
    {
        return true;
    }

    public boolean clem_disjointPoint(double x, double y)
    {
        return true;
    }

    public boolean clem_disjointPolygonBoundary(Polygon polygon)
    {
        return true;
    }

    /**
     * Touch, cross and overlap all need a shared point, so every variant of them answers false.
     */
    public boolean clem_touch(ClementiniGeometry geometry)
    {
        return false;
    }

    public boolean clem_touchPolygon(Polygon polygon)
    {
        return false;
    }

    public boolean clem_touchPolygonBoundary(Polygon polygon)
    {
        return false;
    }

    public boolean clem_touchEnvelope(Envelope envelope)
    {
        return false;
    }

    public boolean clem_touchMultiPoint(MultiPoint multiPoint)
    {
        return false;
    }

    public boolean clem_touchPolyline(Polyline polyline)
    {
        return false;
    }

    public boolean clem_touchPoint(double x, double y)
    {
        return false;
    }

    public boolean clem_cross(ClementiniGeometry geometry)
    {
        return false;
    }

    public boolean clem_crossPolygon(Polygon polygon)
    {
        return false;
    }

    public boolean clem_crossPolygonBoundary(Polygon polygon)
    {
        return false;
    }

    public boolean clem_crossEnvelope(Envelope envelope)
    {
        return false;
    }

    public boolean clem_crossMultiPoint(MultiPoint multiPoint)
    {
        return false;
    }

    public boolean clem_crossPolyline(Polyline polyline)
    {
        return false;
    }

    public boolean clem_overlap(ClementiniGeometry geometry)
    {
        return false;
    }

    public boolean clem_overlapPolygon(Polygon polygon)
    {
        return false;
    }

    public boolean clem_overlapPolygonBoundary(Polygon polygon)
    {
        return false;
    }

    public boolean clem_overlapEnvelope(Envelope envelope)
    {
        return false;
    }

    public boolean clem_overlapMultiPoint(MultiPoint multiPoint)
    {
        return false;
    }

    public boolean clem_overlapPolyline(Polyline polyline)
    {
        return false;
    }

    /**
     * Inside and contain also answer false for every argument, so an empty geometry is never
     * reported as inside or containing anything.
     */
    public boolean clem_inside(ClementiniGeometry geometry)
    {
        return false;
    }

    public boolean clem_insidePolygon(Polygon polygon)
    {
        return false;
    }

    public boolean clem_insidePolygonBoundary(Polygon polygon)
    {
        return false;
    }

    public boolean clem_insideEnvelope(Envelope envelope)
    {
        return false;
    }

    public boolean clem_insideMultiPoint(MultiPoint multiPoint)
    {
        return false;
    }

    public boolean clem_insidePolyline(Polyline polyline)
    {
        return false;
    }

    public boolean clem_contain(ClementiniGeometry geometry)
    {
        return false;
    }

    public boolean clem_containPolygon(Polygon polygon)
    {
        return false;
    }

    public boolean clem_containPolygonBoundary(Polygon polygon)
    {
        return false;
    }

    public boolean clem_containEnvelope(Envelope envelope)
    {
        return false;
    }

    public boolean clem_containMultiPoint(MultiPoint multiPoint)
    {
        return false;
    }

    public boolean clem_containPolyline(Polyline polyline)
    {
        return false;
    }

    public boolean clem_containPoint(double x, double y)
    {
        return false;
    }

    /**
     * There are no points at all, so no coordinate can lie on the boundary.
     */
    public boolean clem_onBoundary(double x, double y)
    {
        return false;
    }

    /**
     * Built when the class is initialised; the field is not final, so assigning it would change
     * what getInstance returns.
     */
    static EmptyGeometry INSTANCE = new EmptyGeometry();
}
