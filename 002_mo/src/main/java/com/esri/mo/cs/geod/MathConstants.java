package com.esri.mo.cs.geod;

/**
 * Angle constants read by the projections.
 */
final class MathConstants {
	private MathConstants() {}

	/**
	 * Same values as in GeodesyMath, under the names the projections read.
	 */
	public static final double HALF_PI = GeodesyMath.PID2;
	public static final double QRTR_PI = GeodesyMath.PID4;
}
