/*
 * Wraps an AffineTransform, limited at construction to a uniform scale plus translation, and maps
 * points, envelopes and distances through it. translate and scale return changed clones, and
 * toAffine hands out a copy, so these methods leave the held affine as it was. The package-private
 * field is shared with BaseDisplayTransform, which builds flipped-y transforms on it.
 */
package com.esri.mo.cs.geom;

import com.esri.mo.util.Resource;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

public class BaseTransform implements Transform {
	AffineTransform transform;

	public BaseTransform() {
		this.transform = new AffineTransform();
	}

	public BaseTransform(AffineTransform affine) {
		// Requires scaleX to equal scaleY and not be zero. Shear terms are not checked, and the
		// affine is kept by reference.
		if ((affine.getScaleX() == 0.0D)
				|| (affine.getScaleX() != affine
						.getScaleY()))
			throw new IllegalArgumentException();
		this.transform = affine;
	}

	public BaseTransform(double scale, double translateX,
			double translateY) {
		this.transform = new AffineTransform(scale, 0.0D, 0.0D,
				scale, translateX, translateY);
	}

	public String toString() {
		return " ["
				+ Resource.formatMessage0("BTScale")
				+ "=" + getScale() + ","
				+ Resource.formatMessage0("BTTranslation")
				+ "=" + getTranslateX() + "," + getTranslateY() + "]";
	}

	/**
	 * The copy gets its own AffineTransform, so changing one leaves the other as it was.
	 */
	public Object clone() {
		Transform copy = null;
		try {
			copy = (Transform) super.clone();
			((BaseTransform) copy).transform = toAffine();
		} catch (CloneNotSupportedException e) {
		}
		return copy;
	}

	public AffineTransform toAffine() {
		// Returns a copy, so callers can change the result without affecting this transform.
		return (AffineTransform) this.transform.clone();
	}

	public Transform inverse() throws NoninvertibleTransformException {
		return new BaseTransform(this.transform.createInverse());
	}

	/**
	 * Returns a translated copy; this transform is left as it was.
	 */
	public Transform translate(double dx, double dy) {
		BaseTransform copy = (BaseTransform) clone();
		// AffineTransform.translate applies before the existing scale, so dx is in source units:
		// with scale 2, translate(5,0) raises translateX by 10.
		copy.transform.translate(dx, dy);
		return copy;
	}

	/**
	 * Returns a scaled copy; this transform is left as it was.
	 */
	public Transform scale(double factor) {
		BaseTransform copy = (BaseTransform) clone();
		copy.transform.scale(factor, factor);
		return copy;
	}

	public double getScale() {
		// Only the x scale is reported. For a BaseDisplayTransform, the y scale is its negative.
		return this.transform.getScaleX();
	}

	public double getTranslateX() {
		return this.transform.getTranslateX();
	}

	public double getTranslateY() {
		return this.transform.getTranslateY();
	}

	public Envelope transform(Envelope env) {
		return transformBounds(this.transform, env);
	}

	public Point transform(Point input, Point output) {
		if (output == null) {
			output = new Point();
		}
		// AffineTransform.transform returns the output it was given, so the cast holds, and input
		// and output may be the same object.
		return (Point) this.transform.transform(input, output);
	}

	private Envelope transformBounds(AffineTransform affine,
			Envelope env) {
		Point2D.Double lowerLeft = new Point2D.Double(env.x,
				env.y);
		Point2D.Double upperRight = new Point2D.Double(env.x
				+ env.width, env.y + env.height);
		affine.transform(lowerLeft, lowerLeft);
		affine.transform(upperRight, upperRight);
		// Only x decides the order, so the corner with the smaller mapped x supplies the origin.
		// Example: scale 2 and translation (1,0) map the corners of (0,0,3,4) to (1,0) and (7,8),
		// giving (1,0,6,8).
		if (lowerLeft.x < upperRight.x)
			return new Envelope(lowerLeft.x, lowerLeft.y, upperRight.x
					- lowerLeft.x, upperRight.y - lowerLeft.y);
		return new Envelope(upperRight.x, upperRight.y, lowerLeft.x
				- upperRight.x, lowerLeft.y - upperRight.y);
	}

	public double distance(double distance) {
		// deltaTransform leaves out translation, so the result is distance times scaleX: 5 at
		// scale 2 gives 10.
		Point2D.Double vector = new Point2D.Double(distance, 0.0D);
		Point2D.Double scaled = (Point2D.Double) this.transform
				.deltaTransform(vector, null);
		return scaled.x;
	}
}
