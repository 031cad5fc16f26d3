/*
 * Abstract base for feature geometries made of indexed parts, declaring the spatial predicates,
 * relation tests, distance, buffering, clipping, hull and AXL conversion that subclasses must
 * provide. The only behaviour it supplies itself is the intersects and bounds methods, all of
 * which delegate to the envelope from BaseGeometry.getEnvelope(). Path iterators such as
 * BasePolylineIterator read a geometry through size() and getGeometry(int), so those two must
 * agree on the part count.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.GeometryElement;
import com.sun.xml.tree.XmlDocument;

import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;

public abstract class BaseFeatureGeometry extends BaseGeometry
	implements FeatureGeometry
{

	/**
	 * Counts the parts reachable through getGeometry; BasePolylineIterator loops while its index
	 * is below this value.
	 */
	public abstract int size();


	/**
	 * Valid indexes run from 0 to size()-1; the declared exception signals an index outside that
	 * range. BasePolylineIterator casts each returned part to Path.
	 */
	public abstract Geometry getGeometry(int index)
		throws ArrayIndexOutOfBoundsException;


	public abstract boolean contains(double x, double y);


	public abstract boolean contains(Point2D point2d);


	public abstract boolean contains(double x, double y, double w, double h);


	public abstract boolean contains(Rectangle2D rectangle2d);


	public abstract PathIterator getPathIterator(AffineTransform affinetransform);


	public abstract PathIterator getPathIterator(AffineTransform affinetransform, double flatness);


	/**
	 * The clem_ methods repeat the signatures of ClementiniGeometry: each predicate has a generic
	 * form taking any ClementiniGeometry plus forms specialised by argument type.
	 */
	public abstract int clem_relate(ClementiniGeometry clementinigeometry);


	public abstract int clem_relatePolygon(Polygon polygon);


	public abstract int clem_relatePolygonBoundary(Polygon polygon);


	public abstract int clem_relateEnvelope(Envelope envelope);


	public abstract int clem_relateMultiPoint(MultiPoint multipoint);


	public abstract int clem_relatePolyline(Polyline polyline);


	public abstract int clem_relatePoint(double x, double y);


	public abstract boolean clem_disjoint(ClementiniGeometry clementinigeometry);


	public abstract boolean clem_disjointPolygon(Polygon polygon);


	public abstract boolean clem_disjointEnvelope(Envelope envelope);


	public abstract boolean clem_disjointMultiPoint(MultiPoint multipoint);


	public abstract boolean clem_disjointPolyline(Polyline polyline);


	public abstract boolean clem_disjointPoint(double x, double y);


	public abstract boolean clem_disjointPolygonBoundary(Polygon polygon);


	public abstract boolean clem_touch(ClementiniGeometry clementinigeometry);


	public abstract boolean clem_touchPolygon(Polygon polygon);


	public abstract boolean clem_touchPolygonBoundary(Polygon polygon);


	public abstract boolean clem_touchEnvelope(Envelope envelope);


	public abstract boolean clem_touchMultiPoint(MultiPoint multipoint);


	public abstract boolean clem_touchPolyline(Polyline polyline);


	public abstract boolean clem_touchPoint(double x, double y);


	public abstract boolean clem_cross(ClementiniGeometry clementinigeometry);


	public abstract boolean clem_crossPolygon(Polygon polygon);


	public abstract boolean clem_crossPolygonBoundary(Polygon polygon);


	public abstract boolean clem_crossEnvelope(Envelope envelope);


	public abstract boolean clem_crossMultiPoint(MultiPoint multipoint);


	public abstract boolean clem_crossPolyline(Polyline polyline);


	public abstract boolean clem_overlap(ClementiniGeometry clementinigeometry);


	public abstract boolean clem_overlapPolygon(Polygon polygon);


	public abstract boolean clem_overlapPolygonBoundary(Polygon polygon);


	public abstract boolean clem_overlapEnvelope(Envelope envelope);


	public abstract boolean clem_overlapMultiPoint(MultiPoint multipoint);


	public abstract boolean clem_overlapPolyline(Polyline polyline);


	public abstract boolean clem_inside(ClementiniGeometry clementinigeometry);


	public abstract boolean clem_insidePolygon(Polygon polygon);


	public abstract boolean clem_insidePolygonBoundary(Polygon polygon);


	public abstract boolean clem_insideEnvelope(Envelope envelope);


	public abstract boolean clem_insideMultiPoint(MultiPoint multipoint);


	public abstract boolean clem_insidePolyline(Polyline polyline);


	public abstract boolean clem_contain(ClementiniGeometry clementinigeometry);


	public abstract boolean clem_containPolygon(Polygon polygon);


	public abstract boolean clem_containPolygonBoundary(Polygon polygon);


	public abstract boolean clem_containEnvelope(Envelope envelope);


	public abstract boolean clem_containMultiPoint(MultiPoint multipoint);


	public abstract boolean clem_containPolyline(Polyline polyline);


	public abstract boolean clem_containPoint(double x, double y);


	public abstract boolean clem_onBoundary(double x, double y);


	public abstract ClementiniGeometry clem_getBoundary();


	public abstract void apply(PointApplicator pointapplicator);


	public abstract Polygon buffer(double distance, double tolerance);


	public abstract void translate(double dx, double dy);


	public abstract double distanceSqToPoint(double x, double y);


	public abstract double distanceSqToMultiPoint(MultiPoint multipoint);


	public abstract double distanceSqToPolygon(Polygon polygon);


	public abstract double distanceSqToPolyline(Polyline polyline);


	public abstract double distanceSqToEnvelope(Envelope envelope);


	public abstract double distanceSqTo(FeatureGeometry featuregeometry);


	public abstract Polygon convexHull();


	public abstract FeatureGeometry clip(Envelope envelope);


	public abstract boolean combineWith(FeatureGeometry featuregeometry);


	/**
	 * Conversion to and from the AXL element form both declare IOException, so callers must handle
	 * a failed read or write.
	 */
	public abstract GeometryElement toAXL(XmlDocument xmldocument)
		throws IOException;


	public abstract void fromAXL(GeometryElement geometryelement)
		throws IOException;


	/**
	 * Tests only the envelope, so a shape whose bounding rectangle overlaps the given rectangle
	 * reports true even where the shape itself misses it.
	 */
	public boolean intersects(Rectangle2D rectangle2d)
	{
		return getEnvelope().intersects(rectangle2d);
	}


	public boolean intersects(double x, double y, double w, double h)
	{
		return getEnvelope().intersects(x, y, w, h);
	}


	/**
	 * Declared final so every subclass reports its bounds from the envelope, keeping them
	 * consistent with intersects.
	 */
	public final Rectangle2D getBounds2D()
	{
		return getEnvelope().getBounds2D();
	}


	public final Rectangle getBounds()
	{
		return getEnvelope().getBounds();
	}
}
