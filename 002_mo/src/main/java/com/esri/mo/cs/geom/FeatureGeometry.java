/*
 * Declares the operations a feature geometry offers beyond its inherited interfaces: buffering,
 * translating, squared distances to points, multipoints, polygons, polylines and envelopes, convex
 * hull, clipping and combining. It also reads and writes AXL geometry elements. As a
 * java.awt.Shape, an implementation can also be passed to AWT drawing and hit-testing code.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.axl.geom.GeometryElement;
import com.sun.xml.tree.XmlDocument;

import java.awt.Shape;
import java.io.IOException;

public interface FeatureGeometry extends PointApplicatorUser, ClementiniGeometry, GeometryCollection, Shape
{
		
	// Geometry operations.
	public Polygon buffer(
	   	double width,
    	double tolerance);
	
	public void translate(
		double dx,
		double dy);

	public double distanceSqToPoint(
		double x, 
		double y);	
	
	public double distanceSqToMultiPoint(
		MultiPoint feature);
	
	public double distanceSqToPolygon(
		Polygon feature);

	public double distanceSqToPolyline(
		Polyline feature);

	public double distanceSqToEnvelope(
		Envelope env);

	/**
	 * General form that takes any FeatureGeometry, beside the overloads for each specific type
	 * above.
	 */
	public double distanceSqTo(FeatureGeometry feature);
		
	public Polygon convexHull();
	
	public FeatureGeometry clip(Envelope env);

	public boolean combineWith(FeatureGeometry feature);

	// Serialization methods
	public GeometryElement toAXL(
		XmlDocument doc)
		throws IOException;
	
	public void fromAXL(
		GeometryElement geom)
		throws IOException;
			
}
