/*
 * Walks parallel x and y arrays as points. The length of x alone sets the count, so y must be at
 * least as long.
 */
package com.esri.mo.cs.geom;

public class BasePointsArrayIterator implements PointIterator {
	protected double[] _X;
	protected double[] _Y;
	protected int _pointNum;

	public BasePointsArrayIterator(double[] x,
			double[] y) {
		this._X = x;
		this._Y = y;
		this._pointNum = 0;
	}

	public boolean hasNext() {
		if (this._pointNum >= this._X.length) {
			return false;
		}
		return true;
	}

	/**
	 * Copies the current point and returns whether more points remain: with three points the calls
	 * return true, true, false. Call it only while hasNext is true, or the array index goes out of
	 * range.
	 */
	public boolean nextPoint(Point point) {
		point.x = this._X[this._pointNum];
		point.y = this._Y[this._pointNum];
		this._pointNum += 1;
		if (this._pointNum == this._X.length) {
			return false;
		}
		return true;
	}
}
