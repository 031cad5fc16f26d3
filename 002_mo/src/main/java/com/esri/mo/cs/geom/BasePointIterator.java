package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

/**
 * Yields a single SEG_MOVETO for one point.
 */
public class BasePointIterator extends BaseGeometryIterator {
	private boolean pending;

	public BasePointIterator(AffineTransform paramAffineTransform,
			Point paramPoint) {
		super(paramAffineTransform);
		this._nextPt.x = paramPoint.x;
		this._nextPt.y = paramPoint.y;
		this.pending = true;
		this._nextSeg = 0;
	}

	public boolean isDone() {
		return !this.pending;
	}

	public void next() {
		this.pending = false;
	}
}
