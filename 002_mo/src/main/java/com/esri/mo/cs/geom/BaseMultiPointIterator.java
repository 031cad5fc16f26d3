/*
 * Paths a multipoint as a run of separate SEG_MOVETO segments, one per point, because _nextSeg is
 * never changed after construction.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;

public class BaseMultiPointIterator extends BaseGeometryIterator {
	private PointIterator points;
	private boolean hasPoints;
	private boolean inProgress;

	public BaseMultiPointIterator(AffineTransform affine,
			MultiPoint multiPoint) {
		super(affine);
		this.points = multiPoint.getPoints().iterator();
		this._nextSeg = SEG_MOVETO;
		this.hasPoints = this.points.hasNext();
		this.inProgress = true;
		advance();
	}

	public boolean isDone() {
		return !this.inProgress;
	}

	public void next() {
		advance();
	}

	/**
	 * Relies on nextPoint returning false once the last point has been read. Two points give two
	 * segments and then isDone; zero points end at once, from inside the constructor.
	 */
	private void advance() {
		if (this.hasPoints) {
			this.hasPoints = this.points.nextPoint(this._nextPt);
		} else {
			this.inProgress = false;
		}
	}
}
