/*
 * Spatial relation contract with predicate groups for contain, inside, overlap, cross, touch and
 * disjoint, plus relate, which returns an int code. Each group has a generic form taking any
 * ClementiniGeometry and forms specialised to polylines, multipoints, envelopes, polygons and
 * polygon boundaries. Only contain, touch, disjoint and relate also accept a bare x, y coordinate.
 * The constants at the end name the int codes, and Clementini.inverseRelate maps a code by
 * swapping INSIDE and CONTAIN.
 */
package com.esri.mo.cs.geom;

public interface ClementiniGeometry
{

	/**
	 * The returned boundary is itself a ClementiniGeometry, so it can be passed to any of these
	 * predicates.
	 */
	ClementiniGeometry clem_getBoundary();

	/**
	 * Takes raw coordinates rather than a Point, like the other point forms.
	 */
	boolean clem_onBoundary(double x, double y);

	boolean clem_containPoint(double x, double y);

	boolean clem_containPolyline(Polyline polyline);

	boolean clem_containMultiPoint(MultiPoint multipoint);

	boolean clem_containEnvelope(Envelope envelope);

	boolean clem_containPolygonBoundary(Polygon polygon);

	boolean clem_containPolygon(Polygon polygon);

	boolean clem_contain(ClementiniGeometry clementinigeometry);

	boolean clem_insidePolyline(Polyline polyline);

	boolean clem_insideMultiPoint(MultiPoint multipoint);

	boolean clem_insideEnvelope(Envelope envelope);

	boolean clem_insidePolygonBoundary(Polygon polygon);

	boolean clem_insidePolygon(Polygon polygon);

	boolean clem_inside(ClementiniGeometry clementinigeometry);

	boolean clem_overlapPolyline(Polyline polyline);

	boolean clem_overlapMultiPoint(MultiPoint multipoint);

	boolean clem_overlapEnvelope(Envelope envelope);

	boolean clem_overlapPolygonBoundary(Polygon polygon);

	boolean clem_overlapPolygon(Polygon polygon);

	boolean clem_overlap(ClementiniGeometry clementinigeometry);

	boolean clem_crossPolyline(Polyline polyline);

	boolean clem_crossMultiPoint(MultiPoint multipoint);

	boolean clem_crossEnvelope(Envelope envelope);

	boolean clem_crossPolygonBoundary(Polygon polygon);

	/**
	 * The cross, overlap and inside groups have no point form, unlike touch, disjoint, contain and
	 * relate.
	 */
	boolean clem_crossPolygon(Polygon polygon);

	boolean clem_cross(ClementiniGeometry clementinigeometry);

	boolean clem_touchPoint(double x, double y);

	boolean clem_touchPolyline(Polyline polyline);

	boolean clem_touchMultiPoint(MultiPoint multipoint);

	boolean clem_touchEnvelope(Envelope envelope);

	boolean clem_touchPolygonBoundary(Polygon polygon);

	boolean clem_touchPolygon(Polygon polygon);

	boolean clem_touch(ClementiniGeometry clementinigeometry);

	boolean clem_disjointPolygonBoundary(Polygon polygon);

	boolean clem_disjointPoint(double x, double y);

	boolean clem_disjointPolyline(Polyline polyline);

	boolean clem_disjointMultiPoint(MultiPoint multipoint);

	boolean clem_disjointEnvelope(Envelope envelope);

	boolean clem_disjointPolygon(Polygon polygon);

	boolean clem_disjoint(ClementiniGeometry clementinigeometry);

	/**
	 * The relate methods return an int, unlike the boolean predicates above them.
	 */
	int clem_relatePoint(double x, double y);

	int clem_relatePolyline(Polyline polyline);

	int clem_relateMultiPoint(MultiPoint multipoint);

	int clem_relateEnvelope(Envelope envelope);

	int clem_relatePolygonBoundary(Polygon polygon);

	int clem_relatePolygon(Polygon polygon);

	int clem_relate(ClementiniGeometry clementinigeometry);

	/**
	 * INSIDE (0) and CONTAIN (6) are the pair that Clementini.inverseRelate exchanges.
	 */
	public static final int INSIDE = 0;
	public static final int TOUCH = 1;
	/**
	 * DISJOINT and OUTSIDE share the value 2, so a caller cannot tell them apart by code.
	 */
	public static final int DISJOINT = 2;
	public static final int OUTSIDE = 2;
	public static final int CROSS = 3;
	public static final int OVERLAP = 4;
	public static final int EQUAL = 5;
	public static final int CONTAIN = 6;
	/**
	 * The codes from 30 to 36 form a separate range from the basic 0 to 6 codes, and inverseRelate
	 * returns them unchanged.
	 */
	public static final int IN_LEFT_TOUCH = 30;
	public static final int OUT_LEFT_TOUCH = 31;
	public static final int IN_RIGHT_TOUCH = 32;
	public static final int OUT_RIGHT_TOUCH = 33;
	public static final int EMBEDDED_TOUCH = 34;
	public static final int LEFT_OF = 35;
	public static final int RIGHT_OF = 36;
}
