/*
 * Paths one ring: SEG_MOVETO at the first point, SEG_LINETO after it, then a closing SEG_CLOSE,
 * after which isDone is true. Its end-of-ring handling matches BasePolygonIterator, with done in
 * place of moving on to another ring.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BaseRingIterator extends BaseGeometryIterator {
	private PointIterator pointIterator;
	private boolean hasNext = true;
	private Point startPt;
	private boolean done;
	private boolean closed;

	public BaseRingIterator(AffineTransform affine, Ring ring) {
		super(affine);
		this.pointIterator = ring.getPoints().iterator();
		this._nextSeg = SEG_MOVETO;
		this.startPt = new Point();
		this.done = false;
		// closed stays true for the first read, so an empty ring is marked done at once. The
		// ring's own flag is applied only after the start point is saved.
		this.closed = true;
		this._nextSeg = SEG_MOVETO;
		this.pointIterator = ring.getPoints().iterator();
		this.hasNext = this.pointIterator.hasNext();
		nextPoint();
		this.startPt.x = this._nextPt.x;
		this.startPt.y = this._nextPt.y;
		this.closed = ring.isClosed();
	}

	public boolean isDone() {
		return this.done;
	}

	public void next() {
		this._nextSeg = SEG_LINETO;
		nextPoint();
	}

	/**
	 * Open ring A,B,C gives MOVETO A, LINETO B, LINETO C, then SEG_CLOSE at A, then done. A ring
	 * that reports itself closed instead gives its last point SEG_CLOSE.
	 */
	protected void nextPoint() {
		if (this.hasNext) {
			this.hasNext = this.pointIterator.nextPoint(this._nextPt);
			if ((!this.hasNext) && (this.closed)) {
				this._nextSeg = SEG_CLOSE;
			} else
				return;
		} else if (!this.closed) {
			this._nextPt.x = this.startPt.x;
			this._nextPt.y = this.startPt.y;
			this._nextSeg = SEG_CLOSE;
			this.closed = true;
		} else {
			this.done = true;
		}
	}
}
