package com.esri.mo.cs.geom;

/**
 * Vector2D represents a coordinate system independent vector or direction. (It
 * explicity does not represent a point.) The base class does not provide a
 * normalize operation, so be sure to use UnitVector2D class for vectors of
 * unit length.
 */
public class Vector2D {
	/**
	 * x coordinate value of the vector in the appropriate linear units.
	 */
	public double x;

	/**
	 * y coordinate value of the vector in the appropriate linear units.
	 */
	public double y;

	public Vector2D() {
		x = 0.0;
		y = 0.0;
	}

	/**
	 * The vector runs from a to b. For a = (1,1) and b = (4,5) it is (3,4), with magnitude 5.
	 */
	public Vector2D(Point a, Point b) {
		x = b.x - a.x;
		y = b.y - a.y;
	}

	public void reset(Point a, Point b) {
		x = b.x - a.x;
		y = b.y - a.y;
	}

	public void reset(double dx, double dy) {
		x = dx;
		y = dy;
	}

	public Vector2D(double dx, double dy) {
		x = dx;
		y = dy;
	}

	// dot product
	public final double dot(Vector2D v) {
		return x * v.x + y * v.y;
	}

	// dot product
	public final double dot(double dx, double dy) {
		return x * dx + y * dy;
	}

	// dot product of two vectors
	public static final double dot(final double ux, final double uy,
			final double vx, final double vy) {
		return ux * vx + uy * vy;
	}

	// cross product of two vectors
	public static final double cross(final double ux, final double uy,
			final double vx, final double vy) {
		// The result is positive when v is counter-clockwise of u. For u = (1,0) and v = (0,1) it
		// is 1, and swapping them gives -1.
		return ux * vy - uy * vx;
	}

	// cross product
	public final double cross(double dx, double dy) {
		return x * dy - y * dx;
	}

	// cross product
	public final double cross(Vector2D v) {
		return x * v.y - y * v.x;
	}

	/**
	 * magnitude - returns the length of the vector.
	 */
	public double magnitude() {
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * <code>magnitudeSquared</code> allows us to look at the magnitude^2
	 * (used for removing the need for sqrts in certain cases).
	 * 
	 * @return square of vector's magnitude.
	 */
	public double magnitudeSquared() {
		return x * x + y * y;
	}

	/**
	 * <code>angle</code> Get angle from origin of this vector.
	 * 
	 * @return angle from origin.
	 */
	public final double angle() {
		return Cogo.angle(x, y);
	}

	/**
	 * <code>turnClockwise90</code> Turn this vector 90 degrees clockwise.
	 */
	public final void turnClockwise90()
	{
		// For example, (1,0) becomes (0,-1) and (0,1) becomes (1,0); the length is unchanged.
		double swap = x;
		x = y;
		y = -swap;
		return;
	}

	/**
	 * <code>turnClockwise270</code> Turn this vector 270 degrees clockwise
	 * (90 counter-clockwise).
	 */
	public final void turnClockwise270()
	{
		// For example, (1,0) becomes (0,1); this is the inverse of turnClockwise90.
		double swap = x;
		x = -y;
		y = swap;
		return;
	}
}
