/*
 * Static helpers that evaluate short trigonometric series in nested polynomial form, using one sin
 * and one cos call instead of one per term.
 */
package com.esri.mo.cs.geod;

public class GeodesyMath

{	
	// we cant create instances of this class
	private GeodesyMath() {}

	public static final double PID2 = Math.PI / 2.0;
	public static final double PID4 = Math.PI / 4.0;
	
	public static final double evenSineSeries(double theta,double a2, double a4,double a8) {
		double C2 = Math.cos(2 * theta );
		return Math.sin(2 * theta) * (a2 - a8 + C2 * (2 * a4 + C2 * 4 * a8));
	}

	/**
	 * Computes a2·sin2θ + a4·sin4θ + a6·sin6θ + a8·sin8θ as sin2θ times a cubic in cos2θ; at θ =
	 * π/4 it returns a2 - a6.
	 */
	public static final double evenSineSeries(double theta,double a2, double a4,double a6,double a8) {
		double C2 = Math.cos(2 * theta );
		return Math.sin(2 * theta) * (a2 - a6  + C2 * (2 * a4 - 4 * a8 + C2 * ( 4 * a6 + 8 * a8 * C2)));
	}
	
	/**
	 * Computes a1·sinθ + a3·sin3θ + a5·sin5θ + a7·sin7θ as a polynomial in sinθ.
	 */
	public static final double oddSineSeries(double theta,double a1,double a3,double a5,double a7) {
		double S = Math.sin(theta);
		double S2 = S * S;
		return S * (a1 + 3 * a3 + 5  * a5 + 7 * a7 +  S2 * (-4 * a3  - 20 * a5 - 56 * a7 + S2 * (16 * a5 +112 * a7 - 64 * a7 * S2)));
	}

	/**
	 * Computes a0 + a2·cos2θ + a4·cos4θ + a6·cos6θ + a8·cos8θ as a quartic in cos2θ; at θ = π/4 it
	 * returns a0 - a4 + a8.
	 */
	public static final double evenCosineSeries(double theta,double a0,double a2,double a4,double a6,double a8) {
		double C2 = Math.cos(2 * theta );
		return  a0  - a4 + a8 + C2 * (a2 - 3 * a6 + C2 * ( 2 * a4 - 8 * a8 + C2 * (4 * a6 + 8 * a8 * C2)));
	}

	public static final double evenCosineSeries(double theta,double a0,double a2,double a4,double a6) {
		double C2 = Math.cos(2 * theta );
		return  a0  - a4 + C2 * (a2 - 3 * a6 + C2 * ( 2 * a4  + C2 * (4 * a6)));
	}
	
}
