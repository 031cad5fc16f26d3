package com.esri.mo.cs.geom;

/**
 * UnitVector2D represents a coordinate system independent unit vector, or any
 * two-dimensional direction vector with magnitude 1.0.
 */

public final class UnitVector2D extends Vector2D {
	public UnitVector2D() {
		super();
		// a unit vector defaults to the X direction
		super.x = 1.0;
		super.y = 0.0;
	}

	private void normalize() {
		double length = Math.sqrt(x * x + y * y);
		// A vector of near-zero length, such as one from identical start and end points, cannot be
		// scaled to length 1. It becomes the X direction instead of being divided by almost zero.
		if (length < 1.0e-20) {
			x = 1.0D;
			y = 0.0D;
			if (Envelope.guardFlag == 0) {
				return;
			}
		} else {
			x /= length;
			y /= length;
		}
	}

	public UnitVector2D(Point start, Point end) {
		super(start, end);
		normalize();
	}

	public UnitVector2D(double dx, double dy) {
		super(dx, dy);
		normalize();
	}

	/**
	 * magnitude: the length of a UnitVector2D is always 1.
	 */
	public double magnitude() {
		// Returns a constant. This holds only because every constructor and reset path calls
		// normalize.
		return 1.0;
	}

	public void reset(Point start, Point end) {
		super.reset(start, end);
		normalize();
	}

	public void reset(double dx, double dy) {
		super.reset(dx, dy);
		normalize();
	}
}
