package com.esri.mo.util;

/**
 * Compare floating point numbers with differences.
 *
 */
public final class FloatingPointCompare {

	private FloatingPointCompare() {}

	// Precision epsilon used when none is specified explicitly

	public static final double DEFAULT_EPSILON = 2.220446049250313e-16;

	/**	
	 *	Determines if the specified floating point values are equal 
	 *	where the specified floating point epsilon is used as the precision.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@param	eps		The floating point epsilon used as the precision.
	 * 	@return  <code>true</code> if the specified values are equal, otherwise <code>false</code>.
	**/

	public static boolean eq(double d1, double d2, double eps) {

		double a = d1 - d2;
		// Absolute difference; the sign of eps is ignored, so eps -0.1 acts as 0.1.
		if (a < 0.0) a = -a;

		double b = eps;
		if (b < 0.0) b = -b;

		// A NaN on either side gives false, as do two equal infinities, since their difference is
		// NaN.
		return a <= b;
	}

	/**	
	 *	Determines if the specified floating point values are equal to <code>eps</code> precision.
	 * 	@param	d1		The numerical value to compare.
	 * 	@param	d2		The second numeric value to compare.
	 * 	@return  <code>true</code> if the specified values are equal, otherwise <code>false</code>.
	**/

	public static boolean eq(double d1, double d2) {
		return eq(d1, d2, DEFAULT_EPSILON);
	}

	/**	
	 *	Determines if the specified floating point values are not equal 
	 *	where the specified floating point epsilon is used as the precision.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@param	eps		The floating point epsilon used as the precision.
	 * 	@return  <code>true</code> if the specified values are not equal, otherwise <code>false</code>.
	**/

	public static boolean ne(double d1, double d2, double eps) {

		double a = d1 - d2;
		if (a < 0.0) a = -a;

		double b = eps;
		if (b < 0.0) b = -b;

		// Not the exact negation of eq: with a NaN operand both eq and ne return false.
		return a > b;
	}

	/**	
	 *	Determines if the specified floating point values are not equal.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@return  <code>true</code> if the specified values are not equal, otherwise <code>false</code>.
	**/

	public static boolean ne(double d1, double d2) {
		return ne(d1, d2, DEFAULT_EPSILON);
	}

	/**	
	 *	Determines if first specified floating point value is less than some
	 *	specified epsilon than the second specified floating point value.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@param	eps		The floating point epsilon used as the precision.
	 * 	@return  <code>true</code> if the first value is less than the second, otherwise <code>false</code>.
	**/

	public static boolean lt(double d1, double d2, double eps) {

		double diff =
			((eps >= 0.0) ? eps
		: (-eps));

		// True only when d1 is more than eps below d2: lt(1.0, 1.05, 0.1) is false while ge(1.0,
		// 1.05, 0.1) is true. Every ordering test returns false on NaN.
		return ((d2 - d1) > diff);
	}

	/**	
	 *	Determines if first specified floating point value is less than 
	 *	second specified floating point value.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@return  <code>true</code> if the first value is less than the second, otherwise <code>false</code>.
	**/

	public static boolean lt(double d1, double d2) {

		return lt(d1, d2, DEFAULT_EPSILON);
	}

	/**	
	 *	Determines if first specified floating point value is less or
	 *	equal to some specified epsilon than the second specified floating point value.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@param	eps		The floating point epsilon used as the precision.
	 * 	@return  <code>true</code> if the first value is less or equal to the second, otherwise <code>false</code>.
	**/

	public static boolean le(double d1, double d2, double eps) {
		double diff =
			((eps >= 0.0) ? eps
		: (-eps));

		// The complement of gt for ordinary numbers: values within eps count as less or equal.
		return ((d1 - d2) <= diff);
	}

	/**	
	 *	Determines if first specified floating point value is less or
	 *	equal to second specified floating point value.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@return  <code>true</code> if the first value is less or equal to the second, otherwise <code>false</code>.
	**/

	public static boolean le(double d1, double d2) {
		return le(d1, d2, DEFAULT_EPSILON);
	}

	/**	
	 *	Determines if first specified floating point value is greater than some
	 *	specified epsilon than the second specified floating point value .
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@param	eps		The floating point epsilon used as the precision.
	 * 	@return  <code>true</code> if the first value is greater than the second, otherwise <code>false</code>.
	**/

	public static boolean gt(double d1, double d2, double eps) {

		double diff =
			((eps >= 0.0) ? eps
		: (-eps));

		// True only when d1 exceeds d2 by more than eps.
		return ((d1 - d2) > diff);
	}

	/**	
	 *	Determines if first specified floating point value is greater than 
	 *	second specified floating point value.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@return  <code>true</code> if the first value is greater than the second, otherwise <code>false</code>.
	**/

	public static boolean gt(double d1, double d2) {

		return gt(d1, d2, DEFAULT_EPSILON);
	}

	/**	
	 *	Determines if the first specified floating point value is greater or 
	 *	equal to some specified epsilon then the second specified floating point value.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@param	eps		The floating point epsilon used as the precision.
	 * 	@return  <code>true</code> if the first value is greater or equal to the second, otherwise <code>false</code>.
	**/

	public static boolean ge(double d1, double d2, double eps) {
		double diff =
			((eps >= 0.0) ? eps
		: (-eps));

		// The complement of lt for ordinary numbers.
		return ((d2 - d1) <= diff);
	}

	/**	
	 *	Determines if first specified floating point value is greater or 
	 *	equal to the second specified floating point value.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@return  <code>true</code> if the first value is greater or equal to the second, otherwise <code>false</code>.
	**/

	public static boolean ge(double d1, double d2) {
		return ge(d1, d2, DEFAULT_EPSILON);
	}

	
	/**	
	 *	Determins if two specified floating point values have the same sign.
	 * 	@param	d1		The floating point value to compare.
	 * 	@param	d2		The floating point value to compare.
	 * 	@return  <code>true</code> if the specified to values have the same sign, otherwise <code>false</code>.
	**/

	public static final boolean sameSign(double d1, double d2) {
		// A positive product means both share a sign; with a zero product the signs match only if
		// both are zero, so sameSign(0.0, 3.0) is false and sameSign(0.0, -0.0) is true.
		double d = d1 * d2;
		if (d > 0.0) {
			return true;
		}
		if (d < 0.0) {
			return false;
		}
		if (d1 != 0.0) {
			return false;
		}
		if (d2 != 0.0) {
			return false;
		}
		return true;
	}


}
