/*
 * Turns a point collection into a chain of straight Line segments, one between each pair of
 * neighbouring points, and takes its envelope from the points.
 */
package com.esri.mo.cs.geom;

public class BaseLineSegments extends BaseGeometry implements SegmentCollection {
	public Line[] _lines;

	public BaseLineSegments(PointCollection points)
			throws IllegalArgumentException {
		int i = points.size() - 1;
		// n points give n-1 lines, so fewer than two points are rejected. With three points, the
		// lines join point 0 to 1 and point 1 to 2.
		if (i < 1) {
			throw new IllegalArgumentException();
		}
		this._lines = new Line[i];
		int j = 0;
		int k = 1;
		while (true) {
			if (j >= i) {
				this._envelope = points.getEnvelope();
				return;
			}
			this._lines[j] = new Line(points.getXAt(j),
					points.getYAt(j), points
							.getXAt(k), points.getYAt(k));
			j++;
			k++;
		}
	}

	public Object clone() {
		BaseLineSegments copy = (BaseLineSegments) super
				.clone();
		if (this._lines == null) {
			copy._lines = null;
		} else {
			copy._lines = this._lines.clone();
			int i = 0;
			while (true) {
				if (i >= this._lines.length)
					break;
				copy._lines[i] = ((Line) this._lines[i]
						.clone());
				i++;
			}
		}
		return copy;
	}

	public int size() {
		return this._lines.length;
	}

	/**
	 * Returns the internal array itself, so changes made through it change this object.
	 */
	public Segment[] getSegments() {
		return this._lines;
	}

	public Segment getSegment(int index)
			throws ArrayIndexOutOfBoundsException {
		return this._lines[index];
	}

	public Geometry getGeometry(int index) {
		return getSegment(index);
	}
}
