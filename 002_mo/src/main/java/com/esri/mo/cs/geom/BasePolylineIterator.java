/*
 * Turns each path of a multi-path geometry into PathIterator segments: SEG_MOVETO at a path's
 * first point and SEG_LINETO for the rest, then on to the next path until none remain. _startPt
 * and _isClosed are kept for subclasses that close rings.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BasePolylineIterator extends BaseGeometryIterator {
	private int pathIndex;
	private FeatureGeometry path;
	private boolean done;
	protected boolean _isClosed;
	protected PointIterator _pointIterator;
	protected boolean _hasNext;
	protected Point _startPt = new Point();

	public BasePolylineIterator(AffineTransform affine,
			FeatureGeometry geometry) {
		super(affine);
		this._nextSeg = SEG_MOVETO;
		this.path = geometry;
		this.done = false;
		this.pathIndex = -1;
		nextPath();
	}

	public final boolean isDone() {
		return this.done;
	}

	public final void next() {
		// Set before nextPoint so that, when it rolls over to a new path, nextPath can overwrite
		// it with SEG_MOVETO.
		this._nextSeg = SEG_LINETO;
		nextPoint();
	}

	protected void nextPath() {
		this.pathIndex += 1;
		if (this.pathIndex < this.path.size()) {
			// Held true during the first read so that a subclass nextPoint on an empty path moves
			// on to the next path, instead of closing back to a start point that is not yet set.
			this._isClosed = true;
			this._nextSeg = SEG_MOVETO;
			this._pointIterator = ((Path) this.path
					.getGeometry(this.pathIndex)).getPoints().iterator();
			this._hasNext = this._pointIterator.hasNext();
			nextPoint();
			if (this.done)
				return;
			this._startPt.x = this._nextPt.x;
			this._startPt.y = this._nextPt.y;
			this._isClosed = ((Path) this.path.getGeometry(this.pathIndex))
					.isClosed();
		} else {
			this.done = true;
		}
	}

	/**
	 * Path A,B: the constructor reads A as MOVETO and next reads B as LINETO. The following next
	 * finds no points left and calls nextPath, which sets done when no path remains.
	 */
	protected void nextPoint() {
		if (this._hasNext) {
			this._hasNext = this._pointIterator.nextPoint(this._nextPt);
		} else
			nextPath();
	}
}
