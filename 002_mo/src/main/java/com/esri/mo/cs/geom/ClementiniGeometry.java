/*
 * Declares integer relation codes and the relation-test methods a geometry provides. Each test has
 * a general form that takes any ClementiniGeometry, plus one form per argument type: polygon,
 * polygon boundary, envelope, multipoint and polyline. relate, disjoint, touch and contain also
 * have a point form. clem_getBoundary returns a boundary as another ClementiniGeometry, and
 * clem_onBoundary takes a single x,y point.
 */
package com.esri.mo.cs.geom;

public abstract interface ClementiniGeometry   {
	public static final int INSIDE = 0;
	public static final int TOUCH = 1;
	/**
	 * DISJOINT and OUTSIDE share the value 2, so a relation code cannot tell them apart.
	 */
	public static final int DISJOINT = 2;
	public static final int OUTSIDE = 2;
	public static final int CROSS = 3;
	public static final int OVERLAP = 4;
	public static final int EQUAL = 5;
	public static final int CONTAIN = 6;
	/**
	 * Codes 30 to 36 sit apart from the basic codes 0 to 6, and Clementini.inverseRelate returns
	 * them unchanged.
	 */
	public static final int IN_LEFT_TOUCH = 30;
	public static final int OUT_LEFT_TOUCH = 31;
	public static final int IN_RIGHT_TOUCH = 32;
	public static final int OUT_RIGHT_TOUCH = 33;
	public static final int EMBEDDED_TOUCH = 34;
	public static final int LEFT_OF = 35;
	public static final int RIGHT_OF = 36;

	/**
	 * The result is an int relation code; the constants above name the values 0 to 6 and 30 to 36.
	 */
	public abstract int clem_relate(ClementiniGeometry geometry);

	public abstract int clem_relatePolygon(Polygon polygon);

	public abstract int clem_relatePolygonBoundary(Polygon polygon);

	public abstract int clem_relateEnvelope(Envelope envelope);

	public abstract int clem_relateMultiPoint(MultiPoint multiPoint);

	public abstract int clem_relatePolyline(Polyline polyline);

	/**
	 * The point forms take bare x and y coordinates rather than a Point object.
	 */
	public abstract int clem_relatePoint(double x, double y);

	public abstract boolean clem_disjoint(ClementiniGeometry geometry);

	public abstract boolean clem_disjointPolygon(Polygon polygon);

	public abstract boolean clem_disjointEnvelope(Envelope envelope);

	public abstract boolean clem_disjointMultiPoint(MultiPoint multiPoint);

	public abstract boolean clem_disjointPolyline(Polyline polyline);

	public abstract boolean clem_disjointPoint(double x, double y);

	public abstract boolean clem_disjointPolygonBoundary(Polygon polygon);

	public abstract boolean clem_touch(ClementiniGeometry geometry);

	public abstract boolean clem_touchPolygon(Polygon polygon);

	public abstract boolean clem_touchPolygonBoundary(Polygon polygon);

	public abstract boolean clem_touchEnvelope(Envelope envelope);

	public abstract boolean clem_touchMultiPoint(MultiPoint multiPoint);

	public abstract boolean clem_touchPolyline(Polyline polyline);

	public abstract boolean clem_touchPoint(double x, double y);

	public abstract boolean clem_cross(ClementiniGeometry geometry);

	public abstract boolean clem_crossPolygon(Polygon polygon);

	public abstract boolean clem_crossPolygonBoundary(Polygon polygon);

	public abstract boolean clem_crossEnvelope(Envelope envelope);

	public abstract boolean clem_crossMultiPoint(MultiPoint multiPoint);

	public abstract boolean clem_crossPolyline(Polyline polyline);

	public abstract boolean clem_overlap(ClementiniGeometry geometry);

	public abstract boolean clem_overlapPolygon(Polygon polygon);

	public abstract boolean clem_overlapPolygonBoundary(Polygon polygon);

	public abstract boolean clem_overlapEnvelope(Envelope envelope);

	public abstract boolean clem_overlapMultiPoint(MultiPoint multiPoint);

	public abstract boolean clem_overlapPolyline(Polyline polyline);

	public abstract boolean clem_inside(ClementiniGeometry geometry);

	public abstract boolean clem_insidePolygon(Polygon polygon);

	public abstract boolean clem_insidePolygonBoundary(Polygon polygon);

	public abstract boolean clem_insideEnvelope(Envelope envelope);

	public abstract boolean clem_insideMultiPoint(MultiPoint multiPoint);

	public abstract boolean clem_insidePolyline(Polyline polyline);

	public abstract boolean clem_contain(ClementiniGeometry geometry);

	public abstract boolean clem_containPolygon(Polygon polygon);

	public abstract boolean clem_containPolygonBoundary(Polygon polygon);

	public abstract boolean clem_containEnvelope(Envelope envelope);

	public abstract boolean clem_containMultiPoint(MultiPoint multiPoint);

	public abstract boolean clem_containPolyline(Polyline polyline);

	public abstract boolean clem_containPoint(double x, double y);

	public abstract boolean clem_onBoundary(double x, double y);

	public abstract ClementiniGeometry clem_getBoundary();
}
