package com.esri.mo.cs.geom;

import java.awt.Dimension;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Display transform whose y scale is the negation of its x scale, so map y grows upward while
 * device y grows downward.
 */
public class BaseDisplayTransform extends BaseTransform implements
		DisplayTransform {
	public BaseDisplayTransform() {
		super.transform.scale(1.0D, -1.0D);
	}

	public BaseDisplayTransform(AffineTransform paramAffineTransform)
			throws IllegalArgumentException {
		// Only accepts a uniform scale with flipped y; a zero x scale is rejected as not
		// invertible.
		if ((paramAffineTransform.getScaleX() == 0.0D)
				|| (paramAffineTransform.getScaleX() != -paramAffineTransform
						.getScaleY()))
			throw new IllegalArgumentException();
		super.transform = paramAffineTransform;
	}

	public BaseDisplayTransform(double paramDouble1, double paramDouble2,
			double paramDouble3) {
		// Builds x' = s*x + tx, y' = s*y + ty, and the flip then makes it y' = ty - s*y.
		super(paramDouble1, paramDouble2, paramDouble3);
		super.transform.scale(1.0D, -1.0D);
	}

	/**
	 * Fits the envelope to the window's aspect, then maps its left edge to x 0 and its top edge to
	 * y 0. Example: width 800 over a map width of 400 gives scale 2.
	 */
	public static BaseDisplayTransform create(Envelope paramEnvelope,
			Dimension paramDimension) {
		Envelope localEnvelope = Global.setAspect(paramEnvelope,
				paramDimension);
		double d1 = paramDimension.width;
		double d2 = paramDimension.height;
		double d3 = d1 / localEnvelope.width;
		return new BaseDisplayTransform(d3, 0.0D - d3 * localEnvelope.x, d2
				+ d3 * localEnvelope.y);
	}

	/**
	 * The inverse of a flipped uniform scale is also flipped, so it passes the constructor check.
	 */
	public Transform inverse() throws NoninvertibleTransformException {
		return new BaseDisplayTransform(super.transform.createInverse());
	}

	/**
	 * Maps the top-left and bottom-right corners, so under the y flip the result has a positive
	 * height.
	 */
	private Envelope transformEnvelope(AffineTransform paramAffineTransform,
			Envelope paramEnvelope) {
		Point2D.Double localDouble1 = new Point2D.Double(paramEnvelope.x,
				paramEnvelope.y + paramEnvelope.height);
		Point2D.Double localDouble2 = new Point2D.Double(paramEnvelope.x
				+ paramEnvelope.width, paramEnvelope.y);
		paramAffineTransform.transform(localDouble1, localDouble1);
		paramAffineTransform.transform(localDouble2, localDouble2);
		return new Envelope(localDouble1.x, localDouble1.y, localDouble2.x
				- localDouble1.x, localDouble2.y - localDouble1.y);
	}

	public Envelope transform(Envelope paramEnvelope) {
		return transformEnvelope(super.transform, paramEnvelope);
	}
}
