package com.esri.mo.cs.geod;

/**
 * A horizon of two longitude ranges over the same latitude range, for a region that the -pi/pi
 * line cuts in two.
 */
public class DoubleEnvelopeHorizon extends DoubleHorizon {

	/**
	 * Gap in radians left on each side of a split longitude, so that a point clipped to one range
	 * is not exactly on the line where a projection's longitude wraps from pi to -pi.
	 */
	static final double SPLIT_GAP = 10 * Utilities.EPSILON_ANGLE;

	/**
	 * Two ranges side by side, split at x1, the antimeridian of a projection's central meridian:
	 * x0 to x1 and x1 to x2. Each range stops SPLIT_GAP short of x1, so its points stay on its own
	 * side of the projection.
	 */
	public DoubleEnvelopeHorizon(double x0, double x1, double x2, double minY, double maxY) {
		// With x1 = 0 the ranges are x0 to -SPLIT_GAP and SPLIT_GAP to x2, so no point lies within
		// SPLIT_GAP of the split.
		this(x0, x1 - SPLIT_GAP, x1 + SPLIT_GAP, x2, minY, maxY);
	}

	/**
	 * The ranges x0 to x1 and x2 to x3.
	 */
	public DoubleEnvelopeHorizon(double x0, double x1, double x2, double x3, double minY, double maxY) {
		super(new EnvelopeHorizon(x0, x1, minY, maxY), new EnvelopeHorizon(x2, x3, minY, maxY));
	}
}
