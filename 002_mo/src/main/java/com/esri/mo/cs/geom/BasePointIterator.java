/*
 * Paths a single point as one SEG_MOVETO segment, and isDone is true after the first next(). The
 * coordinates are copied, so later changes to the point have no effect.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BasePointIterator extends BaseGeometryIterator {
	private boolean pending;

	public BasePointIterator(AffineTransform affine,
			Point point) {
		super(affine);
		this._nextPt.x = point.x;
		this._nextPt.y = point.y;
		this.pending = true;
		this._nextSeg = SEG_MOVETO;
	}

	public boolean isDone() {
		return !this.pending;
	}

	public void next() {
		this.pending = false;
	}
}
