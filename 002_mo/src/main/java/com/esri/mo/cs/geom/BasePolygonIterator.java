/*
 * Paths each polygon ring as closed. A ring that reports itself closed has its last point emitted
 * as SEG_CLOSE, and an open ring gets an extra SEG_CLOSE at its first point before the next ring
 * starts.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BasePolygonIterator extends BasePolylineIterator {
	public BasePolygonIterator(AffineTransform affine,
			Polygon polygon) {
		super(affine, polygon);
	}

	protected void nextPoint() {
		if (this._hasNext) {
			this._hasNext = this._pointIterator.nextPoint(this._nextPt);
			if ((!this._hasNext) && (this._isClosed)) {
				this._nextSeg = SEG_CLOSE;
			} else
				return;
		} else if (!this._isClosed) {
			this._nextPt.x = this._startPt.x;
			this._nextPt.y = this._startPt.y;
			this._nextSeg = SEG_CLOSE;
			// Marking the ring closed makes the next call move on to the next ring instead of
			// closing again.
			this._isClosed = true;
		} else {
			nextPath();
		}
	}
}
