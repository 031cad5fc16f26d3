/*
 * Maps map coordinates into a display space whose y axis points down, using an AffineTransform
 * whose x scale is the negative of its y scale. create fits an envelope to a window size, and
 * inverse and envelope mapping are overridden so they keep that flipped-y form.
 */
package com.esri.mo.cs.geom;

import java.awt.Dimension;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public class BaseDisplayTransform extends BaseTransform implements
		DisplayTransform {
	public BaseDisplayTransform() {
		super.transform.scale(1.0D, -1.0D);
	}

	public BaseDisplayTransform(AffineTransform affine)
			throws IllegalArgumentException {
		// Only flipped uniform scales are accepted, for example scaleX 2 with scaleY -2. The
		// affine is stored by reference, not copied.
		if ((affine.getScaleX() == 0.0D)
				|| (affine.getScaleX() != -affine
						.getScaleY()))
			throw new IllegalArgumentException();
		super.transform = affine;
	}

	public BaseDisplayTransform(double scale, double translateX,
			double translateY) {
		super(scale, translateX, translateY);
		super.transform.scale(1.0D, -1.0D);
	}

	public static BaseDisplayTransform create(Envelope env,
			Dimension size) {
		Envelope fitted = Global.setAspect(env,
				size);
		double width = size.width;
		double height = size.height;
		double scale = width / fitted.width;
		// Example: fitted x 10, y 20 and width 100 in a 200-pixel-wide window give scale 2,
		// translateX -20 and translateY height+40, so the point (10,20) maps to (0, height).
		return new BaseDisplayTransform(scale, 0.0D - scale * fitted.x, height
				+ scale * fitted.y);
	}

	public Transform inverse() throws NoninvertibleTransformException {
		// The inverse of a flipped uniform scale is again flipped, so this class's constructor
		// accepts it, while BaseTransform's equal-scale check would reject it.
		return new BaseDisplayTransform(super.transform.createInverse());
	}

	private Envelope transformEnvelope(AffineTransform affine,
			Envelope env) {
		Point2D.Double topLeft = new Point2D.Double(env.x,
				env.y + env.height);
		Point2D.Double bottomRight = new Point2D.Double(env.x
				+ env.width, env.y);
		affine.transform(topLeft, topLeft);
		affine.transform(bottomRight, bottomRight);
		return new Envelope(topLeft.x, topLeft.y, bottomRight.x
				- topLeft.x, bottomRight.y - topLeft.y);
	}

	public Envelope transform(Envelope env) {
		return transformEnvelope(super.transform, env);
	}
}
