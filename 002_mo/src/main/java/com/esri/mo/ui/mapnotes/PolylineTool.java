/*
 * Collects freehand strokes drawn with the left button and turns them into one polyline element.
 * Each press, drag and release records a stroke of pixel points, which is drawn straight onto the
 * map graphics as feedback and kept in paths so paintComponent can redraw it. A left click
 * converts every stored stroke to world coordinates and builds a BasePolyline with one path per
 * stroke. It then adds the polyline to the layer, records history and clears the strokes.
 */
package com.esri.mo.ui.mapnotes;

import com.esri.mo.cs.geom.BasePath;
import com.esri.mo.cs.geom.BasePointsArray;
import com.esri.mo.cs.geom.BasePolyline;
import com.esri.mo.map.dpy.BaseFeatureElement;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.SwingUtilities;

/**
 * Lets the user draw polyline elements onto the Map and add them to a
 * user defined element layer. This tool module is intended for the use in the
 * MapNotesTool only.
 */
class PolylineTool extends ToolHost {

	/**
	 * End of the last segment drawn, so each drag draws only the new piece.
	 */
	private Point lastPoint;

	// The first index is the path, the second index is the point;
	// a Point holds the location in pixel coordinates.
	private Vector paths;
	/**
	 * The stroke in progress, which is null between strokes and created on the next press.
	 */
	private Vector currentPoints;

	private MapNotesLayer mapNotesLayer;

	/**
     * Set the mapNotesLayer for this module.
	 * @param mapNotesLayer A map notes layer.
	 */
	public void setMapNotesLayer(MapNotesLayer mapNotesLayer) {
		this.mapNotesLayer = mapNotesLayer;
	}

	public void mousePressed(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}

		super.mousePressed(e);
		lastPoint = e.getPoint();
		if (currentPoints==null) {
			currentPoints = new Vector();
		}
		currentPoints.addElement(lastPoint);
	}

	public void mouseDragged(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}

		super.mouseDragged(e);
		Graphics g = _map.getGraphics();
		g.drawLine(lastPoint.x, lastPoint.y, e.getX(), e.getY());
		lastPoint = e.getPoint();
		currentPoints.addElement(lastPoint);
	}

	public void mouseReleased(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}
		super.mouseReleased(e);
		currentPoints.addElement(e.getPoint());
      
		if (paths==null) {
			paths = new Vector();
		}
      
		// A plain click gives a press and a release at the same pixel, for example (40,40) twice.
		// That stroke is dropped, so no zero-length path is stored before mouseClicked commits.
		if (currentPoints.size() == 2) {
			Point startPoint = (Point) currentPoints.elementAt(0);
			Point endPoint = (Point) currentPoints.elementAt(1);
			if (startPoint.x == endPoint.x && startPoint.y == endPoint.y) {
				currentPoints = null;
				return;
			}
		}

		Graphics g = _map.getGraphics();
		g.drawLine(lastPoint.x, lastPoint.y, e.getX(), e.getY());
		paths.addElement(currentPoints);
		currentPoints = null;
	}

	public void mouseClicked(MouseEvent e) {
		if (!SwingUtilities.isLeftMouseButton(e)) {
			return;
		}

		// Every left click reaches commitPolyline. mouseReleased has already created paths, so it
		// is never null there.
		if (e.getClickCount() >= 1) {
			commitPolyline();
			repaint();
		}
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		drawPaths(g);
	}
  

	private void drawPaths(Graphics g) {	
		if (paths==null) return;

		for (int i=0, n=paths.size();i<n;i++) {
			Vector vec = (Vector) paths.elementAt(i);
			Point p0 = (Point) vec.elementAt(0);
			for (int j=1, m = vec.size();j<m;j++) {
				Point p1 = (Point) vec.elementAt(j);
				g.drawLine(p0.x, p0.y, p1.x, p1.y);
				p0 = p1;
			}
		}
	}

	private void commitPolyline() {
		int paths_size = paths.size();
		if (paths_size==0) return;

		// Has one slot per stroke, and path i is filled from stroke i.
		BasePolyline polyline = new BasePolyline(paths_size);

		for (int i=0;i<paths_size;i++) {
			BasePointsArray pa = new BasePointsArray();
			Vector currPath = (Vector) paths.elementAt(i);
			for (int j=0, cps=currPath.size(); j<cps; j++) {
				Point p = (Point) currPath.elementAt(j);
				pa.addPoint(_map.transformPixelToWorld(p.x, p.y));
			}

			BasePath path = new BasePath(pa);
			polyline.setPath(path,i);
		}              

		BaseFeatureElement elem = Util.constructFeatureElement(polyline);
		mapNotesLayer.addElement(elem);
		mapNotesTool.refresh();
		mapNotesTool.addToHistory(mapNotesLayer);

		// Drops the committed strokes, so the repaint that follows draws none of them.
		paths = null;
	}
}
