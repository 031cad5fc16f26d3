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
 * Freehand tool of the dispatch tool (mode 13): each left-button drag draws a path in pixels, and a
 * left click commits the paths drawn so far as one polyline element on the map notes layer.
 */
class TextLabelTool extends MapNotesDragTool {
	private MapNotesLayer mapNotesLayer;

	private Point lastPoint;

	/**
	 * Vectors of Points in pixel coordinates, one per dragged path.
	 */
	private Vector paths;

	/**
	 * Points of the drag in progress. Null between a release and the next left press, and while
	 * null, drags and releases are ignored.
	 */
	private Vector currentPoints;

	public void setMapNotesLayer(MapNotesLayer layer) {
		this.mapNotesLayer = layer;
	}

	public void mousePressed(MouseEvent ev) {
		if (! SwingUtilities.isLeftMouseButton(ev))
			return;
		super.mousePressed(ev);
		// The press point starts the path and is also where the first feedback line is drawn from.
		lastPoint = ev.getPoint();
		if (currentPoints == null)
			currentPoints = new Vector();
		currentPoints.addElement(lastPoint);
	}

	/**
	 * Feedback is drawn straight onto the map's graphics; the paths are kept and painted again by
	 * paintComponent.
	 */
	public void mouseDragged(MouseEvent ev) {
		if (! SwingUtilities.isLeftMouseButton(ev) || currentPoints == null)
			return;
		super.mouseDragged(ev);
		Graphics g = _map.getGraphics();
		g.drawLine(lastPoint.x, lastPoint.y, ev.getX(), ev.getY());
		lastPoint = ev.getPoint();
		currentPoints.addElement(lastPoint);
	}

	/**
	 * A press and release at the same point (a click) adds no path.
	 */
	public void mouseReleased(MouseEvent ev) {
		if (! SwingUtilities.isLeftMouseButton(ev) || currentPoints == null)
			return;
		super.mouseReleased(ev);
		// The release point is always appended, so a click with no drag leaves exactly two points:
		// the press and the release.
		currentPoints.addElement(ev.getPoint());
		if (paths == null)
			paths = new Vector();
		// Two equal points mean a click rather than a drag. They are dropped so that the click
		// only commits the paths drawn so far.
		if (currentPoints.size() == 2 && currentPoints.elementAt(0).equals(currentPoints.elementAt(1))) {
			currentPoints = null;
			return;
		}
		paths.addElement(currentPoints);
		currentPoints = null;
	}

	public void mouseClicked(MouseEvent ev) {
		if (! SwingUtilities.isLeftMouseButton(ev))
			return;
		// Java delivers mouseClicked after mouseReleased, so every finished drag is already in
		// paths when this commits.
		commitPolyline();
		repaint();
	}

	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		if (paths == null)
			return;
		for (int i = 0; i < paths.size(); i++) {
			Vector path = (Vector) paths.elementAt(i);
			// Every stored path holds at least the press and the release points, so element 0
			// always exists.
			Point p0 = (Point) path.elementAt(0);
			for (int j = 1; j < path.size(); j++) {
				Point p1 = (Point) path.elementAt(j);
				g.drawLine(p0.x, p0.y, p1.x, p1.y);
				p0 = p1;
			}
		}
	}

	/**
	 * The pixel points become world points here, with the map's transform of the moment.
	 */
	private void commitPolyline() {
		if (paths == null || paths.size() == 0)
			return;
		// Each drag becomes one path, and path i of the polyline comes from element i of paths.
		BasePolyline polyline = new BasePolyline(paths.size());
		for (int i = 0; i < paths.size(); i++) {
			BasePointsArray points = new BasePointsArray();
			Vector path = (Vector) paths.elementAt(i);
			for (int j = 0; j < path.size(); j++) {
				Point p = (Point) path.elementAt(j);
				// If the map is panned or zoomed between drawing and clicking, the note lands
				// where the pixels now fall, not where they were drawn.
				points.addPoint(_map.transformPixelToWorld(p.x, p.y));
			}
			polyline.setPath(new BasePath(points), i);
		}
		BaseFeatureElement element = Util.constructFeatureElement(polyline);
		mapNotesLayer.addElement(element);
		mapNotesTool.refresh();
		mapNotesTool.addToHistory(mapNotesLayer);
		// This is cleared only after the element is added and recorded, so the next drag starts a
		// new polyline.
		paths = null;
	}
}
