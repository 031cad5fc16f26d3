package com.esri.mo.cs.geom;

/**
 * RelativeCompare performs floating point comparisons by taking the numbers
 * magnitude into account. It does not compare values up to a fixed number of
 * digits to the right of the decimal point.
 */
public final class RelativeCompare {

	/**
	 * defaultTolerance used in float comparisons when a tolerance isn't
	 * specified.
	 */
	private static double defaultTolerance = 1.0e-12;

	/**
	 * returns true with there is a floating point match.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @param tolerance
	 *            floating point tolerance.
	 * @return boolean is floating point match.
	 */
	public static boolean eq(double x, double y, double tolerance) {
		// Absolute difference of x and y, computed without Math.abs.
		double does_x_equal_y = x - y >= 0.0 ? x - y : -(x - y);
		// The allowed gap grows with magnitude: tolerance * (1 + half the sum of |x| and |y|).
		// With x = 1000, y = 1000.0000000001 and tolerance 1e-12, the bound is about 1.001e-9 and
		// the difference is about 1e-10, so they are equal. Near zero the bound shrinks to the
		// tolerance itself. A NaN operand makes both eq and ne false.
		return does_x_equal_y <= tolerance
				* (1.0 + 0.5 * ((x >= 0.0 ? x : -x) + (y >= 0.0 ? y : -y)));
	}

	/**
	 * returns true when there isn't a floating point match.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @param tolerance
	 *            floating point tolerance.
	 * @return boolean is not a floating point match.
	 */
	public static boolean ne(double x, double y, double tolerance) {
		double does_x_equal_y = x - y >= 0.0 ? x - y : -(x - y);
		return does_x_equal_y > tolerance
				* (1.0 + 0.5 * ((x >= 0.0 ? x : -x) + (y >= 0.0 ? y : -y)));
	}

	/**
	 * returns true is left value is less than the right value using floating
	 * point tolerance.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @param tolerance
	 *            floating point tolerance.
	 * @return boolean is left value less than right value.
	 */
	public static boolean lt(double x, double y, double tolerance) {
		// True only when y exceeds x by more than the bound, so two values within tolerance are
		// neither lt nor gt.
		return y - x > tolerance
				* (1.0 + 0.5 * ((x >= 0.0 ? x : -x) + (y >= 0.0 ? y : -y)));
	}

	/**
	 * returns true is left value is less than or equal to the right value using
	 * floating point tolerance.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @param tolerance
	 *            floating point tolerance.
	 * @return boolean is left value less than or equal to right value.
	 */
	public static boolean le(double x, double y, double tolerance) {
		// The negation of gt: x may exceed y by up to the bound and still count as less or equal.
		return x - y <= tolerance
				* (1.0 + 0.5 * ((x >= 0.0 ? x : -x) + (y >= 0.0 ? y : -y)));
	}

	/**
	 * returns true is left value is greater than the right value using floating
	 * point tolerance.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @param tolerance
	 *            floating point tolerance.
	 * @return boolean is left value greater than right value.
	 */
	public static boolean gt(double x, double y, double tolerance) {
		// Mirror of lt with the operands swapped; the same magnitude-scaled bound applies.
		return x - y > tolerance
				* (1.0 + 0.5 * ((x >= 0.0 ? x : -x) + (y >= 0.0 ? y : -y)));
	}

	/**
	 * returns true is left value is greater than or equal to the right value
	 * using floating point tolerance.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @param tolerance
	 *            floating point tolerance.
	 * @return boolean is left value greater than or equal to right value.
	 */
	public static boolean ge(double x, double y, double tolerance) {
		// The negation of lt: y may exceed x by up to the bound and still count as greater or
		// equal.
		return y - x <= tolerance
				* (1.0 + 0.5 * ((x >= 0.0 ? x : -x) + (y >= 0.0 ? y : -y)));
	}

	/**
	 * returns true with there is a floating point match.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @return boolean is floating point match.
	 */
	public static boolean eq(double x, double y) {
		// The two-argument forms all use defaultTolerance, 1e-12, scaled by magnitude as above.
		return RelativeCompare.eq(x, y, defaultTolerance);
	}

	/**
	 * returns true when there isn't a floating point match.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @return boolean is not a floating point match.
	 */
	public static boolean ne(double x, double y) {
		return RelativeCompare.ne(x, y, defaultTolerance);
	}

	/**
	 * returns true is left value is less than the right value using floating
	 * point tolerance.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @return boolean is left value less than right value.
	 */
	public static boolean lt(double x, double y) {
		return RelativeCompare.lt(x, y, defaultTolerance);
	}

	/**
	 * returns true is left value is less than or equal to the right value using
	 * floating point tolerance.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @return boolean is left value less than or equal to right value.
	 */
	public static boolean le(double x, double y) {
		return RelativeCompare.le(x, y, defaultTolerance);
	}

	/**
	 * returns true is left value is greater than the right value using floating
	 * point tolerance.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @return boolean is left value greater than right value.
	 */
	public static boolean gt(double x, double y) {
		return RelativeCompare.gt(x, y, defaultTolerance);
	}

	/**
	 * returns true is left value is greater than or equal to the right value
	 * using floating point tolerance.
	 * 
	 * @param x
	 *            object one.
	 * @param y
	 *            object two.
	 * @return boolean is left value greater than or equal to right value.
	 */
	public static boolean ge(double x, double y) {
		return RelativeCompare.ge(x, y, defaultTolerance);
	}

	/**
	 * private to prevent instantiation by user.
	 * 
	 */
	private RelativeCompare() {
	}
}
