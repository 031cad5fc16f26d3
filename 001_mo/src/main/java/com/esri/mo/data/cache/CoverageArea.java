package com.esri.mo.data.cache;

import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.spatialindex.NodeVisitor;
import com.esri.mo.data.spatialindex.SpatialNode;

import java.awt.geom.Area;

/**
 * The part of a polygon not yet covered by the visited area nodes. It also
 * records whether any visited node touches the polygon.
 */
final class CoverageArea extends Area implements NodeVisitor {

	private final ScaleCache owner;
	private boolean covered;
	private Polygon polygon;

	/**
	 * An empty remainder means the polygon is fully covered. Otherwise any touching area makes it
	 * partial.
	 */
	int coverageState() {
		if (isEmpty()) {
			return TileCache.COMPLETE;
		}
		else if (covered) {
			return TileCache.PARTIAL;
		}
		return TileCache.NONE;
	}

	public boolean visiting(SpatialNode node) {
		PolygonNode pNode = (PolygonNode)node;
		// Each visited area moves to the front of the owner's queue, so it counts as recently
		// used.
		owner.getAreas().addFirst(pNode);
		subtract(pNode.getArea()); // all areas
		// covered stays true once any area is not disjoint from the polygon.
		covered = covered || pNode.getPolygon().clem_disjoint(polygon) != true; // partial coverage?
		return false;
	}

	public CoverageArea(ScaleCache owner_, Polygon polygon_) {
		// Starts as the whole polygon. Each visited area is subtracted from it.
		super(polygon_);
		owner = owner_;
		covered = false;
		polygon = polygon_;
	}
}
