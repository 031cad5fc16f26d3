/*
 * Treats a polygon's boundary ring as a geometry of its own in the relation tests, wrapping the
 * polygon and answering through it. Most tests use double dispatch: they call the argument's
 * PolygonBoundary variant with the wrapped polygon. relate results coming back from the argument
 * go through Clementini.inverseRelate, because they are phrased with the argument first.
 * Boundary-against-boundary cases go to BasePolygon.relatePolygonBoundaries, and the predicates
 * here read its code: 2 disjoint, 1 touch, 3 cross, 4 overlap, 0 or 5 inside, 6 or 5 contain.
 * Single points are tested with the polygon's clem_onBoundary.
 */
package com.esri.mo.cs.geom;

class PolygonBoundaryGeometry
    implements ClementiniGeometry
{

    PolygonBoundaryGeometry(Polygon polygon)
    {
        // The polygon is held by reference and read by every test, so changes to it show up in
        // later answers.
        this.polygon = polygon;
    }

    public ClementiniGeometry clem_getBoundary()
    {
        // A closed boundary ring has no end points, so its own boundary is the shared empty
        // geometry.
        return EmptyGeometry.getInstance();
    }

    public int clem_relate(ClementiniGeometry geometry)
    {
        // The argument computes its relation to this boundary. inverseRelate turns that code round
        // so the result describes this boundary against the argument.
        return Clementini.inverseRelate(geometry.clem_relatePolygonBoundary(polygon));
    }

    public int clem_relatePolygon(Polygon other)
    {
        return Clementini.inverseRelate(other.clem_relatePolygonBoundary(polygon));
    }

    public int clem_relatePolygonBoundary(Polygon other)
    {
        // The only relate variant computed here rather than forwarded; the predicates in this
        // class that do not forward build on this value.
        return BasePolygon.relatePolygonBoundaries(polygon, other);
    }

    public int clem_relateEnvelope(Envelope envelope)
    {
        return Clementini.inverseRelate(envelope.clem_relatePolygonBoundary(polygon));
    }

    public int clem_relateMultiPoint(MultiPoint multiPoint)
    {
        return Clementini.inverseRelate(multiPoint.clem_relatePolygonBoundary(polygon));
    }

    public int clem_relatePolyline(Polyline polyline)
    {
        return Clementini.inverseRelate(polyline.clem_relatePolygonBoundary(polygon));
    }

    public int clem_relatePoint(double x, double y)
    {
        // A point is either on the ring, giving 1 (the touch code), or not, giving 2 (the disjoint
        // code).
        if(polygon.clem_onBoundary(x, y))
            return 1;
        else
            return 2;
    }

    public boolean clem_disjoint(ClementiniGeometry geometry)
    {
        return geometry.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointPolygon(Polygon other)
    {
        return other.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointEnvelope(Envelope envelope)
    {
        return envelope.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointMultiPoint(MultiPoint multiPoint)
    {
        return multiPoint.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointPolyline(Polyline polyline)
    {
        return polyline.clem_disjointPolygonBoundary(polygon);
    }

    public boolean clem_disjointPoint(double x, double y)
    {
        return !polygon.clem_onBoundary(x, y);
    }

    public boolean clem_disjointPolygonBoundary(Polygon other)
    {
        // Disjoint boundaries are read from code 2 of the boundary relation.
        return clem_relatePolygonBoundary(other) == 2;
    }

    public boolean clem_touch(ClementiniGeometry geometry)
    {
        return geometry.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchPolygon(Polygon other)
    {
        // Touch tests against polygon, envelope, multipoint and polyline forward to the touch
        // boundary test of the argument.
        return other.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchPolygonBoundary(Polygon other)
    {
        return clem_relatePolygonBoundary(other) == 1;
    }

    public boolean clem_touchEnvelope(Envelope envelope)
    {
        return envelope.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchMultiPoint(MultiPoint multiPoint)
    {
        return multiPoint.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchPolyline(Polyline polyline)
    {
        return polyline.clem_touchPolygonBoundary(polygon);
    }

    public boolean clem_touchPoint(double x, double y)
    {
        // Unlike clem_relatePoint, this passes the point to the polygon's own touch test rather
        // than clem_onBoundary.
        return polygon.clem_touchPoint(x, y);
    }

    public boolean clem_cross(ClementiniGeometry geometry)
    {
        return geometry.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_crossPolygon(Polygon other)
    {
        return other.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_crossPolygonBoundary(Polygon other)
    {
        return clem_relatePolygonBoundary(other) == 3;
    }

    public boolean clem_crossEnvelope(Envelope envelope)
    {
        return envelope.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_crossMultiPoint(MultiPoint multiPoint)
    {
        return multiPoint.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_crossPolyline(Polyline polyline)
    {
        return polyline.clem_crossPolygonBoundary(polygon);
    }

    public boolean clem_overlap(ClementiniGeometry geometry)
    {
        return geometry.clem_overlapPolygonBoundary(polygon);
    }

    public boolean clem_overlapPolygon(Polygon other)
    {
        // Answers false without consulting the other polygon.
        return false;
    }

    public boolean clem_overlapPolygonBoundary(Polygon other)
    {
        // Overlap of two boundaries is read from code 4.
        return clem_relatePolygonBoundary(other) == 4;
    }

    public boolean clem_overlapEnvelope(Envelope envelope)
    {
        return envelope.clem_overlapPolygonBoundary(polygon);
    }

    public boolean clem_overlapMultiPoint(MultiPoint multiPoint)
    {
        return multiPoint.clem_overlapPolygonBoundary(polygon);
    }

    public boolean clem_overlapPolyline(Polyline polyline)
    {
        return polyline.clem_overlapPolygonBoundary(polygon);
    }

    public boolean clem_inside(ClementiniGeometry geometry)
    {
        return geometry.clem_containPolygonBoundary(polygon);
    }

    public boolean clem_insidePolygon(Polygon other)
    {
        return other.clem_containPolygonBoundary(polygon);
    }

    public boolean clem_insidePolygonBoundary(Polygon other)
    {
        int i = clem_relatePolygonBoundary(other);
        // Code 5 satisfies both this test and clem_containPolygonBoundary, so for that code each
        // boundary reports the other as inside and as contained.
        if(i == 0 || i == 5)
            return true;
        return false;
    }

    public boolean clem_insideEnvelope(Envelope envelope)
    {
        return envelope.clem_containPolygonBoundary(polygon);
    }

    public boolean clem_insideMultiPoint(MultiPoint multiPoint)
    {
        // Answers false for every multipoint.
        return false;
    }

    public boolean clem_insidePolyline(Polyline polyline)
    {
        // Forwards to the polyline's contain test.
        return polyline.clem_containPolygonBoundary(polygon);
    }

    public boolean clem_contain(ClementiniGeometry geometry)
    {
        return geometry.clem_insidePolygonBoundary(polygon);
    }

    public boolean clem_containPolygon(Polygon other)
    {
        // Answers false for every polygon, as does clem_containEnvelope below.
        return false;
    }

    public boolean clem_containPolygonBoundary(Polygon other)
    {
        int i = clem_relatePolygonBoundary(other);
        if(i == 6 || i == 5)
            return true;
        return false;
    }

    public boolean clem_containEnvelope(Envelope envelope)
    {
        return false;
    }

    public boolean clem_containMultiPoint(MultiPoint multiPoint)
    {
        // A boundary contains the multipoint or polyline exactly when the argument reports itself
        // inside this polygon's boundary.
        return multiPoint.clem_insidePolygonBoundary(polygon);
    }

    public boolean clem_containPolyline(Polyline polyline)
    {
        return polyline.clem_insidePolygonBoundary(polygon);
    }

    public boolean clem_containPoint(double x, double y)
    {
        // True only for points on the ring, while clem_onBoundary below is always false because
        // the ring has no boundary points of its own.
        return polygon.clem_onBoundary(x, y);
    }

    public boolean clem_onBoundary(double x, double y)
    {
        return false;
    }

    /**
     * The polygon whose boundary this object stands for; set once in the constructor and passed on
     * in every forwarded call.
     */
    Polygon polygon;
}
