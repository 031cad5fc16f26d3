/*
 * Acts as a geometry that relates to nothing. Every contain, inside, overlap, cross and touch
 * query answers false whatever the argument, every disjoint query answers true, and every relate
 * query returns 2, so callers can run any relation check against it without special cases.
 * getInstance hands out the object held in the static instance field rather than creating one.
 */
package com.esri.mo.cs.geom;

class DefaultGeometry implements ClementiniGeometry
{
	static DefaultGeometry instance;

	/**
	 * Returning itself keeps boundary queries within the same fixed answers.
	 */
	public ClementiniGeometry clem_getBoundary() { return this; }

	/**
	 * No point lies on the boundary, whatever the coordinates.
	 */
	public boolean clem_onBoundary(double x, double y) { return false; }

	/**
	 * Each containment test fails for every argument type, the Geometry overload included.
	 */
	public boolean clem_contain(ClementiniGeometry g) { return false; }
	public boolean clem_containPoint(double x, double y) { return false; }
	public boolean clem_containPolyline(Polyline polyline) { return false; }
	public boolean clem_containMultiPoint(MultiPoint multiPoint) { return false; }
	public boolean clem_containEnvelope(Envelope envelope) { return false; }
	public boolean clem_containPolygonBoundary(Polygon polygon) { return false; }
	public boolean clem_containPolygon(Polygon polygon) { return false; }

	/**
	 * Inside checks fail for every argument, matching the containment results above.
	 */
	public boolean clem_inside(ClementiniGeometry g) { return false; }
	public boolean clem_insidePolyline(Polyline polyline) { return false; }
	public boolean clem_insideMultiPoint(MultiPoint multiPoint) { return false; }
	public boolean clem_insideEnvelope(Envelope envelope) { return false; }
	public boolean clem_insidePolygonBoundary(Polygon polygon) { return false; }
	public boolean clem_insidePolygon(Polygon polygon) { return false; }

	public boolean clem_overlap(ClementiniGeometry g) { return false; }
	public boolean clem_overlapPolyline(Polyline polyline) { return false; }
	public boolean clem_overlapMultiPoint(MultiPoint multiPoint) { return false; }
	public boolean clem_overlapEnvelope(Envelope envelope) { return false; }
	public boolean clem_overlapPolygonBoundary(Polygon polygon) { return false; }
	public boolean clem_overlapPolygon(Polygon polygon) { return false; }

	public boolean clem_cross(ClementiniGeometry g) { return false; }
	public boolean clem_crossPolyline(Polyline polyline) { return false; }
	public boolean clem_crossMultiPoint(MultiPoint multiPoint) { return false; }
	public boolean clem_crossEnvelope(Envelope envelope) { return false; }
	public boolean clem_crossPolygonBoundary(Polygon polygon) { return false; }
	public boolean clem_crossPolygon(Polygon polygon) { return false; }

	public boolean clem_touch(ClementiniGeometry g) { return false; }
	public boolean clem_touchPoint(double x, double y) { return false; }
	public boolean clem_touchPolyline(Polyline polyline) { return false; }
	public boolean clem_touchMultiPoint(MultiPoint multiPoint) { return false; }
	public boolean clem_touchEnvelope(Envelope envelope) { return false; }
	public boolean clem_touchPolygonBoundary(Polygon polygon) { return false; }
	public boolean clem_touchPolygon(Polygon polygon) { return false; }

	/**
	 * Disjoint is the only family answering true, the counterpart of the false results for every
	 * other kind of relation.
	 */
	public boolean clem_disjoint(ClementiniGeometry g) { return true; }
	public boolean clem_disjointPoint(double x, double y) { return true; }
	public boolean clem_disjointPolyline(Polyline polyline) { return true; }
	public boolean clem_disjointMultiPoint(MultiPoint multiPoint) { return true; }
	public boolean clem_disjointEnvelope(Envelope envelope) { return true; }
	public boolean clem_disjointPolygonBoundary(Polygon polygon) { return true; }
	public boolean clem_disjointPolygon(Polygon polygon) { return true; }

	/**
	 * Each relate overload returns the same code 2 regardless of the argument or coordinates.
	 */
	public int clem_relate(ClementiniGeometry g) { return 2; }
	public int clem_relatePoint(double x, double y) { return 2; }
	public int clem_relatePolyline(Polyline polyline) { return 2; }
	public int clem_relateMultiPoint(MultiPoint multiPoint) { return 2; }
	public int clem_relateEnvelope(Envelope envelope) { return 2; }
	public int clem_relatePolygonBoundary(Polygon polygon) { return 2; }
	public int clem_relatePolygon(Polygon polygon) { return 2; }

	/**
	 * Returns the static field as it stands; nothing is created here.
	 */
	static DefaultGeometry getInstance()
	{
		return instance;
	}
}
