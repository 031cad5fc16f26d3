package com.esri.mo.cs.geod;

/**
 * A horizon of two longitude ranges over the same latitude range, for a region that the -pi/pi
 * line cuts in two.
 */
public class DoubleEnvelopeHorizon extends DoubleHorizon {

	/**
	 * Two ranges side by side: x0 to x1 and x1 to x2.
	 */
	public DoubleEnvelopeHorizon(double x0, double x1, double x2, double minY, double maxY) {
		this(x0, x1, x1, x2, minY, maxY);
	}

	/**
	 * The ranges x0 to x1 and x2 to x3.
	 */
	public DoubleEnvelopeHorizon(double x0, double x1, double x2, double x3, double minY, double maxY) {
		super(new EnvelopeHorizon(x0, x1, minY, maxY), new EnvelopeHorizon(x2, x3, minY, maxY));
	}
}
