/*
 * Floating-point comparisons that treat values within a tolerance as equal. One set of overloads
 * uses the shared default of 1e-12 and the other takes the tolerance explicitly. The allowed gap
 * grows with the values' size, so large coordinates are compared relatively while values near zero
 * are compared nearly absolutely.
 */
package com.esri.mo.cs.geom;

public final class RelativeCompare
{
	private static double tolerance = 1.0E-12;

	private RelativeCompare()
	{
	}

	public static boolean ge(double a, double b)
	{
		return ge( a, b, tolerance );
	}

	public static boolean gt(double a, double b)
	{
		return gt( a, b, tolerance );
	}

	public static boolean le(double a, double b)
	{
		return le( a, b, tolerance );
	}

	public static boolean lt(double a, double b)
	{
		return lt( a, b, tolerance );
	}

	public static boolean ne(double a, double b)
	{
		return ne( a, b, tolerance );
	}

	public static boolean eq(double a, double b)
	{
		return eq( a, b, tolerance );
	}

	// The tolerance is scaled by the mean magnitude of the two values.
	public static boolean ge(double v1, double v2, double tol )
	{
		return v2 - v1 <= tol * (1.0 + 0.5 * (Math.abs( v1 ) + Math.abs( v2 )));
	}

	public static boolean gt(double v1, double v2, double tol )
	{
		// gt is the exact negation of le, and lt of ge, so a pair inside the tolerance band is
		// neither greater nor less.
		return v1 - v2 > tol * (1.0 + 0.5 * (Math.abs( v1 ) + Math.abs( v2 )));
	}

	public static boolean le(double v1, double v2, double tol )
	{
		return v1 - v2 <= tol * (1.0 + 0.5 * (Math.abs( v1 ) + Math.abs( v2 )));
	}

	public static boolean lt(double v1, double v2, double tol )
	{
		return v2 - v1 > tol * (1.0 + 0.5 * (Math.abs( v1 ) + Math.abs( v2 )));
	}

	public static boolean ne(double v1, double v2, double tol )
	{
		return Math.abs( v1 - v2 ) > tol * (1.0 + 0.5 * (Math.abs( v1 ) + Math.abs( v2 )));
	}

	public static boolean eq(double v1, double v2, double tol )
	{
		// With tol 1e-12, 1000 and 1000.0000000001 differ by 1e-10, which is under the bound
		// 1e-12*(1+1000) ≈ 1.0e-9, so they are equal.
		return Math.abs( v1 - v2 ) <= tol * (1.0 + 0.5 * (Math.abs( v1 ) + Math.abs( v2 )));
	}
}
