/*
 * Lets a polygon's boundary stand as a geometry of its own so Clementini relations can be asked of
 * it. Most queries use double dispatch: the boundary calls the converse query on the other
 * geometry and passes the wrapped polygon. For example, containPolyline asks the polyline whether
 * it lies inside this polygon boundary. Boundary-to-boundary tests read one integer code from
 * clem_relatePolygonBoundary. Relate against any other geometry takes that geometry's code and
 * flips it with Clementini.inverseRelate.
 */
package com.esri.mo.cs.geom;

// The boundary of a polygon, treated as a Clementini geometry of its own.
class PolygonBoundary implements ClementiniGeometry
{
	/**
	 * Wrapped polygon, stored by the constructor and handed to every delegated query as the
	 * polygon whose boundary this object stands for.
	 */
	Polygon polygon;

	public boolean clem_onBoundary(double cx, double cy)
	{
		// Returns false for every point, in line with clem_getBoundary handing back the default
		// geometry rather than a real boundary.
		return false;
	}

	public boolean clem_containPoint(double cx, double cy)
	{
		return this.polygon.clem_onBoundary(cx, cy);
	}

	public boolean clem_containPolyline(Polyline polyline)
	{
		return polyline.clem_insidePolygonBoundary(this.polygon);
	}

	public boolean clem_containMultiPoint(MultiPoint multiPoint)
	{
		return multiPoint.clem_insidePolygonBoundary(this.polygon);
	}

	public boolean clem_containEnvelope(Envelope envelope)
	{
		return false;
	}

	public boolean clem_containPolygonBoundary(Polygon polygon)
	{
		int relate = clem_relatePolygonBoundary(polygon);
		// Code 5 passes both this test and clem_insidePolygonBoundary, while 6 passes only this
		// one and 0 only the inside test.
		return (relate == 6) || (relate == 5);
	}

	public boolean clem_containPolygon(Polygon polygon)
	{
		return false;
	}

	public boolean clem_contain(ClementiniGeometry other)
	{
		// Generic form of the contain tests: the other geometry decides whether it lies inside
		// this polygon's boundary, so the result depends only on its own
		// clem_insidePolygonBoundary.
		return other.clem_insidePolygonBoundary(this.polygon);
	}

	public boolean clem_insidePolyline(Polyline polyline)
	{
		return polyline.clem_containPolygonBoundary(this.polygon);
	}

	public boolean clem_insideMultiPoint(MultiPoint multiPoint)
	{
		return false;
	}

	public boolean clem_insideEnvelope(Envelope envelope)
	{
		return envelope.clem_containPolygonBoundary(this.polygon);
	}

	public boolean clem_insidePolygonBoundary(Polygon polygon)
	{
		int relate = clem_relatePolygonBoundary(polygon);
		return (relate == 0) || (relate == 5);
	}

	public boolean clem_insidePolygon(Polygon polygon)
	{
		return polygon.clem_containPolygonBoundary(this.polygon);
	}

	public boolean clem_inside(ClementiniGeometry other)
	{
		return other.clem_containPolygonBoundary(this.polygon);
	}

	public boolean clem_overlapPolyline(Polyline polyline)
	{
		return polyline.clem_overlapPolygonBoundary(this.polygon);
	}

	public boolean clem_overlapMultiPoint(MultiPoint multiPoint)
	{
		return multiPoint.clem_overlapPolygonBoundary(this.polygon);
	}

	public boolean clem_overlapEnvelope(Envelope envelope)
	{
		return envelope.clem_overlapPolygonBoundary(this.polygon);
	}

	public boolean clem_overlapPolygonBoundary(Polygon polygon)
	{
		// The other boundary-pair predicates read single codes from the same call: 1 is touch, 2
		// is disjoint, 3 is cross and 4 is overlap.
		return clem_relatePolygonBoundary(polygon) == 4;
	}

	public boolean clem_overlapPolygon(Polygon polygon)
	{
		return false;
	}

	public boolean clem_overlap(ClementiniGeometry other)
	{
		return other.clem_overlapPolygonBoundary(this.polygon);
	}

	public boolean clem_crossPolyline(Polyline polyline)
	{
		return polyline.clem_crossPolygonBoundary(this.polygon);
	}

	public boolean clem_crossMultiPoint(MultiPoint multiPoint)
	{
		return multiPoint.clem_crossPolygonBoundary(this.polygon);
	}

	public boolean clem_crossEnvelope(Envelope envelope)
	{
		return envelope.clem_crossPolygonBoundary(this.polygon);
	}

	public boolean clem_crossPolygonBoundary(Polygon polygon)
	{
		return clem_relatePolygonBoundary(polygon) == 3;
	}

	public boolean clem_crossPolygon(Polygon polygon)
	{
		return polygon.clem_crossPolygonBoundary(this.polygon);
	}

	public boolean clem_cross(ClementiniGeometry other)
	{
		return other.clem_crossPolygonBoundary(this.polygon);
	}

	public boolean clem_touchPoint(double cx, double cy)
	{
		return this.polygon.clem_touchPoint(cx, cy);
	}

	public boolean clem_touchPolyline(Polyline polyline)
	{
		return polyline.clem_touchPolygonBoundary(this.polygon);
	}

	public boolean clem_touchMultiPoint(MultiPoint multiPoint)
	{
		return multiPoint.clem_touchPolygonBoundary(this.polygon);
	}

	public boolean clem_touchEnvelope(Envelope envelope)
	{
		return envelope.clem_touchPolygonBoundary(this.polygon);
	}

	public boolean clem_touchPolygonBoundary(Polygon polygon)
	{
		return clem_relatePolygonBoundary(polygon) == 1;
	}

	public boolean clem_touchPolygon(Polygon polygon)
	{
		return polygon.clem_touchPolygonBoundary(this.polygon);
	}

	public boolean clem_touch(ClementiniGeometry other)
	{
		return other.clem_touchPolygonBoundary(this.polygon);
	}

	public boolean clem_disjointPolygonBoundary(Polygon polygon)
	{
		return clem_relatePolygonBoundary(polygon) == 2;
	}

	public boolean clem_disjointPoint(double cx, double cy)
	{
		// Exactly the negation of clem_containPoint, since both rest on the same polygon boundary
		// test.
		return !this.polygon.clem_onBoundary(cx, cy);
	}

	public boolean clem_disjointPolyline(Polyline polyline)
	{
		return polyline.clem_disjointPolygonBoundary(this.polygon);
	}

	public boolean clem_disjointMultiPoint(MultiPoint multiPoint)
	{
		return multiPoint.clem_disjointPolygonBoundary(this.polygon);
	}

	public boolean clem_disjointEnvelope(Envelope envelope)
	{
		return envelope.clem_disjointPolygonBoundary(this.polygon);
	}

	public boolean clem_disjointPolygon(Polygon polygon)
	{
		return polygon.clem_disjointPolygonBoundary(this.polygon);
	}

	public boolean clem_disjoint(ClementiniGeometry other)
	{
		return other.clem_disjointPolygonBoundary(this.polygon);
	}

	public int clem_relatePoint(double cx, double cy)
	{
		// Uses the same codes as the boundary-pair predicates: 1, which the touch test reads, when
		// the point is on the boundary, and 2, which the disjoint test reads, otherwise.
		return this.polygon.clem_onBoundary(cx, cy) ? 1 : 2;
	}

	public int clem_relatePolyline(Polyline polyline)
	{
		int relate = polyline.clem_relatePolygonBoundary(this.polygon);
		// The polyline reports its relation to this boundary, and inverting that code turns it
		// into this boundary's relation to the polyline, so an inside result seen from the
		// polyline becomes a contain result here.
		return Clementini.inverseRelate(relate);
	}

	public int clem_relateMultiPoint(MultiPoint multiPoint)
	{
		int relate = multiPoint.clem_relatePolygonBoundary(this.polygon);
		return Clementini.inverseRelate(relate);
	}

	public int clem_relateEnvelope(Envelope envelope)
	{
		int relate = envelope.clem_relatePolygonBoundary(this.polygon);
		return Clementini.inverseRelate(relate);
	}

	public int clem_relatePolygonBoundary(Polygon polygon)
	{
		// Sole source of the boundary-pair code; this wrapper's polygon goes first, and that order
		// decides which side counts as containing and which as inside.
		return BasePolygon.relatePolygonBoundaries(this.polygon, polygon);
	}

	public int clem_relatePolygon(Polygon polygon)
	{
		int relate = polygon.clem_relatePolygonBoundary(this.polygon);
		return Clementini.inverseRelate(relate);
	}

	public int clem_relate(ClementiniGeometry other)
	{
		int relate = other.clem_relatePolygonBoundary(this.polygon);
		return Clementini.inverseRelate(relate);
	}

	public ClementiniGeometry clem_getBoundary()
	{
		// The boundary of a boundary is the shared default instance.
		return DefaultGeometry.getInstance();
	}

	PolygonBoundary(Polygon myPolygon)
	{
		// Package-private constructor; the polygon reference is stored as given, not copied.
		this.polygon = myPolygon;
	}
}
