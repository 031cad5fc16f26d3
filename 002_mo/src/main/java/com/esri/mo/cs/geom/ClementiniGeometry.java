package com.esri.mo.cs.geom;

/**
 * Relation codes and tests between geometries. DISJOINT and OUTSIDE share the value 2, so the two
 * are not told apart. The directional touch codes run from 30 to 36.
 */
public abstract interface ClementiniGeometry   {
	public static final int INSIDE = 0;
	public static final int TOUCH = 1;
	public static final int DISJOINT = 2;
	public static final int OUTSIDE = 2;
	public static final int CROSS = 3;
	public static final int OVERLAP = 4;
	public static final int EQUAL = 5;
	public static final int CONTAIN = 6;
	public static final int IN_LEFT_TOUCH = 30;
	public static final int OUT_LEFT_TOUCH = 31;
	public static final int IN_RIGHT_TOUCH = 32;
	public static final int OUT_RIGHT_TOUCH = 33;
	public static final int EMBEDDED_TOUCH = 34;
	public static final int LEFT_OF = 35;
	public static final int RIGHT_OF = 36;

	/**
	 * Returns one of the relation constants above, read as this geometry's relation to the
	 * argument. Clementini.inverseRelate gives the argument's relation to this one by swapping
	 * INSIDE and CONTAIN.
	 */
	public abstract int clem_relate(ClementiniGeometry paramClementiniGeometry);

	public abstract int clem_relatePolygon(Polygon paramPolygon);

	public abstract int clem_relatePolygonBoundary(Polygon paramPolygon);

	public abstract int clem_relateEnvelope(Envelope paramEnvelope);

	public abstract int clem_relateMultiPoint(MultiPoint paramMultiPoint);

	public abstract int clem_relatePolyline(Polyline paramPolyline);

	/**
	 * Point tests take raw x and y coordinates instead of a Point object.
	 */
	public abstract int clem_relatePoint(double paramDouble1, double paramDouble2);

	public abstract boolean clem_disjoint(ClementiniGeometry paramClementiniGeometry);

	public abstract boolean clem_disjointPolygon(Polygon paramPolygon);

	public abstract boolean clem_disjointEnvelope(Envelope paramEnvelope);

	public abstract boolean clem_disjointMultiPoint(MultiPoint paramMultiPoint);

	public abstract boolean clem_disjointPolyline(Polyline paramPolyline);

	public abstract boolean clem_disjointPoint(double paramDouble1, double paramDouble2);

	public abstract boolean clem_disjointPolygonBoundary(Polygon paramPolygon);

	public abstract boolean clem_touch(ClementiniGeometry paramClementiniGeometry);

	public abstract boolean clem_touchPolygon(Polygon paramPolygon);

	public abstract boolean clem_touchPolygonBoundary(Polygon paramPolygon);

	public abstract boolean clem_touchEnvelope(Envelope paramEnvelope);

	public abstract boolean clem_touchMultiPoint(MultiPoint paramMultiPoint);

	public abstract boolean clem_touchPolyline(Polyline paramPolyline);

	public abstract boolean clem_touchPoint(double paramDouble1, double paramDouble2);

	public abstract boolean clem_cross(ClementiniGeometry paramClementiniGeometry);

	public abstract boolean clem_crossPolygon(Polygon paramPolygon);

	public abstract boolean clem_crossPolygonBoundary(Polygon paramPolygon);

	public abstract boolean clem_crossEnvelope(Envelope paramEnvelope);

	public abstract boolean clem_crossMultiPoint(MultiPoint paramMultiPoint);

	public abstract boolean clem_crossPolyline(Polyline paramPolyline);

	public abstract boolean clem_overlap(ClementiniGeometry paramClementiniGeometry);

	public abstract boolean clem_overlapPolygon(Polygon paramPolygon);

	public abstract boolean clem_overlapPolygonBoundary(Polygon paramPolygon);

	public abstract boolean clem_overlapEnvelope(Envelope paramEnvelope);

	public abstract boolean clem_overlapMultiPoint(MultiPoint paramMultiPoint);

	public abstract boolean clem_overlapPolyline(Polyline paramPolyline);

	public abstract boolean clem_inside(ClementiniGeometry paramClementiniGeometry);

	public abstract boolean clem_insidePolygon(Polygon paramPolygon);

	public abstract boolean clem_insidePolygonBoundary(Polygon paramPolygon);

	public abstract boolean clem_insideEnvelope(Envelope paramEnvelope);

	public abstract boolean clem_insideMultiPoint(MultiPoint paramMultiPoint);

	public abstract boolean clem_insidePolyline(Polyline paramPolyline);

	public abstract boolean clem_contain(ClementiniGeometry paramClementiniGeometry);

	public abstract boolean clem_containPolygon(Polygon paramPolygon);

	public abstract boolean clem_containPolygonBoundary(Polygon paramPolygon);

	public abstract boolean clem_containEnvelope(Envelope paramEnvelope);

	public abstract boolean clem_containMultiPoint(MultiPoint paramMultiPoint);

	public abstract boolean clem_containPolyline(Polyline paramPolyline);

	public abstract boolean clem_containPoint(double paramDouble1, double paramDouble2);

	/**
	 * Tests whether the given x, y position lies on this geometry's boundary.
	 */
	public abstract boolean clem_onBoundary(double paramDouble1, double paramDouble2);

	public abstract ClementiniGeometry clem_getBoundary();
}
