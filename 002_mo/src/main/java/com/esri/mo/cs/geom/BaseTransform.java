package com.esri.mo.cs.geom;

import com.esri.mo.util.Resource;

import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

/**
 * Uniform-scale affine transform with no rotation or shear.
 */
public class BaseTransform implements Transform {
	AffineTransform transform;

	public BaseTransform() {
		this.transform = new AffineTransform();
	}

	public BaseTransform(AffineTransform paramAffineTransform) {
		// Requires equal, nonzero x and y scales.
		if ((paramAffineTransform.getScaleX() == 0.0D)
				|| (paramAffineTransform.getScaleX() != paramAffineTransform
						.getScaleY()))
			throw new IllegalArgumentException();
		this.transform = paramAffineTransform;
	}

	/**
	 * The arguments are the scale, then the x and y translation.
	 */
	public BaseTransform(double paramDouble1, double paramDouble2,
			double paramDouble3) {
		this.transform = new AffineTransform(paramDouble1, 0.0D, 0.0D,
				paramDouble1, paramDouble2, paramDouble3);
	}

	public String toString() {
		return " ["
				+ Resource.formatMessage0("BTScale")
				+ "=" + getScale() + ","
				+ Resource.formatMessage0("BTTranslation")
				+ "=" + getTranslateX() + "," + getTranslateY() + "]";
	}

	/**
	 * Shallow clone: the copy shares the AffineTransform object.
	 */
	public Object clone() {
		Transform localObject = null;
		try {
			localObject = (Transform) super.clone();
		} catch (CloneNotSupportedException localCloneNotSupportedException) {
		}
		return localObject;
	}

	public AffineTransform toAffine() {
		return (AffineTransform) this.transform.clone();
	}

	public Transform inverse() throws NoninvertibleTransformException {
		return new BaseTransform(this.transform.createInverse());
	}

	/**
	 * Because of the shallow clone, translate changes this transform's AffineTransform too.
	 */
	public Transform translate(double paramDouble1, double paramDouble2) {
		BaseTransform localBaseTransform = (BaseTransform) clone();
		localBaseTransform.transform.translate(paramDouble1, paramDouble2);
		return localBaseTransform;
	}

	/**
	 * Likewise, scale changes the shared AffineTransform.
	 */
	public Transform scale(double paramDouble) {
		BaseTransform localBaseTransform = (BaseTransform) clone();
		localBaseTransform.transform.scale(paramDouble, paramDouble);
		return localBaseTransform;
	}

	public double getScale() {
		return this.transform.getScaleX();
	}

	public double getTranslateX() {
		return this.transform.getTranslateX();
	}

	public double getTranslateY() {
		return this.transform.getTranslateY();
	}

	public Envelope transform(Envelope paramEnvelope) {
		return transformBounds(this.transform, paramEnvelope);
	}

	public Point transform(Point paramPoint1, Point paramPoint2) {
		if (paramPoint2 == null) {
			paramPoint2 = new Point();
		}
		return (Point) this.transform.transform(paramPoint1, paramPoint2);
	}

	/**
	 * If the x scale is negative the corners swap, so the result starts at the smaller x.
	 */
	private Envelope transformBounds(AffineTransform paramAffineTransform,
			Envelope paramEnvelope) {
		Point2D.Double localDouble1 = new Point2D.Double(paramEnvelope.x,
				paramEnvelope.y);
		Point2D.Double localDouble2 = new Point2D.Double(paramEnvelope.x
				+ paramEnvelope.width, paramEnvelope.y + paramEnvelope.height);
		paramAffineTransform.transform(localDouble1, localDouble1);
		paramAffineTransform.transform(localDouble2, localDouble2);
		if (localDouble1.x < localDouble2.x)
			return new Envelope(localDouble1.x, localDouble1.y, localDouble2.x
					- localDouble1.x, localDouble2.y - localDouble1.y);
		return new Envelope(localDouble2.x, localDouble2.y, localDouble1.x
				- localDouble2.x, localDouble1.y - localDouble2.y);
	}

	/**
	 * Converts a length by the x scale alone, with no translation. Example: scale 2 maps 5 to 10.
	 */
	public double distance(double paramDouble) {
		Point2D.Double localDouble1 = new Point2D.Double(paramDouble, 0.0D);
		Point2D.Double localDouble2 = (Point2D.Double) this.transform
				.deltaTransform(localDouble1, null);
		return localDouble2.x;
	}
}
