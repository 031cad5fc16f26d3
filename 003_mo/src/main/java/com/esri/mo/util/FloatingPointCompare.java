package com.esri.mo.util;

/**
 * Floating point comparisons within an epsilon value.
 */
public final class FloatingPointCompare {

	/**
	 * This is the double machine epsilon; as an absolute tolerance it is only meaningful for
	 * values near 1.
	 */
	public static final double DEFAULT_EPSILON = 2.220446049250313e-16;

	private FloatingPointCompare() {}

	/**
	 * Test if x and y have the same sign. Two zeros count as the same sign.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @return true if x and y have the same sign
	 */
	public static final boolean sameSign(double x, double y) {
		// The product can underflow to 0 for tiny nonzero inputs, e.g. 1e-200 * 1e-200, which then
		// falls to the zero checks and gives false.
		double gradProd = x * y;

		if (gradProd > 0) {
			//same non-zero signs, return true
			return true;
		} else if (gradProd < 0) {
			//different signs, return false
			return false;
		}

		//at least one quantity is zero
		if (x != 0.0) {
			//at least x is non-zero: return false
			return false;
		} else if (y != 0.0) {
			//at least y is non-zero: return false
			return false;
		}

		else {
			//both x and y are zero: treated as the same sign
			return true;
		}

	}

	/**
	 * Test if x is greater than or within error equal to y.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @return true if x greater than or within error equal to y
	 */
	public static boolean ge(double x, double y) {
		return ge(x, y, DEFAULT_EPSILON);

	}

	/**
	 * Test if x is greater than or within maxEpsilon equal to y.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @param maxEpsilon maximum epsilon allowed
	 * @return true if x greater than or within maxEpsilon equal to y
	 */
	public static boolean ge(double x, double y, double maxEpsilon) {
		// A negative epsilon is taken as its absolute value.
		maxEpsilon = maxEpsilon >= 0 ? maxEpsilon : -maxEpsilon;
		// x within epsilon below y counts as greater or equal, e.g. ge(0.9, 1.0, 0.2) is true.
		return y - x <= maxEpsilon;
	}

	/**
	 * Test if x is greater than y by an error greater than
	 * DEFAULT_EPSILON.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @return true if x is greater than y
	 */
	public static boolean gt(double x, double y) {
		return gt(x, y, DEFAULT_EPSILON);

	}

	/**
	 * Test if x is greater than y by an error greater than
	 * maxEpsilon.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @param maxEpsilon maximum epsilon allowed
	 * @return true if x is greater than y
	 */
	public static boolean gt(double x, double y, double maxEpsilon) {
		maxEpsilon = maxEpsilon >= 0 ? maxEpsilon : -maxEpsilon;
		// gt is the exact negation of le for the same epsilon.
		return x - y > maxEpsilon;

	}

	/**
	 * Test if x is less than or within DEFAULT_EPSILON to y.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @return true if x is less than or within DEFAULT_EPSILON to y
	 */
	public static boolean le(double x, double y) {
		return le(x, y, DEFAULT_EPSILON);

	}

	/**
	 * Test if x is less than or within maxEpsilon to y.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @param maxEpsilon maximum epsilon allowed
	 * @return true if x is less than or within maxEpsilon to y
	 */
	public static boolean le(double x, double y, double maxEpsilon) {
		maxEpsilon = maxEpsilon >= 0 ? maxEpsilon : -maxEpsilon;
		// le(1.1, 1.0, 0.2) is true since 1.1 is within 0.2 of 1.0.
		return x - y <= maxEpsilon;

	}

	/**
	 * Test if x is less than y by an error greater than
	 * DEFAULT_EPSILON.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @return true if x is less than y
	 */
	public static boolean lt(double x, double y) {
		return lt(x, y, DEFAULT_EPSILON);

	}

	/**
	 * Test if x is less than y by an error greater than
	 * maxEpsilon.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @param maxEpsilon maximum epsilon allowed
	 * @return true if x is less than y
	 */
	public static boolean lt(double x, double y, double maxEpsilon) {
		maxEpsilon = maxEpsilon >= 0 ? maxEpsilon : -maxEpsilon;
		// lt is the exact negation of ge for the same epsilon.
		return y - x > maxEpsilon;

	}

	/**
	 * Test if x is not equal to y within DEFAULT_EPSILON.
	 *
	 * This method does not test for exact equality. It tests whether
	 * the difference between the two values is greater than the epsilon value.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @return true if x is not equal to y
	 */
	public static boolean ne(double x, double y) {
		return ne(x, y, DEFAULT_EPSILON);

	}

	/**
	 * Test if x is not equal to y within maxEpsilon.
	 *
	 * This method does not test for exact equality. It tests whether
	 * the difference between the two values is greater than the epsilon value.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @param maxEpsilon maximum epsilon allowed
	 * @return true if x is not equal to y
	 */
	public static boolean ne(double x, double y, double maxEpsilon) {
		maxEpsilon = maxEpsilon >= 0 ? maxEpsilon : -maxEpsilon;
		// Absolute difference; with NaN it gives NaN, so ne and eq both return false.
		double diff = x - y >= 0 ? x - y : y - x;
		return diff > maxEpsilon;

	}

	/**
	 * Test if x is equal to y within DEFAULT_EPSILON.
	 *
	 * This method does not test for exact equality. It tests whether
	 * the difference between the two values is within the epsilon value.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @return true if x is equal to y
	 */
	public static boolean eq(double x, double y) {
		return eq(x, y, DEFAULT_EPSILON);

	}

	/**
	 * Test if x is equal to y within maxEpsilon.
	 *
	 * This method does not test for exact equality. It tests whether
	 * the difference between the two values is within the epsilon value.
	 *
	 * @param x double value, first operand
	 * @param y double value, second operand
	 * @param maxEpsilon maximum epsilon allowed
	 * @return true if x is equal to y
	 */
	public static boolean eq(double x, double y, double maxEpsilon) {
		maxEpsilon = maxEpsilon >= 0 ? maxEpsilon : -maxEpsilon;
		double diff = x - y >= 0 ? x - y : y - x;
		// Inclusive bound, e.g. eq(1.0, 1.1, 0.1) compares 0.1 against 0.1 after rounding.
		return diff <= maxEpsilon;

	}
}
