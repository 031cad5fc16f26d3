package com.esri.mo.data.omc;

import com.esri.mo.cs.geom.Polygon;
import com.esri.mo.data.spx.NodeVisitor;
import com.esri.mo.data.spx.SpatialNode;

import java.awt.geom.Area;
import java.io.IOException;

/**
 * The part of a polygon not covered by the visited tiles. Also records whether
 * any visited tile intersects the polygon.
 * 
 */
final class CoverageArea extends Area implements NodeVisitor {

	private boolean intersected;
	private Polygon polygon;

	private final TreeLevel tree;

	/**
	 * @return 2 if fully covered, 1 if partly covered, 0 if not covered.
	 */
	int getCoverage() {
		if (this.isEmpty())
			return 2;

		return intersected ? 1 : 0;
	}

	public boolean visiting(SpatialNode n) {
		TileNode tn = (TileNode) n;

		try {
			// A tile that cannot be touched is skipped, so its area still counts as uncovered.
			TileCache.get().getTileList().touch(tn);
		} catch (IOException ioe) {
			return false;
		}		
				
		subtract(tn.getArea());
		// Once a tile intersects the polygon the flag stays true.
		intersected = intersected
		|| false == tn.toPolygon().clem_disjoint(polygon);
		return false;
	}
	
	public CoverageArea(TreeLevel tl,Polygon p) {
		super(p);
		tree = tl;
		intersected = false;
		polygon = p;
	}
}
