/*
 * Base for PathIterator implementations that walk a geometry's points one at a time. Subclasses
 * put each source point in _nextPt and its segment type in _nextSeg, and they supply isDone and
 * next. On every call, currentSegment applies the six affine coefficients copied at construction
 * to that point.
 */
package com.esri.mo.cs.geom;

import java.awt.geom.AffineTransform;
import java.awt.geom.PathIterator;

public abstract class BaseGeometryIterator implements PathIterator {
	private double scaleX;
	private double shearX;
	private double translateX;
	private double shearY;
	private double scaleY;
	private double translateY;
	protected Point _nextPt;
	protected int _nextSeg;

	protected BaseGeometryIterator(AffineTransform affine) {
		// A null affine means identity, so points come out in their own coordinates.
		if (affine == null) {
			this.scaleX = 1.0D;
			this.shearX = 0.0D;
			this.translateX = 0.0D;
			this.shearY = 0.0D;
			this.scaleY = 1.0D;
			this.translateY = 0.0D;
		} else {
			this.scaleX = affine.getScaleX();
			this.shearX = affine.getShearX();
			this.translateX = affine.getTranslateX();
			this.shearY = affine.getShearY();
			this.scaleY = affine.getScaleY();
			this.translateY = affine.getTranslateY();
		}
		this._nextPt = new Point();
	}

	private final double transformX() {
		// Uses the same matrix row as AffineTransform: with scaleX 2, shearX 0 and translateX 5, a
		// point at x 3 gives 11.
		return this.scaleX * this._nextPt.x + this.shearX * this._nextPt.y
				+ this.translateX;
	}

	private double transformY() {
		return this.shearY * this._nextPt.x + this.scaleY * this._nextPt.y
				+ this.translateY;
	}

	public int currentSegment(float[] coords) {
		// Only the first pair of coords is written. That is all SEG_MOVETO and SEG_LINETO need,
		// and SEG_CLOSE uses none.
		coords[0] = (float) transformX();
		coords[1] = (float) transformY();
		return this._nextSeg;
	}

	public int currentSegment(double[] coords) {
		coords[0] = transformX();
		coords[1] = transformY();
		return this._nextSeg;
	}

	public int getWindingRule() {
		return WIND_EVEN_ODD;
	}
}
