package com.esri.mo.cs.geom;

/**
 * The empty geometry: it relates to everything as code 2, is disjoint from everything, and takes
 * part in no touch, cross, overlap, inside or contain relation.
 */
class EmptyGeometry
    implements ClementiniGeometry
{

    /**
     * Returns the shared instance.
     */
    static EmptyGeometry getInstance()
    {
        return INSTANCE;
    }

    EmptyGeometry()
    {
    }

    /**
     * The boundary of the empty geometry is itself, so boundary-of-boundary chains end here.
     */
    public ClementiniGeometry clem_getBoundary()
    {
        return this;
    }

    public int clem_relate(ClementiniGeometry tempClementiniGeometry)
    {
        // Code 2 is the value the other classes here compare against for disjoint, matching the
        // disjoint methods returning true.
        return 2;
    }

    public int clem_relatePolygon(Polygon tempPolygon)
    {
        return 2;
    }

    public int clem_relatePolygonBoundary(Polygon tempPolygon)
    {
        return 2;
    }

    public int clem_relateEnvelope(Envelope tempEnvelope)
    {
        return 2;
    }

    public int clem_relateMultiPoint(MultiPoint tempMultiPoint)
    {
        return 2;
    }

    public int clem_relatePolyline(Polyline tempPolyline)
    {
        return 2;
    }

    public int clem_relatePoint(double x, double y)
    {
        return 2;
    }

    public boolean clem_disjoint(ClementiniGeometry tempClementiniGeometry)
    {
        return true;
    }

    public boolean clem_disjointPolygon(Polygon tempPolygon)
    {
        return true;
    }

    public boolean clem_disjointEnvelope(Envelope tempEnvelope)
    {
        return true;
    }

    public boolean clem_disjointMultiPoint(MultiPoint tempMultiPoint)
    {
        return true;
    }

    public boolean clem_disjointPolyline(Polyline tempPolyline)
    {
        return true;
    }

    public boolean clem_disjointPoint(double x, double y)
    {
        return true;
    }

    public boolean clem_disjointPolygonBoundary(Polygon tempPolygon)
    {
        return true;
    }

    public boolean clem_touch(ClementiniGeometry tempClementiniGeometry)
    {
        return false;
    }

    public boolean clem_touchPolygon(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_touchPolygonBoundary(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_touchEnvelope(Envelope tempEnvelope)
    {
        return false;
    }

    public boolean clem_touchMultiPoint(MultiPoint tempMultiPoint)
    {
        return false;
    }

    public boolean clem_touchPolyline(Polyline tempPolyline)
    {
        return false;
    }

    public boolean clem_touchPoint(double x, double y)
    {
        return false;
    }

    public boolean clem_cross(ClementiniGeometry tempClementiniGeometry)
    {
        return false;
    }

    public boolean clem_crossPolygon(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_crossPolygonBoundary(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_crossEnvelope(Envelope tempEnvelope)
    {
        return false;
    }

    public boolean clem_crossMultiPoint(MultiPoint tempMultiPoint)
    {
        return false;
    }

    public boolean clem_crossPolyline(Polyline tempPolyline)
    {
        return false;
    }

    public boolean clem_overlap(ClementiniGeometry tempClementiniGeometry)
    {
        return false;
    }

    public boolean clem_overlapPolygon(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_overlapPolygonBoundary(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_overlapEnvelope(Envelope tempEnvelope)
    {
        return false;
    }

    public boolean clem_overlapMultiPoint(MultiPoint tempMultiPoint)
    {
        return false;
    }

    public boolean clem_overlapPolyline(Polyline tempPolyline)
    {
        return false;
    }

    public boolean clem_inside(ClementiniGeometry tempClementiniGeometry)
    {
        return false;
    }

    public boolean clem_insidePolygon(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_insidePolygonBoundary(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_insideEnvelope(Envelope tempEnvelope)
    {
        return false;
    }

    public boolean clem_insideMultiPoint(MultiPoint tempMultiPoint)
    {
        return false;
    }

    public boolean clem_insidePolyline(Polyline tempPolyline)
    {
        return false;
    }

    public boolean clem_contain(ClementiniGeometry tempClementiniGeometry)
    {
        return false;
    }

    public boolean clem_containPolygon(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_containPolygonBoundary(Polygon tempPolygon)
    {
        return false;
    }

    public boolean clem_containEnvelope(Envelope tempEnvelope)
    {
        return false;
    }

    public boolean clem_containMultiPoint(MultiPoint tempMultiPoint)
    {
        return false;
    }

    public boolean clem_containPolyline(Polyline tempPolyline)
    {
        return false;
    }

    public boolean clem_containPoint(double x, double y)
    {
        return false;
    }

    /**
     * No point lies on the boundary of an empty geometry.
     */
    public boolean clem_onBoundary(double x, double y)
    {
        return false;
    }

    static EmptyGeometry INSTANCE = new EmptyGeometry();
}
